/*
 * Serves one entity type's list page and spreadsheet export. getAll builds HQL from the filled
 * plain properties of entity and the pager's extra conditions and order, runs it through biz, cuts
 * one page in memory and writes it as JSON. exportNew writes given rows to an .xlsx download. Both
 * read beans through plainProperties and turn dates into text through format, and the entity class
 * comes from the subclass's first type argument.
 */
package com.zk.common.web;

import com.zk.common.biz.generic.IBaseBiz;
import com.zk.common.util.PageUtil;

import java.beans.PropertyDescriptor;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.GenericTypeResolver;
import org.springframework.util.ClassUtils;

/**
 * Action of one entity's service: its list page and its Excel export.
 */
public class ExportCrudAction<T, B extends IBaseBiz<T>> extends BaseAction {

	private static final long serialVersionUID = 1L;

	/**
	 * Injected service; getAll and getDataSource run their HQL through its find.
	 */
	@Autowired
	protected transient B biz;

	/** The form entity; its filled plain properties filter getAll. */
	protected T entity;

	protected Pager pager = new Pager();

	protected int exportResult;

	/**
	 * One page of the rows as {"total":n,"rows":[{plain properties}]}.
	 */
	public String getAll() {
		try {
			List<Object> values = new ArrayList<Object>();
			// The constant 1 = 1 lets every condition below start with and.
			StringBuilder hql = new StringBuilder(" from " + entityClass().getName() + " e where 1 = 1");
			if (entity != null) {
				for (Map.Entry<String, Object> field : plainProperties(entity).entrySet()) {
					Object value = field.getValue();
					// Non-empty text is matched as a substring: name "ab" adds e.name like ? bound
					// to %ab%; empty or null text adds nothing.
					if (value instanceof String && !"".equals(value)) {
						hql.append(" and e.").append(field.getKey()).append(" like ?");
						values.add("%" + value + "%");
					} else if (value != null && !(value instanceof String)
							&& !PropertyUtils.getPropertyType(entity, field.getKey()).isPrimitive()) {
						hql.append(" and e.").append(field.getKey()).append(" = ?");
						values.add(value);
					}
				}
			}
			hql.append(pager.getConnectHql());
			// Sorting only applies to a name made of word characters; orderType desc in any case
			// sorts descending, anything else ascending.
			if (pager.getOrderBy() != null && pager.getOrderBy().matches("\\w+")) {
				hql.append(" order by e.").append(pager.getOrderBy())
						.append("desc".equalsIgnoreCase(pager.getOrderType()) ? " desc" : " asc");
			}
			// Every matching row is loaded, and the page is cut from this list below.
			List<T> all = biz.find(hql.toString(), values.toArray());
			// Start index, clamped: pageNo 3 and pageSize 20 give 40, so with 25 rows from is 25
			// and the page is empty; pageNo 0 gives 0.
			int from = Math.min(all.size(), Math.max(0, (pager.getPageNo() - 1) * pager.getPageSize()));
			JSONArray rows = new JSONArray();
			for (T row : all.subList(from, Math.min(all.size(), from + pager.getPageSize()))) {
				// No formats map is passed, so dates come out as yyyy-MM-dd HH:mm:ss.
				rows.put(new JSONObject(format(plainProperties(row), null)));
			}
			JSONObject json = new JSONObject();
			// total counts all matching rows, not only this page.
			json.put("total", all.size());
			json.put("rows", rows);
			printWriter(json);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return null;
	}

	protected List<T> getDataSource(String hql) {
		return biz.find(hql);
	}

	/**
	 * Writes the rows as an .xlsx file, one column for each plain property (or the given fields);
	 * the formats map names the date fields to write as "dateLong". The file is named by
	 * fileName, else by the request's tableNameParam, else by the entity.
	 */
	protected String exportNew(List<T> list, Map<String, String> formats, List<String> fields, String fileName)
			throws Exception {
		// File name: the argument, else tableNameParam as request parameter, then as request
		// attribute, else the entity's simple class name.
		if (fileName == null) {
			Object name = request.getParameter("tableNameParam") != null ? request.getParameter("tableNameParam")
					: request.getAttribute("tableNameParam");
			fileName = name != null ? name.toString() : entityClass().getSimpleName();
		}
		if (fields == null) {
			// Without fields, a fresh entity made by its no-argument constructor gives the column
			// names, in plainProperties order.
			fields = new ArrayList<String>(plainProperties(BeanUtils.instantiateClass(entityClass())).keySet());
		}
		try (XSSFWorkbook workbook = new XSSFWorkbook()) {
			Sheet sheet = workbook.createSheet();
			// Row 0 holds the field names, so data row r goes to sheet row r + 1.
			Row header = sheet.createRow(0);
			for (int i = 0; i < fields.size(); i++) {
				header.createCell(i).setCellValue(fields.get(i));
			}
			for (int r = 0; r < list.size(); r++) {
				Map<String, Object> values = format(plainProperties(list.get(r)), formats);
				Row row = sheet.createRow(r + 1);
				for (int i = 0; i < fields.size(); i++) {
					// A field that is null or not among the row's plain properties writes an empty
					// cell.
					Object value = values.get(fields.get(i));
					row.createCell(i).setCellValue(value == null ? "" : value.toString());
				}
			}
			response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
			response.setHeader("Content-Disposition", "attachment; filename="
					+ URLEncoder.encode(PageUtil.i18n(fileName), "UTF-8").replace("+", "%20") + ".xlsx");
			OutputStream out = response.getOutputStream();
			workbook.write(out);
			out.flush();
		}
		exportResult = 1;
		return null;
	}

	/**
	 * The properties of the entity that are plain values (text, numbers, flags, dates).
	 */
	private static Map<String, Object> plainProperties(Object bean) throws Exception {
		// Insertion order is kept, and it sets the column order of exports.
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (PropertyDescriptor pd : PropertyUtils.getPropertyDescriptors(ClassUtils.getUserClass(bean))) {
			Class<?> type = pd.getPropertyType();
			// Only readable properties of text, number, date, primitive or wrapper type are taken,
			// so getClass falls out.
			if (pd.getReadMethod() != null && type != null && (CharSequence.class.isAssignableFrom(type)
					|| Number.class.isAssignableFrom(type) || Date.class.isAssignableFrom(type)
					|| ClassUtils.isPrimitiveOrWrapper(type))) {
				map.put(pd.getName(), pd.getReadMethod().invoke(bean));
			}
		}
		return map;
	}

	private static Map<String, Object> format(Map<String, Object> values, Map<String, String> formats) {
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			if (entry.getValue() instanceof Date) {
				// With a formats map, a date becomes yyyy-MM-dd unless its field is mapped to
				// dateLong; without a map, every date keeps its time.
				boolean dateOnly = formats != null && !"dateLong".equals(formats.get(entry.getKey()));
				entry.setValue(new SimpleDateFormat(dateOnly ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss")
						.format((Date) entry.getValue()));
			}
		}
		return values;
	}

	@SuppressWarnings("unchecked")
	private Class<T> entityClass() {
		// Index 0 is T as bound by the concrete subclass; a subclass that leaves T open does not
		// resolve to a class.
		return (Class<T>) GenericTypeResolver.resolveTypeArguments(ClassUtils.getUserClass(getClass()),
				ExportCrudAction.class)[0];
	}

	public Pager getPager() {
		return pager;
	}
}
