/*
 * Provides the generic base operations for leave-person attribute values, which PersLeavePersonBiz
 * uses to delete them.
 */
package com.zk.pers.biz.impl;

import com.zk.common.biz.generic.BaseBiz;
import com.zk.pers.biz.IPersLeaveAttributeValueBiz;
import com.zk.pers.dao.IPersLeaveAttributeValueDao;
import com.zk.pers.entity.PersLeaveAttributeValue;

import org.springframework.stereotype.Service;

@Service
public class PersLeaveAttributeValueBiz extends BaseBiz<PersLeaveAttributeValue, IPersLeaveAttributeValueDao>
		implements
			IPersLeaveAttributeValueBiz {
}
