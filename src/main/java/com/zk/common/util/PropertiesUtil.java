package com.zk.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.apache.commons.io.IOUtils;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Reads and writes the program's settings, src/main/resources/system.properties. A Java system
 * property of the same name (-Dkey=value) wins over the file, which is how the tests point the
 * database at an in-memory one.
 */
public class PropertiesUtil {

	private static final String FILE_NAME = "system.properties";

	private static Properties properties;

	public static synchronized Properties getProperties() {
		if (properties == null) {
			properties = load();
			for (String key : properties.stringPropertyNames()) {
				properties.setProperty(key, System.getProperty(key, properties.getProperty(key)));
			}
		}
		return properties;
	}

	public static String getValue(String key) {
		return getProperties().getProperty(key);
	}

	/**
	 * Sets the value and writes it to system.properties, so that it holds after a restart. A value
	 * that was not sent (null) changes nothing.
	 */
	public static synchronized void setProperty(String key, String value) {
		if (value == null) {
			return;
		}
		getProperties().setProperty(key, value);
		Properties stored = load();
		stored.setProperty(key, value);
		try (OutputStream out = new FileOutputStream(file())) {
			stored.store(out, null);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * POSTs the JSON to the access-control module (the address is the setting acc.url) and returns
	 * its answer.
	 */
	public static JSONObject sendWebRequest(String path, JSONObject json) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(getValue("acc.url") + path).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(json.toString().getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = conn.getInputStream()) {
				return new JSONObject(IOUtils.toString(in, StandardCharsets.UTF_8));
			}
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("access-control module: " + path, e);
		}
	}

	private static File file() {
		try {
			return new File(PropertiesUtil.class.getClassLoader().getResource(FILE_NAME).toURI());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Properties load() {
		Properties props = new Properties();
		try (InputStream in = new FileInputStream(file())) {
			props.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return props;
	}
}
