/*
 * Holds one card of a person, with its number, type, state and issue time, and is tied to its
 * owner through person; it has getters and setters only.
 */
package com.zk.pers.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * PersCard entity: a card of a person (cardType 0 main, 1 supply; cardState 1 valid).
 */
public class PersCard implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;

	private PersPerson person;

	/**
	 * Text rather than a number, so it can also hold the hexadecimal form that
	 * PersCardUtil.checkCardBit reads when pers.cardHex is 1.
	 */
	private String cardNo;

	private Short cardType;

	private Short cardState;

	/**
	 * getIssueTime hands back the stored Date object itself, so changing that object changes this
	 * card.
	 */
	private Date issueTime;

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

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public Short getCardType() {
		return cardType;
	}

	public void setCardType(Short cardType) {
		this.cardType = cardType;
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
}
