/*
 * Records one card operation as a flat row: the person's pin and names, the card number and state,
 * when the card was issued and changed, and who did it. These are kept as values, with no
 * reference to PersPerson or PersCard, and the class has getters and setters only.
 */
package com.zk.pers.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * PersIssueCard entity: a record of what was done with a card.
 */
public class PersIssueCard implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;

	/**
	 * The person is identified by pin alone; no field ties this record to a PersPerson.
	 */
	private String pin;

	private String name;

	private String lastName;

	private String cardNo;

	private Short cardState;

	private Date issueTime;

	private Date changeTime;

	/**
	 * A name kept as text, not a reference to a user record.
	 */
	private String operator;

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

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public Short getCardState() {
		return cardState;
	}

	public void setCardState(Short cardState) {
		this.cardState = cardState;
	}

	public Date getIssueTime() {
		return issueTime;
	}

	public void setIssueTime(Date issueTime) {
		this.issueTime = issueTime;
	}

	public Date getChangeTime() {
		return changeTime;
	}

	public void setChangeTime(Date changeTime) {
		this.changeTime = changeTime;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}
}
