package com.zk.pers.entity;

import java.io.Serializable;

/**
 * PersAttributeExt entity: the values of a person's extended attributes, attrValue1 to
 * attrValue32, read and written by field (PersPerson.getAttrMap reads them by reflection, so
 * this class is mapped without a proxy).
 */
public class PersAttributeExt implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;

	private PersPerson person;

	private String attrValue1, attrValue2, attrValue3, attrValue4, attrValue5, attrValue6, attrValue7, attrValue8,
			attrValue9, attrValue10, attrValue11, attrValue12, attrValue13, attrValue14, attrValue15, attrValue16,
			attrValue17, attrValue18, attrValue19, attrValue20, attrValue21, attrValue22, attrValue23, attrValue24,
			attrValue25, attrValue26, attrValue27, attrValue28, attrValue29, attrValue30, attrValue31, attrValue32;

	public PersPerson getPerson() {
		return person;
	}

	public void setPerson(PersPerson person) {
		this.person = person;
	}
}
