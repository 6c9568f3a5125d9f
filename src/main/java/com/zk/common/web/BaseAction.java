/*
 * Struts actions receive the request and response through the two setters, then write their
 * answers through printWriter. The writer methods build JSON or a boolean, send it as UTF-8
 * text/html and pass all of it through PageUtil.i18n first.
 */
package com.zk.common.web;

import com.opensymphony.xwork2.ActionSupport;
import com.zk.common.util.PageUtil;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts2.action.ServletRequestAware;
import org.apache.struts2.action.ServletResponseAware;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Base of the actions: the request and response, and the answers they write. Every text written
 * has its ${key} placeholders resolved.
 */
public class BaseAction extends ActionSupport implements ServletRequestAware, ServletResponseAware {

	private static final long serialVersionUID = 1L;

	/**
	 * getClass() makes the log name that of the concrete action.
	 */
	protected transient Logger logger = Logger.getLogger(getClass());

	protected transient HttpServletRequest request;

	protected transient HttpServletResponse response;

	/**
	 * The default answer code and empty message, for subclasses that fill them in.
	 */
	protected String retStr = "ok";

	protected String msgStr = "";

	protected Object dataObj;

	protected boolean isExist;

	@Override
	public void withServletRequest(HttpServletRequest request) {
		this.request = request;
	}

	@Override
	public void withServletResponse(HttpServletResponse response) {
		this.response = response;
	}

	/**
	 * {"ret":..., "msg":...}
	 */
	protected void writerRetResult(String ret, String msg) {
		writerRetData(ret, msg, null);
	}

	/**
	 * {"ret":..., "msg":..., "data":...}
	 */
	protected void writerRetData(String ret, String msg, Object data) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("ret", ret);
		// A null message is written as "", so "msg" is always present.
		map.put("msg", msg == null ? "" : msg);
		// The "data" key is left out when data is null.
		if (data != null) {
			map.put("data", data);
		}
		try {
			printWriter(new JSONObject(map));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	protected void writerRetResult(boolean result) {
		// Writes the bare words true or false, not JSON.
		printWriter(result);
	}

	protected void printWriter(Object value) {
		try {
			response.setContentType("text/html;charset=UTF-8");
			// String.valueOf writes null as "null". Placeholders in the data itself are resolved
			// too.
			response.getWriter().print(PageUtil.i18n(String.valueOf(value)));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
