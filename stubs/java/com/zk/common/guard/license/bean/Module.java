/*
 * STAND-IN for the licence guard's module names.
 */
package com.zk.common.guard.license.bean;

public class Module {
	public static final String MODULE_SYSTEM_DEPARTMENT = "systemdepartment";
	public static final String MODULE_SYSTEM_PERS = "systempers";
}
