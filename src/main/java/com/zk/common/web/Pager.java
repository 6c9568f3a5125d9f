/*
 * Holds a list request's page, sort and extra HQL conditions, starting at page 1, 20 rows,
 * ascending with no sort field. putConnectHql appends to one buffer that is never cleared, and
 * getAll places that text right after its own conditions, so each fragment needs its own leading
 * space.
 */
package com.zk.common.web;

/**
 * The page that a list asks for, its order, and the HQL conditions that the action adds.
 */
public class Pager {
	private int pageNo = 1;
	private int pageSize = 20;
	private String orderBy = "";
	private String orderType = "asc";
	private StringBuilder connectHql = new StringBuilder();

	public void putConnectHql(String hql) {
		connectHql.append(hql);
	}

	public String getConnectHql() {
		return connectHql.toString();
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
}
