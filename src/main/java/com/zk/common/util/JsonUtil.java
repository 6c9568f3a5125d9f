/*
 * Serializes a list to a JSON array text with json-lib.
 */
package com.zk.common.util;

import java.util.List;

import net.sf.json.JSONArray;

public class JsonUtil {

	public static String listToJson(List<?> list) {
		return JSONArray.fromObject(list).toString();
	}
}
