/*
 * Spring repository for PersLeaveAttributeValue rows; it adds no queries of its own to what
 * BaseDao provides.
 */
package com.zk.pers.dao.impl;

import com.zk.common.dao.BaseDao;
import com.zk.pers.dao.IPersLeaveAttributeValueDao;
import com.zk.pers.entity.PersLeaveAttributeValue;

import org.springframework.stereotype.Repository;

@Repository
public class PersLeaveAttributeValueDao extends BaseDao<PersLeaveAttributeValue> implements IPersLeaveAttributeValueDao {
}
