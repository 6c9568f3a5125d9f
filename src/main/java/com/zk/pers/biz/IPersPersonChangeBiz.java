/*
 * Service for PersPersonChange adding savePersPersonChange for a department, person and reason,
 * and deleteByDepartIds taking a list of Integer ids.
 */
package com.zk.pers.biz;

import com.zk.common.biz.generic.IBaseBiz;
import com.zk.pers.entity.PersDepartment;
import com.zk.pers.entity.PersPerson;
import com.zk.pers.entity.PersPersonChange;

import java.util.List;

public interface IPersPersonChangeBiz extends IBaseBiz<PersPersonChange> {

	void savePersPersonChange(PersDepartment dept, PersPerson person, String changeReason);

	void deleteByDepartIds(List<Integer> idList);
}
