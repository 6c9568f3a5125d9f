/*
 * Spring repository for PersLeaveCertificate rows that adds one bulk copy from a person's current
 * certificates into the leave table.
 */
package com.zk.pers.dao.impl;

import com.zk.common.dao.BaseDao;
import com.zk.pers.dao.IPersLeaveCertificateDao;
import com.zk.pers.entity.PersLeaveCertificate;

import org.springframework.stereotype.Repository;

@Repository
public class PersLeaveCertificateDao extends BaseDao<PersLeaveCertificate> implements IPersLeaveCertificateDao {

	@Override
	public void copyCertificateByPersonId(int id) {
		// One native insert-select copies each pers_certificate row of person id, keeping the same
		// person_id; a person with no certificates inserts nothing, and calling it twice adds the
		// rows twice.
		excuteSQL("insert into pers_leave_certificate (person_id, cert_type, cert_number, cert_status)"
				+ " select person_id, cert_type, cert_number, cert_status from pers_certificate where person_id = ?1", id);
	}
}
