/*
 * Wiegand format service whose edit saves a format and then hands it to the inner-invoke
 * component.
 */
package com.zk.pers.biz.impl;

import com.zk.common.biz.generic.BaseBiz;
import com.zk.pers.dao.IPersWiegandFmtDao;
import com.zk.pers.entity.PersWiegandFmt;
import com.zk.pers.innerinvoke.PersWiegandFmtInnerInvokeAbstract;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PersWiegandFmtBiz extends BaseBiz<PersWiegandFmt, IPersWiegandFmtDao> {

	@Autowired
	private PersWiegandFmtInnerInvokeAbstract persWiegandFmtInnerInvoke;

	/**
	 * Saves the format and hands it to the modules that use it.
	 */
	public void edit(PersWiegandFmt wiegandFmt) {
		// Stored first, then handed on to the inner invoke.
		dao.save(wiegandFmt);
		persWiegandFmtInnerInvoke.edit(wiegandFmt);
	}
}
