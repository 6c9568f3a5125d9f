package com.zk.base.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a tree: its parent is known by id until TreeBuilder hangs it under it.
 */
public class TreeItem {
	private Integer id;
	private String text;
	private int open;
	private TreeItem parent;
	private List<TreeItem> item = new ArrayList<TreeItem>();

	public TreeItem() {
	}

	public TreeItem(Integer id) {
		this.id = id;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getOpen() {
		return open;
	}

	public void setOpen(int open) {
		this.open = open;
	}

	public TreeItem getParent() {
		return parent;
	}

	public void setParent(TreeItem parent) {
		this.parent = parent;
	}

	public List<TreeItem> getItem() {
		return item;
	}
}
