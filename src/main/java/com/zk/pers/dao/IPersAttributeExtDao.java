/*
 * Data access for PersAttributeExt with only the generic IBaseDao operations.
 */
package com.zk.pers.dao;

import com.zk.common.dao.IBaseDao;
import com.zk.pers.entity.PersAttributeExt;

public interface IPersAttributeExtDao extends IBaseDao<PersAttributeExt> {
}
