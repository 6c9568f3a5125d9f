/*
 * Spells each character of the text on its own with pinyin4j, without tone marks. Characters that
 * have no pinyin are copied unchanged.
 */
package com.zk.common.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Spells Chinese characters in pinyin; other characters stay as they are.
 */
public class PinyinUtil {

	public static String converterToSpell(String text) {
		return spell(text, false);
	}

	public static String converterToFirstSpell(String text) {
		return spell(text, true);
	}

	/**
	 * A new output format is made on each call, so no state is shared between calls. The text must
	 * not be null.
	 */
	private static String spell(String text, boolean firstLetters) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] pinyin = null;
			try {
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				throw new IllegalStateException(e);
			}
			// Null or empty means the character has no Chinese reading, such as a letter or digit,
			// so it is kept.
			if (pinyin == null || pinyin.length == 0) {
				sb.append(c);
			} else {
				// A character with several readings always takes its first; in first-letter mode
				// only that reading's initial is kept, so "中a" gives "za".
				sb.append(firstLetters ? pinyin[0].substring(0, 1) : pinyin[0]);
			}
		}
		return sb.toString();
	}
}
