/*
 * Data access for PersIssueCard with only the generic IBaseDao operations.
 */
package com.zk.pers.dao;

import com.zk.common.dao.IBaseDao;
import com.zk.pers.entity.PersIssueCard;

public interface IPersIssueCardDao extends IBaseDao<PersIssueCard> {
}
