/*
 * Data access for PersLeaveAttributeValue with only the generic IBaseDao operations.
 */
package com.zk.pers.dao;

import com.zk.common.dao.IBaseDao;
import com.zk.pers.entity.PersLeaveAttributeValue;

public interface IPersLeaveAttributeValueDao extends IBaseDao<PersLeaveAttributeValue> {
}
