/*
 * STAND-IN for the licence guard's module entry: no module licence is ever available.
 */
package com.zk.common.guard.license.bean;

public class ModuleBean {

	public boolean licenseAvaiable() {
		return false;
	}
}
