/*
 * Department service on top of IBaseBiz. Ids come as Integer, int or String arrays, codes and
 * names as strings. Answers are department lists or single departments, maps keyed by string or
 * Integer, counts, and a String from getPersonByDept; delById and isMayDel take the same String[]
 * id form.
 */
package com.zk.pers.biz;

import com.zk.common.biz.generic.IBaseBiz;
import com.zk.pers.entity.PersDepartment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IPersDepartmentBiz extends IBaseBiz<PersDepartment> {

	List<Integer> getAuthUserDepartmentIds(Integer userId);

	List<PersDepartment> getPersDepartmentByName(String name);

	PersDepartment getPersDepartmentByCodeOrName(String deptCode, String deptName);

	Map<String, String> isMayDel(String[] ids);

	void delById(String[] ids);

	String getPersonByDept(String deptId, String modulePerson);

	void setDepartmentDown(int id);

	void setDepartmentUp(int id);

	List<PersDepartment> getVisDeptByCode(String visDeptCode);

	List<PersDepartment> getDeptList();

	long getDeptCountsByStatus();

	List<PersDepartment> getDeptByCode(String code);

	List<PersDepartment> getDeptListFilter();

	void editDept(PersDepartment department);

	Map<Integer, Integer> getDeptPersonCountInfo();

	Map<String, PersDepartment> getAllPersDepartmentMap();

	void updateDepartment(List<PersDepartment> saveList);

	PersDepartment getPersDepartmentByCode(String code);

	void deleteDepartByCode(String code);

	HashMap<Integer, Integer> getDeptPersonCount();

	List<PersDepartment> getDeptByNameAndParentFilterId(String name, PersDepartment parentDepartment, Integer id);

	Integer getIdCountByCode();

	Map<String, Integer> getNameAndIdMap();
}
