/*
 * Data access for PersCard with only the generic IBaseDao operations.
 */
package com.zk.pers.dao;

import com.zk.common.dao.IBaseDao;
import com.zk.pers.entity.PersCard;

public interface IPersCardDao extends IBaseDao<PersCard> {
}
