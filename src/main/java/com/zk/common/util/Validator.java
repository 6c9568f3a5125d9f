/*
 * Emptiness checks for strings, collections, maps and arrays of any element type. Any other
 * non-null object counts as filled.
 */
package com.zk.common.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class Validator {

	/**
	 * False for null and for an empty string, collection, map or array.
	 */
	public static boolean isNotNull(Object value) {
		// "" is null here, " " is not, and 0 is not.
		if (value == null) {
			return false;
		} else if (value instanceof String) {
			return !((String) value).isEmpty();
		} else if (value instanceof Collection) {
			return !((Collection<?>) value).isEmpty();
		} else if (value instanceof Map) {
			return !((Map<?, ?>) value).isEmpty();
		} else if (value.getClass().isArray()) {
			// Reflection covers primitive arrays too, such as int[].
			return Array.getLength(value) > 0;
		}
		return true;
	}

	public static boolean isNull(Object value) {
		return !isNotNull(value);
	}
}
