/*
 * Loads sql.properties once, on first use of the class, and looks up HQL by name; an unknown name
 * gives null.
 */
package com.zk.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Serves the named HQL of sql.properties.
 */
public class SQLUtil {

	private static final Properties HQL = new Properties();

	static {
		try (InputStream in = SQLUtil.class.getClassLoader().getResourceAsStream("sql.properties")) {
			HQL.load(in);
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public static String getHQL(String name) {
		return HQL.getProperty(name);
	}
}
