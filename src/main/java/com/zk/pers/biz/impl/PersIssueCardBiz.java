/*
 * Writes card issue history rows, each stamped with the current time and the logged-in operator's
 * username. savePersIssueCard copies the card number, issue time and owner's pin and names from an
 * existing card. createIssueInfo takes those values as arguments and sets the issue time to now.
 */
package com.zk.pers.biz.impl;

import com.zk.auth.util.AuthPermUtil;
import com.zk.common.biz.generic.BaseBiz;
import com.zk.pers.biz.IPersIssueCardBiz;
import com.zk.pers.dao.IPersIssueCardDao;
import com.zk.pers.entity.PersCard;
import com.zk.pers.entity.PersIssueCard;

import java.sql.Timestamp;
import java.util.Date;

import org.springframework.stereotype.Service;

@Service
public class PersIssueCardBiz extends
		BaseBiz<PersIssueCard,IPersIssueCardDao> 
		implements IPersIssueCardBiz {


	@Override
	public void savePersIssueCard(PersCard validCard,Short cardState) {
		PersIssueCard persIssueCard = new PersIssueCard();
		persIssueCard.setChangeTime(new Timestamp(new Date().getTime()));
		persIssueCard.setCardState(cardState);
		persIssueCard.setCardNo(validCard.getCardNo());
		persIssueCard.setIssueTime(validCard.getIssueTime());
		persIssueCard.setPin(validCard.getPerson().getPin());
		persIssueCard.setName(validCard.getPerson().getName());
		persIssueCard.setLastName(validCard.getPerson().getLastName());
		persIssueCard.setOperator(AuthPermUtil.getUsername());
		save(persIssueCard);
	}

	@Override
	public void createIssueInfo(String pin, String name, String lastName, String cardNo,
				short operationType) {

		PersIssueCard persIssueCard = new PersIssueCard();
		persIssueCard.setChangeTime(new Timestamp(new Date().getTime()));
		persIssueCard.setCardState(operationType);
		persIssueCard.setOperator(AuthPermUtil.getUsername());
		persIssueCard.setPin(pin);
		persIssueCard.setName(name);
		persIssueCard.setLastName(lastName);
		persIssueCard.setCardNo(cardNo);
		// Issue time and change time both come from the moment of the call, as two separate
		// timestamps.
		persIssueCard.setIssueTime(new Timestamp(new Date().getTime()));
		dao.save(persIssueCard);		
	}

}
