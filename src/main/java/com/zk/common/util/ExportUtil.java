package com.zk.common.util;

import java.util.List;

public class ExportUtil {

	/**
	 * Appends to the HQL (alias e) the order that the query conditions name with sortName and
	 * sortOrder ("...&sortName=id&sortOrder=desc").
	 */
	public static String packageHQL(String queryConditions, List<String> params, String hql) {
		String sortName = null;
		String sortOrder = "asc";
		for (String condition : queryConditions.split("&")) {
			String[] pair = condition.split("=", 2);
			if (pair.length == 2 && "sortName".equals(pair[0]) && pair[1].matches("\\w+")) {
				sortName = pair[1];
			} else if (pair.length == 2 && "sortOrder".equals(pair[0]) && "desc".equalsIgnoreCase(pair[1])) {
				sortOrder = "desc";
			}
		}
		return sortName == null ? hql : hql + " order by e." + sortName + " " + sortOrder;
	}
}
