/*
 * Spring repository for PersLeavePerson rows; it adds no queries of its own to what BaseDao
 * provides.
 */
package com.zk.pers.dao.impl;

import com.zk.common.dao.BaseDao;
import com.zk.pers.dao.IPersLeavePersonDao;
import com.zk.pers.entity.PersLeavePerson;

import org.springframework.stereotype.Repository;

@Repository
public class PersLeavePersonDao extends BaseDao<PersLeavePerson> implements IPersLeavePersonDao {
}
