/*
 * Data access for PersPersonChange with only the generic IBaseDao operations.
 */
package com.zk.pers.dao;

import com.zk.common.dao.IBaseDao;
import com.zk.pers.entity.PersPersonChange;

public interface IPersPersonChangeDao extends IBaseDao<PersPersonChange> {
}
