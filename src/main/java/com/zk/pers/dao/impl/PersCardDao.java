/*
 * Spring repository for PersCard rows, adding no queries to those it inherits from BaseDao.
 */
package com.zk.pers.dao.impl;

import com.zk.common.dao.BaseDao;
import com.zk.pers.dao.IPersCardDao;
import com.zk.pers.entity.PersCard;

import org.springframework.stereotype.Repository;

@Repository
public class PersCardDao extends BaseDao<PersCard> implements IPersCardDao {
}
