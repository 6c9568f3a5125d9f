/*
 * Service for PersLeaveCertificate adding copyCertificateByPersonId by int id and isBlackList by
 * certificate number.
 */
package com.zk.pers.biz;

import com.zk.common.biz.generic.IBaseBiz;
import com.zk.pers.entity.PersLeaveCertificate;

public interface IPersLeaveCertificateBiz extends IBaseBiz<PersLeaveCertificate> {

	void copyCertificateByPersonId(int id);

	boolean isBlackList(String certNumber);
}
