/*
 * Card service adding a check for a card number held by another person.
 */
package com.zk.pers.biz.impl;

import com.zk.common.biz.generic.BaseBiz;
import com.zk.pers.biz.IPersCardBiz;
import com.zk.pers.dao.IPersCardDao;
import com.zk.pers.entity.PersCard;

import org.springframework.stereotype.Service;

@Service
public class PersCardBiz extends BaseBiz<PersCard, IPersCardDao> implements IPersCardBiz {

	/**
	 * True when a person with another pin holds the card.
	 */
	@Override
	public boolean checkCardNoNotPinIsExist(String cardNo, String pin) {
		// count(...) answers exactly one row; cards whose person has the given pin do not count.
		return dao.<Long>find("select count(e.id) from PersCard e where e.cardNo = ? and e.person.pin <> ?", cardNo,
				pin).get(0) > 0;
	}
}
