package com.zk.pers.util;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class PersXmlUtil {

	/**
	 * Reads the first sheet of an Excel file whose header row (the first row after ignoreRows)
	 * names each column's field (pin, name, dept.code, attrValue1, ...). Answers, by row number in
	 * sheet order, each data row as field to value; empty rows are left out.
	 */
	public static Map<String, Map<String, String>> getExcelData(File file, int ignoreRows) throws Exception {
		Map<String, Map<String, String>> data = new LinkedHashMap<String, Map<String, String>>();
		DataFormatter formatter = new DataFormatter();
		try (Workbook workbook = WorkbookFactory.create(file, null, true)) {
			Sheet sheet = workbook.getSheetAt(0);
			Row header = sheet.getRow(sheet.getFirstRowNum() + ignoreRows);
			if (header == null) {
				return data;
			}
			for (int r = header.getRowNum() + 1; r <= sheet.getLastRowNum(); r++) {
				Row row = sheet.getRow(r);
				Map<String, String> values = new LinkedHashMap<String, String>();
				for (int c = 0; row != null && c < header.getLastCellNum(); c++) {
					String field = formatter.formatCellValue(header.getCell(c)).trim();
					String value = formatter.formatCellValue(row.getCell(c)).trim();
					if (!field.isEmpty() && !value.isEmpty()) {
						values.put(field, value);
					}
				}
				if (!values.isEmpty()) {
					data.put(String.valueOf(r), values);
				}
			}
		}
		return data;
	}
}
