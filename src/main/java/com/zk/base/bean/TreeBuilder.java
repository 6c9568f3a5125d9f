package com.zk.base.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hangs each item under the item whose id its parent names; items whose parent is not in the
 * list are the roots. The order of the list is kept.
 */
public class TreeBuilder<T extends TreeItem, K> {

	public static <T extends TreeItem, K> TreeBuilder<T, K> newTreeBuilder(Class<T> itemClass, Class<K> idClass) {
		return new TreeBuilder<T, K>();
	}

	public List<T> buildToTreeList(List<T> items) {
		Map<Integer, T> byId = new LinkedHashMap<Integer, T>();
		for (T item : items) {
			byId.put(item.getId(), item);
		}
		List<T> roots = new ArrayList<T>();
		for (T item : items) {
			T parent = item.getParent() == null ? null : byId.get(item.getParent().getId());
			if (parent == null) {
				roots.add(item);
			} else {
				parent.getItem().add(item);
			}
		}
		return roots;
	}
}
