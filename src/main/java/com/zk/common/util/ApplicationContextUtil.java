package com.zk.common.util;

import javax.servlet.ServletContext;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.stereotype.Component;
import org.springframework.web.context.ServletContextAware;

/**
 * Hands the Spring context and the web application to code that is not a bean. When no web
 * container started the context (a program run from the command line), the first call starts it
 * from the program's own configuration.
 */
@Component
public class ApplicationContextUtil implements ApplicationContextAware, ServletContextAware {

	private static ApplicationContext context;

	private static ServletContext application;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	@Override
	public void setServletContext(ServletContext servletContext) {
		application = servletContext;
	}

	public static synchronized ApplicationContext getContext() {
		if (context == null) {
			new ClassPathXmlApplicationContext("applicationContext.xml").registerShutdownHook();
		}
		return context;
	}

	public static Object getBean(Class<?> type) {
		return getContext().getBean(type);
	}

	/**
	 * The message of the key.
	 */
	public static String getValue(String key) {
		return PageUtil.i18n("${" + key + "}");
	}

	public static ServletContext getApplication() {
		return application;
	}
}
