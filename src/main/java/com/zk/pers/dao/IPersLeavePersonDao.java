/*
 * Data access for PersLeavePerson with only the generic IBaseDao operations.
 */
package com.zk.pers.dao;

import com.zk.common.dao.IBaseDao;
import com.zk.pers.entity.PersLeavePerson;

public interface IPersLeavePersonDao extends IBaseDao<PersLeavePerson> {
}
