/*
 * STAND-IN for the sign-in module's permissions, which this module does not hold. The signed-in
 * user is always the administrator, who sees every department.
 */
package com.zk.auth.util;

public class AuthPermUtil {

	public static String getUsername() {
		return "admin";
	}

	/**
	 * The HQL condition that limits the entity (under the alias) to what the user may see: none
	 * for the administrator.
	 */
	public static String getFilterHqlByUser(Class<?> entityClass, String alias) {
		return "";
	}
}
