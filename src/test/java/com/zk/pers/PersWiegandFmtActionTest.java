/*
 * Drives the wiegand-format actions over HTTP-like calls and checks both their JSON answers and
 * what was stored or put in request attributes. Most tests build a fresh format through
 * byPositions, with a nanoTime suffix so names never clash within the shared database. Deletion
 * relies on the access-control module's server answering, and its data listing format 50 as used
 * by a device.
 */
package com.zk.pers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zk.pers.biz.impl.PersWiegandFmtBiz;
import com.zk.pers.entity.PersWiegandFmt;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Wiegand formats (the access-control stand-in must run: its devices use format 50).
 */
public class PersWiegandFmtActionTest extends PersTestBase {

	@Autowired
	private PersWiegandFmtBiz wiegandFmtBiz;

	/**
	 * Builds a 26-bit format: parity bits at 1 and 26, 8 site bits from 2, 16 card bits from 10,
	 * even parity over bits 1-13 and odd parity over 14-26.
	 */
	private PersWiegandFmt byPositions(String name) throws Exception {
		assertEquals("{\"ret\":\"ok\",\"msg\":\"\"}", call("/persWiegandFmt_edit.action", "wiegandFmt.name", name,
				"wiegandFmt.wiegandCount", "26", "wiegandFmt.wiegandMode", "1", "eStart", "1", "eCount", "13", "oStart",
				"14", "oCount", "13", "sStart", "2", "sCount", "8", "cStart", "10", "cCount", "16", "firstParity", "1",
				"secondParity", "26"));
		return wiegandFmtBiz.findUniqueByProperty("name", name);
	}

	@Test
	public void editBuildsTheFormatsFromBitPositionsAndGetByIdReadsThemBack() throws Exception {
		PersWiegandFmt fmt = byPositions("W26 " + System.nanoTime());
		// Traced: p, then bits 2-9 as s, bits 10-25 as c, then p gives 1+8+16+1 = 26 characters.
		assertEquals("pssssssssccccccccccccccccp", fmt.getCardFmt());
		assertEquals("eeeeeeeeeeeeeooooooooooooo", fmt.getParityFmt());
		// getById splits the stored strings back into start and count attributes.
		call("/persWiegandFmt_getById.action", "id", fmt.getId().toString());
		assertEquals(14, request.getAttribute("oStart"));
		assertEquals(13, request.getAttribute("eCount"));
		assertEquals(2, request.getAttribute("sStart"));
		assertEquals(16, request.getAttribute("cCount"));
		assertEquals(26, request.getAttribute("secondParity"));

		// Bit 1 has no role, so it comes out as x before fff (2-4) and cccc (5-8).
		call("/persWiegandFmt_edit.action", "wiegandFmt.name", "F" + fmt.getName(), "wiegandFmt.wiegandCount", "8",
				"wiegandFmt.wiegandMode", "1", "fStart", "2", "fCount", "3", "cStart", "5", "cCount", "4");
		assertEquals("xfffcccc", wiegandFmtBiz.findUniqueByProperty("name", "F" + fmt.getName()).getCardFmt());
	}

	@Test
	public void editKeepsTheFormatsOfTheCustomMode() throws Exception {
		String name = "Custom " + System.nanoTime();
		// Mode 2 takes the strings as typed instead of building them from positions.
		call("/persWiegandFmt_edit.action", "wiegandFmt.name", name, "wiegandFmt.wiegandCount", "4",
				"wiegandFmt.wiegandMode", "2", "wiegandFmt.cardFmt", "pccp", "wiegandFmt.parityFmt", "eeoo");
		assertEquals("pccp", wiegandFmtBiz.findUniqueByProperty("name", name).getCardFmt());
		// No id is sent: the format is found from its card and parity strings, and "pccp" gives a
		// card count of 2.
		call("/persWiegandFmt_getById.action", "wiegandFmt.cardFmt", "pccp", "wiegandFmt.parityFmt", "eeoo");
		assertEquals(name, ((PersWiegandFmt) request.getAttribute("tempWiegandFmt")).getName());
		assertEquals(2, request.getAttribute("cCount"));
	}

	@Test
	public void getAllHidesTheAutomaticFormat() throws Exception {
		String all = call("/persWiegandFmt_getAll.action", "pager.pageSize", "100");
		assertTrue(all.contains("\"name\":\"Wiegand 26\"") && !all.contains("\"name\":\"Auto\""));
		// The automatic format is hidden from the paged list but still offered, as id 1, in the
		// choice data.
		assertTrue(call("/persWiegandFmt_getAllJsonData.action").contains("{\"wiegandId\":1,\"wiegandName\":\"Auto\"}"));
	}

	@Test
	public void delAsksTheAccessControlModuleAndKeepsShippedFormats() throws Exception {
		PersWiegandFmt fmt = byPositions("Del " + System.nanoTime());
		// Format 3 is among the shipped ones and is refused before the access-control module is
		// asked.
		assertEquals("{\"ret\":\"500\",\"msg\":\"Initial wiegand formats cannot be deleted\"}",
				call("/persWiegandFmt_del.action", "ids", "3"));
		// One used id in the list refuses the whole call, so fmt is not deleted here either.
		assertEquals("{\"ret\":\"500\",\"msg\":\"A device of the access-control module uses this wiegand format\"}",
				call("/persWiegandFmt_del.action", "ids", fmt.getId() + ",50"));
		assertEquals("{\"ret\":\"ok\",\"msg\":\"\"}", call("/persWiegandFmt_del.action", "ids", fmt.getId().toString()));
		assertNull(wiegandFmtBiz.get(fmt.getId()));
	}

	@Test
	public void isExistAnswersWhetherTheNameIsFree() throws Exception {
		PersWiegandFmt fmt = byPositions("Name " + System.nanoTime());
		// "false" means taken; sending the format's own id excludes it, so the name counts as
		// free.
		assertEquals("false", call("/persWiegandFmt_isExist.action", "wiegandFmt.name", fmt.getName()));
		assertEquals("true", call("/persWiegandFmt_isExist.action", "wiegandFmt.name", fmt.getName(), "wiegandFmt.id",
				fmt.getId().toString()));
	}

	@Test
	public void checkSiteCodeRefusesCodesTooBigForTheirBits() throws Exception {
		// 8 bits hold 0 to 255, so 256 needs a ninth bit.
		assertEquals("true", call("/persWiegandFmt_checkSiteCode.action", "siteCode", "255", "siteCodeCount", "8"));
		assertEquals("false", call("/persWiegandFmt_checkSiteCode.action", "siteCode", "256", "siteCodeCount", "8"));
	}
}
