/*
 * Tests for the person parameter settings and the static helpers in PersPersonUtil. The settings
 * live in PropertiesUtil: the paramSet edit action writes them, and the pin, card and row checks
 * read them, so a test can change a setting through the web action and then see its effect on a
 * check. Every test class instance takes a copy of the properties, and restoreSettings puts back
 * six pers keys and the system language after each test so that changed settings do not carry into
 * later tests. Other tests cover grid converters, photo files, list and id splitting, date and
 * card conversions, and extended attributes.
 */
package com.zk.pers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zk.common.util.ApplicationContextUtil;
import com.zk.common.util.PageUtil;
import com.zk.common.util.PropertiesUtil;
import com.zk.pers.bean.PersPersonBean;
import com.zk.pers.biz.IPersAttributeBiz;
import com.zk.pers.biz.IPersDepartmentBiz;
import com.zk.pers.entity.PersAttribute;
import com.zk.pers.entity.PersBioTemplate;
import com.zk.pers.entity.PersCard;
import com.zk.pers.entity.PersPerson;
import com.zk.pers.util.PersPersonUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Parameters and the person helpers.
 */
public class PersPersonUtilTest extends PersTestBase {

	@Autowired
	private IPersDepartmentBiz departmentBiz;

	@Autowired
	private IPersAttributeBiz attributeBiz;

	/**
	 * JUnit 4 creates a new instance for each test method, so this copy is taken fresh before
	 * every test.
	 */
	private final Properties saved = (Properties) PropertiesUtil.getProperties().clone();

	@After
	public void restoreSettings() {
		for (String key : new String[] { "pers.pinLen", "pers.pinSupportLetter", "pers.pinSupportDefault",
				"pers.cardHex", "pers.cardsSupport", "pers.cardLen" }) {
			PropertiesUtil.setProperty(key, saved.getProperty(key));
		}
		PropertiesUtil.getProperties().setProperty("system.language", saved.getProperty("system.language"));
	}

	/**
	 * Only the pin length, letters, hex and card length vary; support for default pins and for
	 * several cards is set to "true" every time.
	 */
	private String editParams(String pinLen, String letters, String cardHex, String cardLen) throws Exception {
		return call("/persParamSet_edit.action", "pinLen", pinLen, "pinSupportLetter", letters, "pinSupportDefault",
				"true", "cardHex", cardHex, "cardsSupport", "true", "cardLen", cardLen);
	}

	@Test
	public void paramEditStoresTheSettingsThatTheChecksRead() throws Exception {
		// With the starting settings a six-digit pin passes, which shows that the limit of 5 set
		// next is what rejects it.
		assertNull(PersPersonUtil.checkPin("123456"));
		assertEquals("{\"ret\":\"ok\",\"msg\":\"\"}", editParams("5", "true", "1", "8"));
		assertEquals("personnel number 123456 is too long", PersPersonUtil.checkPin("123456"));
		assertNull(PersPersonUtil.checkPin("12a45"));
		// The card length acts like a bit count: FF is 255 and fits in 8 bits, 1FF is 511 and does
		// not; later, with 32, 4294967295 (2^32 − 1) passes and 4294967296 fails.
		assertNull(PersPersonUtil.checkCardNo("1", "FF"));
		assertEquals("card number 1FF is too long", PersPersonUtil.checkCardNo("1", "1FF"));
		// getParam exposes the stored values as request attributes.
		call("/persParamSet_getParam.action");
		assertEquals("5", request.getAttribute("pinLen"));
		assertEquals("1", request.getAttribute("cardHex"));
		Properties stored = new Properties();
		// The edit also writes system.properties on the classpath, where cardSupportLetter has
		// become "true" because cardHex was set to 1.
		try (java.io.InputStream in = getClass().getResourceAsStream("/system.properties")) {
			stored.load(in);
		}
		assertEquals("true", stored.getProperty("pers.cardSupportLetter"));
	}

	@Test
	public void rowChecksAnswerTheFirstBrokenRule() throws Exception {
		// Nine-digit pins, no letters, decimal cards and a 32-bit card length are in force for the
		// row checks.
		editParams("9", "false", "0", "32");
		assertEquals("the personnel number cannot be empty", PersPersonUtil.checkPin(" "));
		assertEquals("personnel number 0123 cannot start with 0", PersPersonUtil.checkPin("0123"));
		// The rule against a leading 8 or 9 applies only to nine-digit pins.
		assertEquals("a nine-digit personnel number 812345678 cannot start with 8 or 9",
				PersPersonUtil.checkPin("812345678"));
		assertEquals("personnel number 12a holds characters that are not allowed", PersPersonUtil.checkPin("12a"));
		// Each call changes one field so that its rule is the first one broken; an empty string
		// means every rule passed.
		assertEquals("the name cannot hold a comma", check("Ann, Lee", null, null, null, null));
		assertEquals("the password may only hold digits", check("Ann", "12ab", null, null, null));
		assertEquals("the certificate number may only hold letters and digits", check("Ann", null, "A-1", null, null));
		assertEquals("the email address is wrong", check("Ann", null, null, "ann.example.com", null));
		assertEquals("several cards per person are not enabled", check("Ann", null, null, null, "1&2"));
		assertEquals("the card number cannot be 0", check("Ann", null, null, null, "0"));
		assertEquals("the card number format is wrong", check("Ann", null, null, null, "&1"));
		assertEquals("", check("Ann", "1234", "A1", "ann@example.com", "4294967295"));
		assertEquals("card number 4294967296 is too long", check("Ann", null, null, null, "4294967296"));
	}

