/*
 * Handles certificates kept for persons who have left: it copies a person's certificates over and
 * checks whether a certificate number is blacklisted.
 */
package com.zk.pers.biz.impl;

import com.zk.common.biz.generic.BaseBiz;
import com.zk.pers.biz.IPersLeaveCertificateBiz;
import com.zk.pers.dao.IPersLeaveCertificateDao;
import com.zk.pers.entity.PersLeaveCertificate;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 已离开证件
 */
@Service
public class PersLeaveCertificateBiz extends BaseBiz<PersLeaveCertificate, IPersLeaveCertificateDao>
		implements
			IPersLeaveCertificateBiz {

	@Override
	public void copyCertificateByPersonId(int id) {
		dao.copyCertificateByPersonId(id);		
	}
	
	@Override
	public boolean isBlackList(String certNumber) {
		boolean flag = false;
		List<PersLeaveCertificate> persLeaveCertificateList = dao.findBy("certNumber", certNumber);
		if(persLeaveCertificateList != null && persLeaveCertificateList.size() > 0) {
			for(PersLeaveCertificate temp : persLeaveCertificateList) {
				if("0".equals(temp.getPerson().getIsReuse())) {
					flag = true;
				}
			}
		}
		return flag;
	}

}
