package com.zk.common.util;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.PropertyUtils;

public class PageUtil {

	private static final Pattern KEY = Pattern.compile("\\$\\{(\\w+)\\}");

	private static final Properties MESSAGES = new Properties();

	static {
		try (Reader in = new InputStreamReader(
				PageUtil.class.getClassLoader().getResourceAsStream("messages.properties"), StandardCharsets.UTF_8)) {
			MESSAGES.load(in);
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * Replaces every ${key} of the text with its message; an unknown key stays as it is.
	 */
	public static String i18n(String text) {
		if (text == null) {
			return null;
		}
		Matcher m = KEY.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(sb, Matcher.quoteReplacement(MESSAGES.getProperty(m.group(1), m.group())));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/**
	 * Grid converter "class#method#(field)": reads the field of the entity and returns what the
	 * method (static or not) makes of it and the request.
	 */
	public static Object getConvertMethodValue(String convert, HttpServletRequest request, Object entity,
			int index) {
		String[] parts = convert.split("#");
		String field = parts[2].replaceAll("[()]", "");
		try {
			Object value = PropertyUtils.getProperty(entity, field);
			Class<?> clazz = Class.forName(parts[0]);
			Method method = clazz.getMethod(parts[1], Object.class, HttpServletRequest.class);
			Object target = Modifier.isStatic(method.getModifiers()) ? null
					: clazz.getDeclaredConstructor().newInstance();
			return method.invoke(target, value, request);
		} catch (Exception e) {
			throw new IllegalStateException(convert, e);
		}
	}
}
