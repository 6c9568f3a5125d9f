/*
 * STAND-IN for the licence guard's module entry: no module licence is ever available.
 */
package com.zk.common.guard.license.bean;

public class ModuleBean {

	private final String name;

	public ModuleBean(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean licenseAvaiable() {
		return false;
	}
}
