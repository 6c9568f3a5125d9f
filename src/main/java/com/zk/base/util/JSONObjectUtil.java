/*
 * Turns a tree of TreeItem into jettison JSON, depth first. The method calls itself for each
 * item's children, so nesting in the JSON follows the tree. A leaf gets no "item" key at all, not
 * an empty array.
 */
package com.zk.base.util;

import com.zk.base.bean.TreeItem;

import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class JSONObjectUtil {

	/**
	 * The tree items as [{"id", "text", "open", "item": [...]}].
	 */
	public static JSONArray listToArray(List<TreeItem> items) throws JSONException {
		JSONArray array = new JSONArray();
		for (TreeItem item : items) {
			JSONObject json = new JSONObject();
			json.put("id", item.getId());
			json.put("text", item.getText());
			json.put("open", item.getOpen());
			if (!item.getItem().isEmpty()) {
				json.put("item", listToArray(item.getItem()));
			}
			array.put(json);
		}
		return array;
	}
}
