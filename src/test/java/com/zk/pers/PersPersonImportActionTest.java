/*
 * Tests for person import, which takes several requests. upload() first hands a spreadsheet to the
 * import action bean, and later requests to the same action read the grid header and rows and then
 * import them with a field-to-column mapping. The uploaded file is therefore state shared across
 * calls, so a file must be uploaded before any getGrid or importData request. The tests check the
 * import counts, the per-row error messages, the stored persons with their cards, certificates and
 * issue records, and the helper methods the import uses.
 */
package com.zk.pers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zk.pers.biz.IPersCardBiz;
import com.zk.pers.biz.IPersCertificateBiz;
import com.zk.pers.biz.IPersIssueCardBiz;
import com.zk.pers.entity.PersCard;
import com.zk.pers.entity.PersPerson;
import com.zk.pers.util.PersXmlUtil;
import com.zk.pers.web.PersPersonImportAction;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Person import (the access-control stand-in must run: it holds the duress password
 * 999999).
 */
public class PersPersonImportActionTest extends PersTestBase {

	@Autowired
	private IPersCardBiz cardBiz;

	@Autowired
	private IPersCertificateBiz certificateBiz;

	@Autowired
	private IPersIssueCardBiz issueCardBiz;

	/**
	 * Hands the file to the session's import action, as the container's upload step does.
	 */
	private String upload(String uri, File file, String... params) throws Exception {
		// The mock request is bound to this thread, which Spring needs before getBean can return a
		// request- or session-scoped bean; the file is set on the same bean that call() then
		// dispatches to.
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
		applicationContext.getBean(PersPersonImportAction.class).setFile(file);
		return call(uri, params);
	}

	private String upload(File file) throws Exception {
		return upload("/persPersonImport_upload.action", file);
	}

	@Test
	public void uploadPreviewAndImportChosenRows() throws Exception {
		// Adding 10^8 to the clock modulo 10^8 gives nine digits starting with 1, and substring(1)
		// removes that 1, leaving exactly eight digits with leading zeros kept: 1234567 becomes
		// 101234567, then "01234567".
		String pin = String.valueOf(System.nanoTime() % 100000000 + 100000000).substring(1);
		int card = (int) (System.nanoTime() % 1000000);
		// The answer's data is the number of rows below the header, 4 here; the third row's email
		// has no "@" and the fourth has no department or card.
		assertEquals("{\"ret\":\"ok\",\"msg\":\"\",\"data\":4}", upload(xlsx("pin|name|dept|card|gender|email|cert",
				"1" + pin + "|Ann|2|" + card + "|Female|ann@example.com|C" + pin,
				"2" + pin + "|Ben|3||Male||",
				"3" + pin + "|Cat|||Female|cat-at-example|",
				"4" + pin + "|Dan||||dan@example.com|")));
		// "0-1-2" picks the first three columns by index, and the header text uses the display
		// label rather than the sheet's own column name.
		String header = call("/persPersonImport_getGridHeader.action", "selectedCellHeadStr", "0-1-2");
		assertTrue(header.contains("Personnel No."));
		String grid = call("/persPersonImport_getGridData.action");
		// The grid shows the cells as strings, and the fourth data row carries id 1004.
		assertTrue(grid.contains("\"1" + pin + "\",\"Ann\",\"2\"") && grid.contains("\"id\":1004"));

		// Each field is mapped to a column index, and impIds picks rows 1 to 3; the fourth row is
		// not picked and is not stored, and the count reports two failures.
		String answer = call("/persPersonImport_importData.action", "pin", "0", "name", "1", "deptCode", "2", "cardNo",
				"3", "gender", "4", "email", "5", "certNumber", "6", "impIds", "1", "impIds", "2", "impIds", "3");
		assertTrue(answer, answer.contains("Row 3 failed: the email address is wrong")
				&& answer.contains("Imported: 2, failed: 2"));
		PersPerson ann = personBiz.findUniqueByProperty("pin", "1" + pin);
		assertEquals("2", ann.getDept().getCode());
		// Gender "Female" is stored as "F", and for a plain Latin name the spelling field holds
		// the name twice, joined by a comma.
		assertEquals("F", ann.getGender());
		assertEquals("Ann,Ann", ann.getNamePell());
		assertEquals(String.valueOf(card), ann.getPersCardSet().iterator().next().getCardNo());
		assertEquals("C" + pin, ann.getCertificateList().get(0).getCertNumber());
		// Importing a card also writes one issue record for the pin.
		assertEquals(1, issueCardBiz.findBy("pin", "1" + pin).size());
		assertNull(personBiz.findUniqueByProperty("pin", "4" + pin));

		// Importing an existing pin without "update" is reported as a repeat; after a fresh
		// upload, "update=yes" overwrites the name and department.
		upload(xlsx("pin|name|dept", "2" + pin + "|Benjamin|2"));
		assertTrue(call("/persPersonImport_importData.action", "pin", "0", "name", "1", "deptCode", "2")
				.contains("personnel number 2" + pin + " is repeated"));
		upload(xlsx("pin|name|dept", "2" + pin + "|Benjamin|2"));
		assertTrue(call("/persPersonImport_importData.action", "pin", "0", "name", "1", "deptCode", "2", "update",
				"yes").contains("Imported: 1, failed: 0"));
		PersPerson ben = personBiz.findUniqueByProperty("pin", "2" + pin);
		assertEquals("Benjamin", ben.getName());
		assertEquals("2", ben.getDept().getCode());
	}

