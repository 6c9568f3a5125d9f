/*
 * Carries one imported person as text, which PersPersonBiz.importPersonData copies onto a stored
 * or new person and its cards, certificate and extended attributes.
 */
package com.zk.pers.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * One person of an import, as read from its row.
 */
public class PersPersonBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Key for finding the stored person when an import updates.
	 */
	private String pin;

	private String name;

	private String lastName;

	/**
	 * Looked up in the import's department map; blank or unknown codes fall back to the department
	 * with id 1.
	 */
	private String deptCode;

	/**
	 * Main card; when blank, neither it nor the supply cards are saved and existing cards stay.
	 */
	private String cardNo;

	/** the supply cards, separated by "&" */
	private String supplyCards;

	/**
	 * Saved only together with a non-blank certNumber.
	 */
	private String certType;

	/**
	 * When blank, no certificate is written and the existing ones stay.
	 */
	private String certNumber;

	private String gender;

	/**
	 * Copied onto the person unchanged, as is selfPwd.
	 */
	private String personPwd;

	private String selfPwd;

	private String mobilePhone;

	private String email;

	/**
	 * Parsed as yyyy-MM-dd; blank or unparsable text gives no birthday.
	 */
	private String birthdayStr;

	/** attrValueN of the extended attributes */
	private Map<String, String> attrMap;

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getDeptCode() {
		return deptCode;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getSupplyCards() {
		return supplyCards;
	}

	public void setSupplyCards(String supplyCards) {
		this.supplyCards = supplyCards;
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

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getPersonPwd() {
		return personPwd;
	}

	public void setPersonPwd(String personPwd) {
		this.personPwd = personPwd;
	}

	public String getSelfPwd() {
		return selfPwd;
	}

	public void setSelfPwd(String selfPwd) {
		this.selfPwd = selfPwd;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getBirthdayStr() {
		return birthdayStr;
	}

	public void setBirthdayStr(String birthdayStr) {
		this.birthdayStr = birthdayStr;
	}

	public Map<String, String> getAttrMap() {
		return attrMap;
	}

	public void setAttrMap(Map<String, String> attrMap) {
		this.attrMap = attrMap;
	}
}
