package com.zk.common.web;

import com.opensymphony.xwork2.Preparable;
import com.zk.common.biz.generic.IBaseBiz;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Action that imports an uploaded Excel file (.xls or .xlsx). upload turns the file into result,
 * one String[] per sheet row after the ignored rows, row 0 the header row; the action lives in the
 * session, so the rows stay for the next calls.
 */
public class ImportCrudAction<T, B extends IBaseBiz<T>> extends ExportCrudAction<T, B> implements Preparable {

	private static final long serialVersionUID = 1L;

	protected File file;

	protected String[][] result;

	protected String startRowStr = "0";

	protected String[] selectedCellHeads;

	/** The data rows ticked in the preview (the impIds); all rows when none is sent. */
	protected String[] selectedRows;

	public String upload() throws Exception {
		startRowStr = request.getParameter("ignoreRows") == null || "".equals(request.getParameter("ignoreRows"))
				? "0" : request.getParameter("ignoreRows");
		List<String[]> rows = new ArrayList<String[]>();
		DataFormatter formatter = new DataFormatter();
		try (Workbook workbook = WorkbookFactory.create(file, null, true)) {
			Sheet sheet = workbook.getSheetAt(0);
			int width = 0;
			for (int r = sheet.getFirstRowNum() + Integer.parseInt(startRowStr); r <= sheet.getLastRowNum(); r++) {
				Row row = sheet.getRow(r);
				String[] cells = new String[row == null ? 0 : Math.max(row.getLastCellNum(), 0)];
				for (int c = 0; c < cells.length; c++) {
					cells[c] = formatter.formatCellValue(row.getCell(c));
				}
				width = Math.max(width, cells.length);
				rows.add(cells);
			}
			result = new String[rows.size()][];
			for (int r = 0; r < rows.size(); r++) {
				result[r] = Arrays.copyOf(rows.get(r), width);
			}
		}
		writerRetData("ok", "", result.length - 1);
		return null;
	}

	@Override
	public void prepare() {
	}

	/**
	 * Before importData: the header row and the rows not ticked in the preview become null.
	 */
	public void prepareImportData() {
		selectedRows = request.getParameterValues("impIds");
		if (result == null || result.length == 0) {
			return;
		}
		result[0] = null;
		List<String> ticked = selectedRows == null ? null : Arrays.asList(selectedRows);
		for (int i = 1; i < result.length; i++) {
			if (ticked != null && !ticked.contains(String.valueOf(i))) {
				result[i] = null;
			}
		}
	}

	public void setFile(File file) {
		this.file = file;
	}
}
