/*
 * Holds one value of an extended attribute for a person who has left, linking a PersAttribute
 * definition to a PersLeavePerson and storing the value as text; the getters and setters only read
 * and write the fields.
 */
package com.zk.pers.entity;

import java.io.Serializable;

/**
 * PersLeaveAttributeValue entity.
 */

public class PersLeaveAttributeValue implements Serializable {

	/**
	 * Declared explicitly so the serialized form does not depend on a JVM-computed default UID.
	 */
	private static final long serialVersionUID = 1L;

	// Fields
	private Integer id;

	/**
	 * 扩展属性
	 */
	private PersAttribute attribute;

	/**
	 * 离院人员
	 */
	private PersLeavePerson leavePerson;

	/**
	 * 属性值
	 */
	private String attrValue;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public PersAttribute getAttribute() {
		return attribute;
	}

	public void setAttribute(PersAttribute attribute) {
		this.attribute = attribute;
	}

	public PersLeavePerson getLeavePerson() {
		return leavePerson;
	}

	public void setLeavePerson(PersLeavePerson leavePerson) {
		this.leavePerson = leavePerson;
	}

	public String getAttrValue() {
		return attrValue;
	}

	public void setAttrValue(String attrValue) {
		this.attrValue = attrValue;
	}
}
