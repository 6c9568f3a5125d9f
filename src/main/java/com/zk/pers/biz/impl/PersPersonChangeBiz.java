/*
 * Records and removes person-change entries that link a person to a department.
 * savePersPersonChange stores one entry stamped with the current time and the given reason.
 * deleteByDepartIds removes all entries for a list of department ids in one HQL statement, and
 * PersDepartmentBiz.delById calls it before deleting those departments.
 */
package com.zk.pers.biz.impl;

import com.zk.common.biz.generic.BaseBiz;
import com.zk.pers.biz.IPersPersonChangeBiz;
import com.zk.pers.dao.IPersPersonChangeDao;
import com.zk.pers.entity.PersDepartment;
import com.zk.pers.entity.PersPerson;
import com.zk.pers.entity.PersPersonChange;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class PersPersonChangeBiz extends
		BaseBiz<PersPersonChange, IPersPersonChangeDao>	implements
		IPersPersonChangeBiz {


	@Override
	public void savePersPersonChange(PersDepartment dept, PersPerson person, String changeReason) {
		PersPersonChange persPersonChange = new PersPersonChange();
		persPersonChange.setDept(dept);
		persPersonChange.setPerson(person);
		persPersonChange.setChangeDate(new Timestamp(new Date().getTime()));
		persPersonChange.setChangeReason(changeReason);
		this.save(persPersonChange);

	}

	@Override
	public void deleteByDepartIds(List<Integer> idList) {
		dao.excuteHqlByNamedParams( "delete PersPersonChange where dept.id in (:idList)",
                new String[] { "idList" }, new Object[] {idList});
		
	}
}
