/*
 * Spring repository for PersAttribute that inherits all behaviour from BaseDao.
 */
package com.zk.pers.dao.impl;

import com.zk.common.dao.BaseDao;
import com.zk.pers.dao.IPersAttributeDao;
import com.zk.pers.entity.PersAttribute;

import org.springframework.stereotype.Repository;

@Repository
public class PersAttributeDao extends BaseDao<PersAttribute> implements IPersAttributeDao {
}
