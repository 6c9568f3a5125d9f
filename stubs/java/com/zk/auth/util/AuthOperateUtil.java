/*
 * STAND-IN for the sign-in module's list of installed modules: they come from the setting
 * system.modules (comma-separated; "pers" alone by default).
 */
package com.zk.auth.util;

import com.zk.common.util.PropertiesUtil;

import java.util.Arrays;

public class AuthOperateUtil {

	public static boolean isExistInSystemModule(String module) {
		return Arrays.asList(PropertiesUtil.getValue("system.modules").split(",")).contains(module);
	}
}
