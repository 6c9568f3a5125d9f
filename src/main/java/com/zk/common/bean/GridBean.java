/*
 * Plain mutable bean of seven string properties, each with a getter and a setter and no checks or
 * defaults, so any property not set reads as null. Width, sort and alignment are kept as text,
 * exactly as set.
 */
package com.zk.common.bean;

/**
 * One column of a grid header.
 */
public class GridBean {
	private String label;
	private String id;
	private String width;
	private String type;
	private String sort;
	private String align;
	private String valign;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getAlign() {
		return align;
	}

	public void setAlign(String align) {
		this.align = align;
	}

	public String getValign() {
		return valign;
	}

	public void setValign(String valign) {
		this.valign = valign;
	}
}
