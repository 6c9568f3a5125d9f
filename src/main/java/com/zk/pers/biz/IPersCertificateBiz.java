/*
 * Service for PersCertificate with only the generic IBaseBiz operations.
 */
package com.zk.pers.biz;

import com.zk.common.biz.generic.IBaseBiz;
import com.zk.pers.entity.PersCertificate;

public interface IPersCertificateBiz extends IBaseBiz<PersCertificate> {
}
