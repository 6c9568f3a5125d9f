package com.zk.pers.dao.impl;

import com.zk.auth.util.AuthPermUtil;
import com.zk.common.dao.BaseDao;
import com.zk.pers.dao.IPersDepartmentDao;
import com.zk.pers.entity.PersDepartment;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class PersDepartmentDao extends BaseDao<PersDepartment> implements IPersDepartmentDao {

	/**
	 * The departments that the user is authorised for.
	 */
	@Override
	public List<Integer> getAuthUserDepartmentIds(Integer userId) {
		return find("select e.id from PersDepartment e join e.authUserSet u where u = ?", userId);
	}

	/**
	 * The number of direct sub-departments.
	 */
	@Override
	public long getSubDeptCountByDeptId(int deptId) {
		return this.<Long>find("select count(e.id) from PersDepartment e where e.parentDept.id = ?", deptId).get(0);
	}

	/**
	 * The departments of that code, hidden ones included (the visitors' department is hidden).
	 */
	@Override
	public List<PersDepartment> getVisDeptByCode(String visDeptCode) {
		return findBy("code", visDeptCode);
	}

	/**
	 * The number of normal (status 0) departments.
	 */
	@Override
	public long getDeptCountsByStatus() {
		return this.<Long>find("select count(e.id) from PersDepartment e where e.status = 0").get(0);
	}

	/**
	 * The normal departments of that code.
	 */
	@Override
	public List<PersDepartment> getDeptByCode(String code) {
		return find("from PersDepartment e where e.code = ? and e.status = 0", code);
	}

	/**
	 * The normal departments that the signed-in user may see.
	 */
	@Override
	public List<PersDepartment> getDeptListFilter() {
		return find("from PersDepartment e where e.status = 0"
				+ AuthPermUtil.getFilterHqlByUser(PersDepartment.class, "e"));
	}

	/**
	 * The departments of that name under the same parent, the department of that id aside.
	 */
	@Override
	public List<PersDepartment> getDeptByNameAndParentFilterId(String name, PersDepartment parentDepartment,
			Integer id) {
		List<Object> values = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder("from PersDepartment e where e.name = ?");
		values.add(name);
		if (parentDepartment == null) {
			hql.append(" and e.parentDept is null");
		} else {
			hql.append(" and e.parentDept.id = ?");
			values.add(parentDepartment.getId());
		}
		if (id != null) {
			hql.append(" and e.id <> ?");
			values.add(id);
		}
		return find(hql.toString(), values.toArray());
	}

	/**
	 * The number of departments that have a code, the count the licence limits.
	 */
	@Override
	public Integer getIdCountByCode() {
		return this.<Long>find("select count(e.id) from PersDepartment e where e.code is not null").get(0).intValue();
	}

	@Override
	public List<Object[]> getNameAndId() {
		return find("select e.name, e.id from PersDepartment e");
	}
}
