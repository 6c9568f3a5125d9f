/*
 * Spring repository for PersAttributeExt that inherits all behaviour from BaseDao.
 */
package com.zk.pers.dao.impl;

import com.zk.common.dao.BaseDao;
import com.zk.pers.dao.IPersAttributeExtDao;
import com.zk.pers.entity.PersAttributeExt;

import org.springframework.stereotype.Repository;

@Repository
public class PersAttributeExtDao extends BaseDao<PersAttributeExt> implements IPersAttributeExtDao {
}
