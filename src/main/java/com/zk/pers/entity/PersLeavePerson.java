/*
 * Keeps the record of a person who has left: pin, photo path, leave date, type and memo, whether
 * the person may be taken on again, and the carried-over attribute values and certificates.
 * Because the record keeps the person's id, the person_id that
 * PersLeaveCertificateDao.copyCertificateByPersonId writes equals this record's id. certificateSet
 * has no getter or setter, so only the field mapping reaches it.
 */
package com.zk.pers.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * PersLeavePerson entity: a person who left; it keeps the id the person had.
 */
public class PersLeavePerson implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;

	private String pin;

	private String photoPath;

	private Short status;

	/**
	 * A name kept as text, not a reference to a user record.
	 */
	private String createOperator;

	private Date createTime;

	private Date leaveDate;

	private String leaveType;

	private String leaveMemo;

	/** "1": may not be taken on again; "0": the certificate is blacklisted */
	private String isReuse;

	private Date changeTime;

	private Short personType;

	/**
	 * Starts as an empty list, so a new record can take values without a null check; the setter
	 * replaces the list object rather than copying into it.
	 */
	private List<PersLeaveAttributeValue> persLeaveAttrValueList = new ArrayList<PersLeaveAttributeValue>();

	/** Its certificates (mapped by field), which go with the record when it is deleted. */
	private Set<PersLeaveCertificate> certificateSet = new HashSet<PersLeaveCertificate>();

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public Short getStatus() {
		return status;
	}

	public void setStatus(Short status) {
		this.status = status;
	}

	public String getCreateOperator() {
		return createOperator;
	}

	public void setCreateOperator(String createOperator) {
		this.createOperator = createOperator;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getLeaveDate() {
		return leaveDate;
	}

	public void setLeaveDate(Date leaveDate) {
		this.leaveDate = leaveDate;
	}

	public String getLeaveType() {
		return leaveType;
	}

	public void setLeaveType(String leaveType) {
		this.leaveType = leaveType;
	}

	public String getLeaveMemo() {
		return leaveMemo;
	}

	public void setLeaveMemo(String leaveMemo) {
		this.leaveMemo = leaveMemo;
	}

	public String getIsReuse() {
		return isReuse;
	}

	/**
	 * Accepts any string; only "0" and "1" have the meanings given on the field.
	 */
	public void setIsReuse(String isReuse) {
		this.isReuse = isReuse;
	}

	public Date getChangeTime() {
		return changeTime;
	}

	public void setChangeTime(Date changeTime) {
		this.changeTime = changeTime;
	}

	public Short getPersonType() {
		return personType;
	}

	public void setPersonType(Short personType) {
		this.personType = personType;
	}

	public List<PersLeaveAttributeValue> getPersLeaveAttrValueList() {
		return persLeaveAttrValueList;
	}

	public void setPersLeaveAttrValueList(List<PersLeaveAttributeValue> persLeaveAttrValueList) {
		this.persLeaveAttrValueList = persLeaveAttrValueList;
	}
}