	private String check(String name, String pwd, String cert, String email, String cardNo) throws Exception {
		// Turning off multiple cards makes "1&2" fail on that setting, while "&1" fails the card
		// number format.
		PropertiesUtil.setProperty("pers.cardsSupport", "false");
		return PersPersonUtil.checkData(1, "1001", name, null, cert, cardNo, "M", pwd, null, email, null);
	}

	@Test
	public void biotemplateRowChecks() {
		// An empty template type is refused; template data of four characters passes and five
		// characters fails.
		assertEquals("the template type of this row cannot be empty",
				PersPersonUtil.checkBiotemplateData(1, "1", "A", null, "1", "", "10", "1", "0", "AAAA"));
		assertEquals("the template data is wrong",
				PersPersonUtil.checkBiotemplateData(1, "1", "A", null, "1", "1", "10", "1", "0", "AAAAA"));
		assertEquals("", PersPersonUtil.checkBiotemplateData(1, "1", "A", null, "1", "1", "10", "1", "0", "AAAA"));
	}

	@Test
	public void gridConvertersReadTheirFieldThroughTheConverterName() throws Exception {
		// The person gets two cards, in order, and three templates: two of bio type 1 and one of
		// bio type 2.
		PersPerson person = person("61" + System.nanoTime() % 100000, departmentBiz.get(3));
		person.setGender("F");
		personBiz.save(person);
		for (String cardNo : new String[] { "111", "222" }) {
			PersCard card = new PersCard();
			card.setPerson(person);
			card.setCardNo(cardNo);
			card.setCardType((short) ("111".equals(cardNo) ? 0 : 1));
			card.setCardState((short) 1);
			personBiz.save(card);
		}
		for (short bioType : new short[] { 1, 1, 2 }) {
			PersBioTemplate template = new PersBioTemplate();
			template.setPerson(person);
			template.setBioType(bioType);
			personBiz.save(template);
		}
		PersAttribute attribute = attributeBiz.get(1);
		// Showing attribute 1 in the table is what puts its column into the extended header.
		attribute.setShowTable(true);
		attributeBiz.save(attribute);
		clearSession();
		// A converter name has the form class#method#(field): the field is read from the row
		// object and passed to the static method.
		String util = "com.zk.pers.util.PersPersonUtil#";
		assertEquals("${pers_person_female}",
				PageUtil.getConvertMethodValue(util + "convertGenderValue#(gender)", request, person, 0));
		// The cards are joined with "&", in the order they were saved.
		assertEquals("111&222", PageUtil.getConvertMethodValue(util + "getCardNo#(id)", request, person, 0));
		String counts = (String) PageUtil.getConvertMethodValue(util + "getBioTemplateCount#(id)", request, person, 0);
		// The counts come out as 2 and 1 for the two bio types used, and 0 for another.
		assertTrue(counts.contains("/>2</span>") && counts.contains("/>1</span>") && counts.contains("/>0</span>"));
		List<?> header = (List<?>) PageUtil.getConvertMethodValue(util + "getExtendHeader#(id)", request, person, 0);
		assertTrue(header.toString().contains("label=Employee Type") && header.toString().contains("attrValue1"));
		// main runs with no arguments; the test only requires that it does not throw.
		PersPersonUtil.main(new String[0]);
	}

	@Test
	public void photosAreWrittenHashedAndDeleted() throws Exception {
		// The three bytes are written as a jpg under pers/photo/, and the returned path has a
		// "?t=" query appended.
		String photoPath = PersPersonUtil.generateImg(Base64.getEncoder().encodeToString(new byte[] { 1, 2, 3 }), "jpg");
		assertTrue(photoPath.startsWith("pers/photo/") && photoPath.contains(".jpg?t="));
		// The query part is split off before the path is resolved to a file on disk.
		File photo = new File(ApplicationContextUtil.getApplication().getRealPath(photoPath.split("\\?")[0]));
		assertTrue(photo.isFile());
		PersPerson person = person("62" + System.nanoTime() % 100000, departmentBiz.get(3));
		person.setPhotoPath(photoPath);
		personBiz.save(person);
		// The hash is worked out from the photo stored for that person id.
		assertEquals("5289df737df57326fcdd22597afb1fac", PersPersonUtil.getPhotoMD5Code(person.getId(),
				new org.springframework.mock.web.MockHttpServletRequest(ApplicationContextUtil.getApplication())));
		PersPersonUtil.delHeadportrait(photoPath);
		assertFalse(photo.exists());
		// Input that is only blank gives an empty path, and no file is written.
		assertEquals("", PersPersonUtil.generateImg(" ", "jpg"));
	}

