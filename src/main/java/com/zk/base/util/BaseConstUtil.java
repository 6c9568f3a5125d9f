package com.zk.base.util;

public class BaseConstUtil {
	/**
	 * The "return" value of a successful answer of another module.
	 */
	public static final Integer SUCCESS = 0;
}
