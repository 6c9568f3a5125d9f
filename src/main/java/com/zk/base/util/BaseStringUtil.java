/*
 * Turns comma-separated id text into integers. Each piece is trimmed and parsed with
 * Integer.valueOf, so " 1, 2" gives [1, 2], while an empty or non-numeric piece throws
 * NumberFormatException.
 */
package com.zk.base.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class BaseStringUtil {

	public static List<Integer> toList(String[] ids) {
		List<Integer> list = new ArrayList<Integer>();
		for (String id : ids) {
			list.add(Integer.valueOf(id.trim()));
		}
		return list;
	}

	/**
	 * "1,2,3" as a list of integers.
	 */
	public static List<Integer> stringToList(String ids) {
		return toList(ids.split(","));
	}

	public static String join(Collection<?> values, String separator) {
		return StringUtils.join(values, separator);
	}
}
