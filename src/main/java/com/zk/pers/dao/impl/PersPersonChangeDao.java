/*
 * Spring repository for PersPersonChange rows; it adds no queries of its own to what BaseDao
 * provides.
 */
package com.zk.pers.dao.impl;

import com.zk.common.dao.BaseDao;
import com.zk.pers.dao.IPersPersonChangeDao;
import com.zk.pers.entity.PersPersonChange;

import org.springframework.stereotype.Repository;

@Repository
public class PersPersonChangeDao extends BaseDao<PersPersonChange> implements IPersPersonChangeDao {
}
