/*
 * Logs progress messages at info level after resolving their ${key} placeholders through
 * PageUtil.i18n; no progress is stored.
 */
package com.zk.common.util;

import org.apache.log4j.Logger;

/**
 * Progress of a long operation; each message is recorded in the log.
 */
public class ProcessUtil {

	private static Logger logger = Logger.getLogger(ProcessUtil.class);

	public void beginProcess(String msg) {
		logger.info(PageUtil.i18n(msg));
	}

	public void setProcess(ProcessBean bean) {
		// Percent comes first: 50 and "${key}" log as "50% " followed by the message.
		logger.info(bean.percent + "% " + PageUtil.i18n(bean.msg));
	}

	public void finishProcess(String msg) {
		logger.info(PageUtil.i18n(msg));
	}

	/**
	 * An inner (non-static) class, so it is created through an instance: util.new
	 * ProcessBean(...).
	 */
	public class ProcessBean {
		private final int percent;
		private final String msg;

		public ProcessBean(int state, int percent) {
			this(state, percent, "");
		}

		public ProcessBean(int state, int percent, String msg) {
			this.percent = percent;
			this.msg = msg;
		}
	}
}
