/*
 * Describes one extended person attribute: its label, the kind of input control, the option list
 * for selects, where the control sits on the form through positionX and positionY, which
 * personType it applies to, and which attrValue column of PersAttributeExt holds its values. It is
 * a plain data holder with getters and setters, and no method checks or derives anything.
 */
package com.zk.pers.entity;

import java.io.Serializable;

/**
 * PersAttribute entity: an extended attribute of persons, stored in column attrValue&lt;filedIndex&gt; of PersAttributeExt.
 */
public class PersAttribute implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;

	private String attrName;

	private String controlType;

	/** the options of a select, separated by ";" */
	private String attrValue;

	/** "init" for the attributes that the program ships */
	private String sqlStr;

	private Integer positionX;

	private Integer positionY;

	private Short personType;

	/**
	 * Only 1 to 32 name an existing column, since PersAttributeExt declares attrValue1 to
	 * attrValue32; for example, 5 means attrValue5.
	 */
	private Integer filedIndex;

	/** shown as a column of the person list */
	private Boolean showTable;

	/**
	 * Leaves every field null.
	 */
	public PersAttribute() {
	}

	/**
	 * Fills every field but id and showTable, which stay null; the int positions and index are
	 * boxed into their Integer fields.
	 */
	public PersAttribute(String attrName, String controlType, String attrValue, String sqlStr, int positionX,
			int positionY, Short personType, int filedIndex) {
		this.attrName = attrName;
		this.controlType = controlType;
		this.attrValue = attrValue;
		this.sqlStr = sqlStr;
		this.positionX = positionX;
		this.positionY = positionY;
		this.personType = personType;
		this.filedIndex = filedIndex;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getAttrName() {
		return attrName;
	}

	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}

	public String getControlType() {
		return controlType;
	}

	public void setControlType(String controlType) {
		this.controlType = controlType;
	}

	public String getAttrValue() {
		return attrValue;
	}

	public void setAttrValue(String attrValue) {
		this.attrValue = attrValue;
	}

	public String getSqlStr() {
		return sqlStr;
	}

	public void setSqlStr(String sqlStr) {
		this.sqlStr = sqlStr;
	}

	public Integer getPositionX() {
		return positionX;
	}

	public void setPositionX(Integer positionX) {
		this.positionX = positionX;
	}

	public Integer getPositionY() {
		return positionY;
	}

	public void setPositionY(Integer positionY) {
		this.positionY = positionY;
	}

	public Short getPersonType() {
		return personType;
	}

	public void setPersonType(Short personType) {
		this.personType = personType;
	}

	public Integer getFiledIndex() {
		return filedIndex;
	}

	public void setFiledIndex(Integer filedIndex) {
		this.filedIndex = filedIndex;
	}

	public Boolean getShowTable() {
		return showTable;
	}

	public void setShowTable(Boolean showTable) {
		this.showTable = showTable;
	}
}
