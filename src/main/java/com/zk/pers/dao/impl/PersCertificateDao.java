/*
 * Spring repository for PersCertificate rows; it adds no queries of its own to what BaseDao
 * provides.
 */
package com.zk.pers.dao.impl;

import com.zk.common.dao.BaseDao;
import com.zk.pers.dao.IPersCertificateDao;
import com.zk.pers.entity.PersCertificate;

import org.springframework.stereotype.Repository;

@Repository
public class PersCertificateDao extends BaseDao<PersCertificate> implements IPersCertificateDao {
}
