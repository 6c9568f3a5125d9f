/*
 * Person service, implemented by PersPersonBiz, including the import that takes a department map,
 * the pins to match and the beans to save.
 */
package com.zk.pers.biz;

import com.zk.common.biz.generic.IBaseBiz;
import com.zk.pers.bean.PersPersonBean;
import com.zk.pers.entity.PersDepartment;
import com.zk.pers.entity.PersPerson;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IPersPersonBiz extends IBaseBiz<PersPerson> {

	long getPersPersonCountByDeptId(int deptId);

	void delRealById(String ids);

	List<String> getForcePwdList();

	Map<String, Integer> importPersonData(Map<String, PersDepartment> deptMap, Set<String> pins,
			Collection<PersPersonBean> personBeans, boolean update);

	Long getIdCountByPersonType(short personType);
}