	@Test
	public void importRefusesCardsOfOthersDuressPasswordsAndRepeatedRows() throws Exception {
		String pin = String.valueOf(System.nanoTime() % 100000000 + 100000000).substring(1);
		// Rows 1 and 2 share a card number, row 3 has the duress password, and row 4 repeats row
		// 1's pin.
		upload(xlsx("pin|card|pwd", "5" + pin + "|" + pin + "|", "6" + pin + "|" + pin + "|", "7" + pin + "||999999",
				"5" + pin + "||"));
		String answer = call("/persPersonImport_importData.action", "pin", "0", "cardNo", "1", "personPwd", "2");
		// Rows are numbered from 1 below the header, and the first row to claim a card keeps it,
		// so only row 1 is imported.
		assertTrue(answer, answer.contains("Row 2 failed: , card " + pin + " is already used")
				&& answer.contains("Row 3 failed: password 999999 is a duress password")
				&& answer.contains("Row 4 failed: , personnel number 5" + pin + " is repeated")
				&& answer.contains("Imported: 1, failed: 3"));
		PersCard card = cardBiz.findUniqueByProperty("cardNo", pin);
		// The check is true because the card belongs to a person whose pin is not the one given.
		assertTrue(cardBiz.checkCardNoNotPinIsExist(pin, "6" + pin));
		assertEquals("5" + pin, card.getPerson().getPin());
	}

	@Test
	public void importPersInfoStopsAtTheLicence() throws Exception {
		// An Excel import is stopped by the licence limit before anything is stored; with fileType
		// "CSV" the same xlsx file yields no rows.
		assertEquals("<span style='color:red'>The licence allows no more persons: 1 would exceed it</span>",
				upload("/persPersonImport_importPersInfo.action", xlsx("pin|name", "9001|Zed"), "fileType", "Excel"));
		assertEquals("<span style='color:red'>There is no data to import</span>",
				upload("/persPersonImport_importPersInfo.action", xlsx("pin|name", "9001|Zed"), "fileType", "CSV"));
	}

	@Test
	public void excelDataNamesEachColumnByItsHeader() throws Exception {
		// The header is read from row index 1, so the map keys are sheet row indices as strings:
		// the title is 0, the header is 1, the data rows are 2 and 4, and the blank row 3 is
		// skipped; empty cells are left out of each row's map.
		Map<String, Map<String, String>> data = PersXmlUtil.getExcelData(
				xlsx("title row", "pin|name|dept.code|attrValue3", "9101|Yan|2|blue", "", "9102||3|"), 1);
		assertEquals(2, data.size());
		assertEquals("{pin=9101, name=Yan, dept.code=2, attrValue3=blue}", data.get("2").toString());
		assertEquals("{pin=9102, dept.code=3}", data.get("4").toString());
	}

	@Test
	public void getFieldTypeNamesTheFieldsClass() {
		PersPersonImportAction action = new PersPersonImportAction();
		// The answer is the toString of the field's Class, and an unknown field gives null rather
		// than an exception.
		assertEquals("class java.lang.String", action.getFieldType(PersPerson.class, "pin"));
		assertNull(action.getFieldType(PersPerson.class, "missing"));
	}

	@Test
	public void issueRecordsOfACard() {
		String pin = "I" + System.nanoTime();
		// createIssueInfo stores the card state it is given, 3 here.
		issueCardBiz.createIssueInfo(pin, "Ivy", "Lee", "777", (short) 3);
		assertEquals(Short.valueOf((short) 3), issueCardBiz.findUniqueByProperty("pin", pin).getCardState());
	}
}
