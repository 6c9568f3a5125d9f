/*
 * Builds the default department tree to seed on a fresh install: a root department and, unless
 * turned off by a property, three child departments under it. Only departments whose id, by list
 * position, is not yet stored are returned.
 */
package com.zk.pers.init.db;

import com.zk.common.bean.InitDBDataRunnable;
import com.zk.common.util.ApplicationContextUtil;
import com.zk.common.util.PropertiesUtil;
import com.zk.pers.biz.IPersDepartmentBiz;
import com.zk.pers.entity.PersDepartment;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 初始化组织机构
 */
public class PersDepartmentInit implements InitDBDataRunnable {
	public List<PersDepartment> getInitDBData() {
		

		List<PersDepartment> deptList = new ArrayList<PersDepartment>();
												
		// Same gate as the attribute seeding: nothing is built unless system.isUpgrade is exactly
		// "false".
		if ("false".equals(PropertiesUtil.getValue("system.isUpgrade"))) {
		List<PersDepartment> tempDeptList = new ArrayList<PersDepartment>();
		
		// The root gets code "1"; its display name is looked up by key through
		// ApplicationContextUtil.getValue.
		PersDepartment department1 = new PersDepartment("1", ApplicationContextUtil.getValue("pers_dept_initDept"), 1);
		tempDeptList.add(department1);

		//判断是否初始化其他的部门
		String isInitDept=PropertiesUtil.getValue("pers.init.otherDeptement");
		// A missing or blank property counts as true; any other value, e.g. "false", yields only
		// the root department.
		if(StringUtils.isBlank(isInitDept) || "true".equals(isInitDept)){
			
			PersDepartment department2 = new PersDepartment("2", ApplicationContextUtil.getValue("pers_dept_deptMarket"), 2);
			// The children reference the department1 object built above as their parent.
			department2.setParentDept(department1);
			tempDeptList.add(department2);

			PersDepartment department3 = new PersDepartment("3", ApplicationContextUtil.getValue("pers_dept_deptRD"), 3);
			department3.setParentDept(department1);
			tempDeptList.add(department3);

			PersDepartment department4 = new PersDepartment("4", ApplicationContextUtil.getValue("pers_dept_deptFinancial"), 4);
			department4.setParentDept(department1);
			tempDeptList.add(department4);
		}
		
		IPersDepartmentBiz deptBiz = (IPersDepartmentBiz) ApplicationContextUtil.getBean(IPersDepartmentBiz.class);

		for (int i = 0; i < tempDeptList.size(); i++) {
			// Position i maps to id i + 1, so if id 1 already exists but 2 to 4 do not, only the
			// three children are returned.
			if (deptBiz.get(i + 1) == null) {
				deptList.add(tempDeptList.get(i));
			}
		}
		}
		return deptList;

		
	}

	/**
	 * Init order 21, lower than the 23 used for attribute seeding.
	 */
	public int getInitOrder() {
		return 21;
	}
}
