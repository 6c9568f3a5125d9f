/*
 * Spring repository for PersPerson rows, adding no queries to those it inherits from BaseDao.
 */
package com.zk.pers.dao.impl;

import com.zk.common.dao.BaseDao;
import com.zk.pers.dao.IPersPersonDao;
import com.zk.pers.entity.PersPerson;

import org.springframework.stereotype.Repository;

@Repository
public class PersPersonDao extends BaseDao<PersPerson> implements IPersPersonDao {
}
