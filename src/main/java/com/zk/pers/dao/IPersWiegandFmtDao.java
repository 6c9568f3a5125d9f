/*
 * Data access for PersWiegandFmt with only the generic IBaseDao operations.
 */
package com.zk.pers.dao;

import com.zk.common.dao.IBaseDao;
import com.zk.pers.entity.PersWiegandFmt;

public interface IPersWiegandFmtDao extends IBaseDao<PersWiegandFmt> {
}
