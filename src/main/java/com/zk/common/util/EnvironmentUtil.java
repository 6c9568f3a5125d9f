package com.zk.common.util;

public class EnvironmentUtil {

	/**
	 * The language the program was installed with (setting system.language), e.g. en_US or zh_CN.
	 */
	public static String getInstallLanguage() {
		return PropertiesUtil.getValue("system.language");
	}
}
