/*
 * Department data access adding queries that answer Integer id lists, long counts, department
 * lists, a single Integer, and Object[] rows from getNameAndId.
 */
package com.zk.pers.dao;

import com.zk.common.dao.IBaseDao;
import com.zk.pers.entity.PersDepartment;

import java.util.List;

public interface IPersDepartmentDao extends IBaseDao<PersDepartment> {

	List<Integer> getAuthUserDepartmentIds(Integer userId);

	long getSubDeptCountByDeptId(int deptId);

	List<PersDepartment> getVisDeptByCode(String visDeptCode);

	long getDeptCountsByStatus();

	List<PersDepartment> getDeptByCode(String code);

	List<PersDepartment> getDeptListFilter();

	List<PersDepartment> getDeptByNameAndParentFilterId(String name, PersDepartment parentDepartment, Integer id);

	Integer getIdCountByCode();

	List<Object[]> getNameAndId();
}
