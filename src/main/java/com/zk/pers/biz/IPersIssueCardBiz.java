/*
 * Service for PersIssueCard; PersPersonBiz calls savePersIssueCard for each card it saves, with
 * state CARD_VALID.
 */
package com.zk.pers.biz;

import com.zk.common.biz.generic.IBaseBiz;
import com.zk.pers.entity.PersCard;
import com.zk.pers.entity.PersIssueCard;

public interface IPersIssueCardBiz extends IBaseBiz<PersIssueCard> {

	void savePersIssueCard(PersCard validCard, Short cardState);

	void createIssueInfo(String pin, String name, String lastName, String cardNo, short operationType);
}
