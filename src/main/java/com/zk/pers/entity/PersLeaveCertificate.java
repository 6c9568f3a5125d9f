/*
 * Records one identity document of a person who has left: the owning PersLeavePerson, the document
 * type, the number and a status code. It is a plain Serializable bean whose accessors read and
 * write the fields with no validation or conversion.
 */
package com.zk.pers.entity;

import java.io.Serializable;

/**
 * PersLeaveCertificate entity.
 */

public class PersLeaveCertificate implements Serializable {

	private static final long serialVersionUID = 1L;

	// Fields
	private Integer id;

	/**
	 * Owning leave-person record; setPerson only replaces this reference and does nothing on the
	 * person's side.
	 */
	private PersLeavePerson person;

	// 人员的证件类型
	private String certType;

	// 人员证件号码
	private String certNumber;

	// 证件状态
	private Short certStatus;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public PersLeavePerson getPerson() {
		return person;
	}

	public void setPerson(PersLeavePerson person) {
		this.person = person;
	}

	public String getCertType() {
		return certType;
	}

	public void setCertType(String certType) {
		this.certType = certType;
	}

	public String getCertNumber() {
		return certNumber;
	}

	public void setCertNumber(String certNumber) {
		this.certNumber = certNumber;
	}

	public Short getCertStatus() {
		return certStatus;
	}

	public void setCertStatus(Short certStatus) {
		this.certStatus = certStatus;
	}
}
