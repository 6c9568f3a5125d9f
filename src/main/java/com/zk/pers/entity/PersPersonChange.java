/*
 * Records that a person moved into a department, with the date and the reason, by linking the
 * PersPerson to the PersDepartment it joined; it has getters and setters only.
 */
package com.zk.pers.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * PersPersonChange entity: a person's move into a department.
 */
public class PersPersonChange implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer id;

	private PersPerson person;

	/**
	 * The department moved into; no field holds the department left.
	 */
	private PersDepartment dept;

	private Date changeDate;

	/**
	 * Free text; nothing here limits its length or content.
	 */
	private String changeReason;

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

	public PersDepartment getDept() {
		return dept;
	}

	public void setDept(PersDepartment dept) {
		this.dept = dept;
	}

	public Date getChangeDate() {
		return changeDate;
	}

	public void setChangeDate(Date changeDate) {
		this.changeDate = changeDate;
	}

	public String getChangeReason() {
		return changeReason;
	}

	public void setChangeReason(String changeReason) {
		this.changeReason = changeReason;
	}
}
