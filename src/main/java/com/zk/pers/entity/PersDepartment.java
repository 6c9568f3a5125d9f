/*
 * Models one node of the department tree: parentDept points up, childDeptList points down, and
 * authUserSet holds the ids of the users authorised for the department, which
 * PersDepartmentDao.getAuthUserDepartmentIds joins on. compareTo orders departments by sortNo and
 * then by id. The code, name and sortNo constructor marks a new department with status 0, so
 * PersDepartmentDao's status = 0 queries count it.
 */
package com.zk.pers.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * PersDepartment entity: a department of the organisation tree. Status 0 is normal, 1 deleted, 2 hidden.
 */
public class PersDepartment implements Serializable, Comparable<PersDepartment> {

	private static final long serialVersionUID = 1L;

	private Integer id;

	private String code;

	private String name;

	private Integer sortNo;

	private Short status;

	/**
	 * Null for a department at the top; PersDepartmentDao.getDeptByNameAndParentFilterId then
	 * compares names among the departments whose parent is null.
	 */
	private PersDepartment parentDept;

	private List<PersDepartment> childDeptList = new ArrayList<PersDepartment>();

	/** ids of the users authorised for this department */
	private Set<Integer> authUserSet = new HashSet<Integer>();

	private Date createTime;

	private Date updateTime;

	private String createOperator;

	public PersDepartment() {
	}

	public PersDepartment(String code, String name, int sortNo) {
		this.code = code;
		this.name = name;
		this.sortNo = sortNo;
		this.status = 0;
	}

	public PersDepartment(int id, String code, String name) {
		// Passes id as sortNo too, so new PersDepartment(4, "A", "Sales") gets id 4, sortNo 4 and
		// status 0.
		this(code, name, id);
		this.id = id;
	}

	/**
	 * By sortNo, then by id.
	 */
	@Override
	public int compareTo(PersDepartment other) {
		// A null sortNo counts as 0, so a department with no sortNo goes before any department
		// with a positive one.
		int bySortNo = Integer.compare(sortNo == null ? 0 : sortNo, other.sortNo == null ? 0 : other.sortNo);
		// Ties fall to id, with null counted as 0: sortNo 1 with id 5 against sortNo 1 with id 3
		// gives a positive result, so id 3 comes first; two unsaved departments with equal sortNo
		// compare as 0.
		return bySortNo != 0 ? bySortNo : Integer.compare(id == null ? 0 : id, other.id == null ? 0 : other.id);
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getSortNo() {
		return sortNo;
	}

	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}

	public Short getStatus() {
		return status;
	}

	public void setStatus(Short status) {
		this.status = status;
	}

	public PersDepartment getParentDept() {
		return parentDept;
	}

	public void setParentDept(PersDepartment parentDept) {
		this.parentDept = parentDept;
	}

	public List<PersDepartment> getChildDeptList() {
		return childDeptList;
	}

	public void setChildDeptList(List<PersDepartment> childDeptList) {
		this.childDeptList = childDeptList;
	}

	public Set<Integer> getAuthUserSet() {
		return authUserSet;
	}

	public void setAuthUserSet(Set<Integer> authUserSet) {
		this.authUserSet = authUserSet;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getCreateOperator() {
		return createOperator;
	}

	public void setCreateOperator(String createOperator) {
		this.createOperator = createOperator;
	}
}
