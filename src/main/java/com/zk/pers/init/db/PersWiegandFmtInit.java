package com.zk.pers.init.db;

import com.zk.common.bean.InitDBDataRunnable;
import com.zk.common.util.ApplicationContextUtil;
import com.zk.common.util.PropertiesUtil;
import com.zk.pers.biz.impl.PersWiegandFmtBiz;
import com.zk.pers.entity.PersWiegandFmt;
import com.zk.pers.util.PersConstUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化韦根格式: id 1 the automatic format, ids 2 to 10 common public layouts, each with the
 * cardFmt and parityFmt that edit builds from its bit positions ('p' the leading and trailing
 * parity bits, 's' site code, 'c' card number; 'e' even and 'o' odd parity coverage).
 */
public class PersWiegandFmtInit implements InitDBDataRunnable {

	public List<PersWiegandFmt> getInitDBData() {
		List<PersWiegandFmt> fmtList = new ArrayList<PersWiegandFmt>();
		if ("false".equals(PropertiesUtil.getValue("system.isUpgrade"))) {
			List<PersWiegandFmt> tempFmtList = new ArrayList<PersWiegandFmt>();
			tempFmtList.add(fmt("Auto", 0, "", ""));
			tempFmtList.add(fmt("Wiegand 26", 26, "p" + repeat('s', 8) + repeat('c', 16) + "p", parity(26, 13)));
			tempFmtList.add(fmt("Wiegand 26 without site code", 26, "p" + repeat('c', 24) + "p", parity(26, 13)));
			tempFmtList.add(fmt("Wiegand 34", 34, "p" + repeat('s', 8) + repeat('c', 24) + "p", parity(34, 17)));
			tempFmtList.add(fmt("Wiegand 34 without site code", 34, "p" + repeat('c', 32) + "p", parity(34, 17)));
			tempFmtList.add(fmt("Wiegand 36", 36, "p" + repeat('s', 16) + repeat('c', 18) + "p", parity(36, 18)));
			tempFmtList.add(fmt("Wiegand 37", 37, "p" + repeat('s', 16) + repeat('c', 19) + "p", parity(37, 18)));
			tempFmtList.add(fmt("Wiegand 37 without site code", 37, "p" + repeat('c', 35) + "p", parity(37, 18)));
			tempFmtList.add(fmt("Wiegand 35", 35, "p" + repeat('s', 12) + repeat('c', 20) + "p", parity(35, 17)));
			tempFmtList.add(fmt("Wiegand 66", 66, "p" + repeat('c', 64) + "p", parity(66, 33)));

			PersWiegandFmtBiz wiegandFmtBiz = (PersWiegandFmtBiz) ApplicationContextUtil
					.getBean(PersWiegandFmtBiz.class);
			for (int i = 0; i < tempFmtList.size(); i++) {
				// The format at list position i is kept only if id i+1 is free.
				if (wiegandFmtBiz.get(i + 1) == null) {
					fmtList.add(tempFmtList.get(i));
				}
			}
		}
		return fmtList;
	}

	private static PersWiegandFmt fmt(String name, int count, String cardFmt, String parityFmt) {
		PersWiegandFmt fmt = new PersWiegandFmt();
		fmt.setName(name);
		fmt.setWiegandCount(count);
		fmt.setWiegandMode(PersConstUtil.WG_DEFAULT_MODE);
		fmt.setCardFmt(cardFmt);
		fmt.setParityFmt(parityFmt);
		fmt.setIsDefaultFmt(false);
		return fmt;
	}

	/**
	 * Even parity over the first half bits, odd parity over the rest.
	 */
	private static String parity(int count, int evenBits) {
		return repeat('e', evenBits) + repeat('o', count - evenBits);
	}

	private static String repeat(char c, int count) {
		return String.valueOf(c).repeat(count);
	}

	/**
	 * After the departments.
	 */
	public int getInitOrder() {
		return 25;
	}
}