	@Test
	public void listAndIdHelpers() {
		// Groups of 2 give "1,2" and "3" joined by "or"; with one value and a group size of 1001
		// the result is empty.
		assertEquals(" id in ( 1,2 ) or id in (3 )", PersPersonUtil.getStrSqhByList(Arrays.asList("1", "2", "3"), 2, "id"));
		assertEquals("", PersPersonUtil.getStrSqhByList(Arrays.asList("1"), 1001, "id"));
		assertEquals(Arrays.asList(4, 5), PersPersonUtil.createIdsByStrIds("4,5"));
		assertEquals(Arrays.asList(4, 5), PersPersonUtil.stringToList("4,5"));
		assertEquals(Arrays.asList(6), PersPersonUtil.toList(new String[] { "6" }));
		assertEquals(Arrays.asList("'1','2'"), PersPersonUtil.getPersonPropertyList(Arrays.asList(1, 2), "'"));
		assertEquals(Arrays.asList("1,2"), PersPersonUtil.getPersonPropertyList(Arrays.asList(1, 2)));
		// 802 values are cut into chunks, and the first chunk holds 801 of them.
		assertEquals(801, PersPersonUtil.getPersonPropertyList(Collections.nCopies(802, 7)).get(0).split(",").length);
		// cutToArray puts -1 in front of the given ids.
		assertEquals(Arrays.asList("-1,7,8"), PersPersonUtil.cutToArray("7,8"));
		// 501 values make two groups.
		assertEquals(2, PersPersonUtil.listToStrGroup(Collections.nCopies(501, 9)).size());
		// getValueIndex gives the positions of the chosen values joined by ", ", and
		// getValuesByIndex turns those positions back into values; an index that is not a number
		// gives "".
		assertEquals("0, 2", PersPersonUtil.getValueIndex("a;b;c", "a;c"));
		assertEquals("a;c", PersPersonUtil.getValuesByIndex("a;b;c", "0, 2"));
		assertEquals("", PersPersonUtil.getValuesByIndex("a;b;c", "x"));
		assertTrue(PersPersonUtil.isExistAttributes(PersPerson.class, "pin"));
		assertFalse(PersPersonUtil.isExistAttributes(PersPerson.class, "nothing"));
		Map<String, Object> params = new HashMap<String, Object>();
		// The named method is called by reflection on the map; "putAll" with the single-entry map
		// leaves that entry in the map.
		PersPersonUtil.invokeMethod(params, "clear", Collections.singletonMap("k", "v"));
		PersPersonUtil.invokeMethod(params, "putAll", Collections.singletonMap("k", "v"));
		assertEquals("v", params.get("k"));
		// This is the same rule as in checkPin: a nine-digit pin starting with 8 is refused and
		// one starting with 7 is accepted.
		assertFalse(PersPersonUtil.isPersonPin("812345678"));
		assertTrue(PersPersonUtil.isPersonPin("712345678"));
	}

	@Test
	public void conversions() {
		// The result counts seconds from the start of the base day: the end of that day is 24 ×
		// 3600 − 1 = 86399, and 31 days plus 01:01:01 is 2678400 + 3661 = 2682061.
		assertEquals("0", PersPersonUtil.dateToLong("2000-01-01", PersPersonUtil.START_DATE));
		assertEquals("86399", PersPersonUtil.dateToLong("2000-01-01", PersPersonUtil.END_DATE));
		assertEquals("2682061", PersPersonUtil.dateToLong("2000-02-01 01:01:01", "time"));
		assertEquals("", PersPersonUtil.dateToLong("", PersPersonUtil.START_DATE));
		// 255 in base 10 becomes lower-case "ff" in base 16.
		assertEquals("ff", PersPersonUtil.convertCardNo("255", 10, 16));
		// A name without Chinese characters is given twice, joined by a comma; with the language
		// set to zh_CN, Chinese characters give the full spelling and the initials, and null gives
		// "".
		assertEquals("Ann Lee,Ann Lee", PersPersonUtil.getPersonNameSpell("Ann Lee"));
		PropertiesUtil.getProperties().setProperty("system.language", "zh_CN");
		assertEquals("zhangsan,zs", PersPersonUtil.getPersonNameSpell("张三"));
		assertEquals("", PersPersonUtil.getPersonNameSpell(null));
	}

	@Test
	public void attrMapReadsTheStoredExtendedAttributes() {
		PersPersonBean bean = new PersPersonBean();
		bean.setPin("63" + System.nanoTime() % 100000);
		bean.setName("Attr");
		bean.setAttrMap(Collections.singletonMap("attrValue3", "blue"));
		// The bean goes through the same import path as spreadsheet rows, here with the update
		// flag set to false.
		personBiz.importPersonData(departmentBiz.getAllPersDepartmentMap(), Collections.singleton(bean.getPin()),
				Arrays.asList(bean), false);
		clearSession();
		assertEquals(Collections.singletonMap("attrValue3", "blue"),
				personBiz.findUniqueByProperty("pin", bean.getPin()).getAttrMap());
		// A new person has an empty attribute map rather than null.
		assertTrue(new PersPerson().getAttrMap().isEmpty());
	}
}
