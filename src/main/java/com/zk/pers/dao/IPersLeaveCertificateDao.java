package com.zk.pers.dao;

import com.zk.common.dao.IBaseDao;
import com.zk.pers.entity.PersLeaveCertificate;

public interface IPersLeaveCertificateDao extends IBaseDao<PersLeaveCertificate> {

	/**
	 * Copies the certificates of the person into the leave certificates of the leave record with
	 * the same id.
	 */
	void copyCertificateByPersonId(int id);
}
