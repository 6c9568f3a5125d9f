/*
 * Service for PersLeavePerson adding delLeavePerson by int id and batchLeave, which takes one
 * leave record and the ids as a single string.
 */
package com.zk.pers.biz;

import com.zk.common.biz.generic.IBaseBiz;
import com.zk.pers.entity.PersLeavePerson;

public interface IPersLeavePersonBiz extends IBaseBiz<PersLeavePerson> {

	void delLeavePerson(int id);

	void batchLeave(PersLeavePerson perLeavePerson, String ids);
}
