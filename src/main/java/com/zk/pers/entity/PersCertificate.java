/*
 * Holds one identity document of a person, with its type, number and status, linked through
 * person; it has getters and setters only.
 */
package com.zk.pers.entity;

import java.io.Serializable;

/**
 * PersCertificate entity: a certificate (identity document) of a person.
 */
public class PersCertificate implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;

	private PersPerson person;

	/**
	 * PersLeaveCertificateDao.copyCertificateByPersonId copies a person's pers_certificate rows,
	 * cert_type, cert_number and cert_status, into pers_leave_certificate.
	 */
	private String certType;

	private String certNumber;

	private Short certStatus;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public PersPerson getPerson() {
		return person;
	}

	public void setPerson(PersPerson person) {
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
