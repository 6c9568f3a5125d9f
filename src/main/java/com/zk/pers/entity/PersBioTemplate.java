/*
 * Links one biometric template to its PersPerson, with bioType giving the kind and template
 * holding the data as text; it has getters and setters only.
 */
package com.zk.pers.entity;

import java.io.Serializable;

/**
 * PersBioTemplate entity: a biometric template of a person (bioType 1 fingerprint, 2 face, 7 finger vein).
 */
public class PersBioTemplate implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;

	private PersPerson person;

	private Short bioType;

	/**
	 * Kept as text exactly as set; nothing here checks or parses it.
	 */
	private String template;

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

	public Short getBioType() {
		return bioType;
	}

	public void setBioType(Short bioType) {
		this.bioType = bioType;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}
}
