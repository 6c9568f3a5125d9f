/*
 * Data access for PersCertificate with only the generic IBaseDao operations.
 */
package com.zk.pers.dao;

import com.zk.common.dao.IBaseDao;
import com.zk.pers.entity.PersCertificate;

public interface IPersCertificateDao extends IBaseDao<PersCertificate> {
}
