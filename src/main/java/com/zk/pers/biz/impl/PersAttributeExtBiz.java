/*
 * Spring service for PersAttributeExt that inherits all behaviour from BaseBiz over
 * IPersAttributeExtDao.
 */
package com.zk.pers.biz.impl;

import com.zk.common.biz.generic.BaseBiz;
import com.zk.pers.biz.IPersAttributeExtBiz;
import com.zk.pers.dao.IPersAttributeExtDao;
import com.zk.pers.entity.PersAttributeExt;

import org.springframework.stereotype.Service;

@Service
public class PersAttributeExtBiz extends BaseBiz<PersAttributeExt, IPersAttributeExtDao> implements IPersAttributeExtBiz {
}
