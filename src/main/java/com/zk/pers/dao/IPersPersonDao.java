/*
 * Data access for PersPerson with only the generic IBaseDao operations.
 */
package com.zk.pers.dao;

import com.zk.common.dao.IBaseDao;
import com.zk.pers.entity.PersPerson;

public interface IPersPersonDao extends IBaseDao<PersPerson> {
}
