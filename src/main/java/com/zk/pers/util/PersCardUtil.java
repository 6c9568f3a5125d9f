package com.zk.pers.util;

import com.zk.common.util.PropertiesUtil;

import java.math.BigInteger;

public class PersCardUtil {

	/**
	 * True when the card number fits in pers.cardLen bits; it is read as hexadecimal when
	 * pers.cardHex is 1.
	 */
	public static boolean checkCardBit(String cardNo) {
		int radix = PersConstUtil.CARD_HEXADECIMAL.equals(PropertiesUtil.getValue("pers.cardHex")) ? 16 : 10;
		return new BigInteger(cardNo, radix).bitLength() <= Integer.parseInt(PropertiesUtil.getValue("pers.cardLen"));
	}
}
