/*
 * Spring service for PersCertificate that inherits all behaviour from BaseBiz over
 * IPersCertificateDao.
 */
package com.zk.pers.biz.impl;

import com.zk.common.biz.generic.BaseBiz;
import com.zk.pers.biz.IPersCertificateBiz;
import com.zk.pers.dao.IPersCertificateDao;
import com.zk.pers.entity.PersCertificate;

import org.springframework.stereotype.Service;

@Service
public class PersCertificateBiz extends BaseBiz<PersCertificate, IPersCertificateDao> implements IPersCertificateBiz {
}
