/*
 * Describes one Wiegand card layout: its name, total bit count, mode, the per-bit role string
 * cardFmt, the per-bit parity string parityFmt, and whether it is the default; it has getters and
 * setters only.
 */
package com.zk.pers.entity;

import java.io.Serializable;

/**
 * PersWiegandFmt entity: a Wiegand card format. cardFmt and parityFmt hold one character per bit (see PersConstUtil).
 */
public class PersWiegandFmt implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;

	private String name;

	/**
	 * For the seeded formats it equals the length of cardFmt: Wiegand 26 is p, 8 s, 16 c and p,
	 * which makes 26 characters; the Auto format has 0 and empty strings.
	 */
	private Integer wiegandCount;

	/**
	 * A primitive short, so unlike the other fields it is 0 rather than null until set.
	 */
	private short wiegandMode;

	private String cardFmt;

	private String parityFmt;

	private Boolean isDefaultFmt;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getWiegandCount() {
		return wiegandCount;
	}

	public void setWiegandCount(Integer wiegandCount) {
		this.wiegandCount = wiegandCount;
	}

	public short getWiegandMode() {
		return wiegandMode;
	}

	public void setWiegandMode(short wiegandMode) {
		this.wiegandMode = wiegandMode;
	}

	public String getCardFmt() {
		return cardFmt;
	}

	public void setCardFmt(String cardFmt) {
		this.cardFmt = cardFmt;
	}

	public String getParityFmt() {
		return parityFmt;
	}

	public void setParityFmt(String parityFmt) {
		this.parityFmt = parityFmt;
	}

	public Boolean getIsDefaultFmt() {
		return isDefaultFmt;
	}

	public void setIsDefaultFmt(Boolean isDefaultFmt) {
		this.isDefaultFmt = isDefaultFmt;
	}
}
