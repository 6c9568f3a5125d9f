/*
 * Data access for PersAttribute with only the generic IBaseDao operations.
 */
package com.zk.pers.dao;

import com.zk.common.dao.IBaseDao;
import com.zk.pers.entity.PersAttribute;

public interface IPersAttributeDao extends IBaseDao<PersAttribute> {
}
