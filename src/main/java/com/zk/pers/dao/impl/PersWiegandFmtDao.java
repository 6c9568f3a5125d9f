/*
 * Spring repository for PersWiegandFmt rows; it adds no queries of its own to what BaseDao
 * provides.
 */
package com.zk.pers.dao.impl;

import com.zk.common.dao.BaseDao;
import com.zk.pers.dao.IPersWiegandFmtDao;
import com.zk.pers.entity.PersWiegandFmt;

import org.springframework.stereotype.Repository;

@Repository
public class PersWiegandFmtDao extends BaseDao<PersWiegandFmt> implements IPersWiegandFmtDao {
}
