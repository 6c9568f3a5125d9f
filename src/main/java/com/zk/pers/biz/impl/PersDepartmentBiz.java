/*
 * Manages department records: lookups by code, name and id, a check before deletion, deletion
 * together with the rows that refer to the departments, reordering siblings by sortNo, saving with
 * timestamps, and person counts per department. isMayDel reports, for each selected id, the first
 * reason it cannot be deleted: it is the initial department with id 1, it has persons, it has
 * authorized users, or it has children that are not also selected. delById clears the
 * person-department link rows and the person-change rows for the ids, then deletes the
 * departments. Saves go through editDept, which also updates the link table, and updateDepartment
 * repeats that for a list.
 */
package com.zk.pers.biz.impl;

import com.zk.auth.util.AuthPermUtil;
import com.zk.base.util.BaseStringUtil;
import com.zk.common.biz.generic.BaseBiz;
import com.zk.common.util.PageUtil;
import com.zk.common.util.SQLUtil;
import com.zk.common.util.Validator;
import com.zk.pers.biz.IPersDepartmentBiz;
import com.zk.pers.biz.IPersPersonBiz;
import com.zk.pers.biz.IPersPersonChangeBiz;
import com.zk.pers.dao.IPersDepartmentDao;
import com.zk.pers.entity.PersDepartment;
import com.zk.pers.innerinvoke.PersDepartmentInnerInvokeAbstract;
import com.zk.pers.util.PersConstUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.ListUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PersDepartmentBiz extends BaseBiz<PersDepartment, IPersDepartmentDao>
		implements
			IPersDepartmentBiz {

	/**
	 * Supplies the person count per department for the deletion check and runs the grouped count
	 * query in getDeptPersonCount.
	 */
	@Autowired
	private IPersPersonBiz persPersonBiz;
	/**
	 * Keeps the person-department link table in step: delById removes its rows and editDept saves
	 * them after each department save.
	 */
	@Autowired
	private PersDepartmentInnerInvokeAbstract persDepartmentInnerInvoke;
	/**
	 * Holds person-change rows that refer to departments; delById deletes them for the ids before
	 * the departments go.
	 */
	@Autowired
	private IPersPersonChangeBiz persPersonChangeBiz;

	@Override
	public List<Integer> getAuthUserDepartmentIds(Integer userId) {
		return dao.getAuthUserDepartmentIds(userId);
	}

	@Override
	public List<PersDepartment> getPersDepartmentByName(String name) {
		return findBy("name", name);
	}

	@Override
	public PersDepartment getPersDepartmentByCodeOrName(String deptCode,
			String deptName) {
		// Code takes precedence: when deptCode is non-blank the name is ignored, and when both are
		// blank no query runs and null is returned.
		PersDepartment persDepartment = null;
		if (StringUtils.isNotBlank(deptCode)) {
			persDepartment = findUniqueByProperty("code", deptCode);
		} else if (StringUtils.isNotBlank(deptName)) {
			persDepartment = findUniqueByProperty("name", deptName);
		}
		return persDepartment;
	}

	@Override
	public Map<String, String> isMayDel(String[] ids) {
		// Holds the id of the last department that passed every check, as a string; it stays empty
		// when none did.
		String dataObj = "";
		Map<String, String> retMap = new HashMap<String, String>();
		StringBuffer msgStrBuffer = new StringBuffer();
		boolean isMayDel = true;

		long personSize = 0;
		long subDeptSize = 0;
		long authSize = 0;
		long msgCount = 0;

		PersDepartment tempDept = null;

		for (String deptIdStr : ids) {
			int deptId = Integer.parseInt(deptIdStr);

			subDeptSize = this.dao
					.getSubDeptCountByDeptId(deptId);

			personSize = persPersonBiz.getPersPersonCountByDeptId(deptId);
			
			tempDept = this.dao.get(deptId);
			// Reset for each id so that one department's auth-user count does not carry over to
			// the next.
			authSize = 0;
			if (Validator.isNotNull(tempDept.getAuthUserSet())) {
				if (tempDept.getAuthUserSet().size() > 0) {
					authSize = tempDept.getAuthUserSet().size();
				}
			}

			// Checks run only while msgCount is at most 10, so up to 11 messages are built; once
			// it reaches 11 the remaining ids are neither checked nor recorded in dataObj, and
			// isMayDel is already false by then.
			if (msgCount <= 10L) {
				// Reasons are tested in a fixed order and only the first match is reported: id 1,
				// then assigned persons, then authorized users, then child departments.
				if (deptId == 1) {
					tempDept = get(deptId);
					msgStrBuffer.append(tempDept.getCode() + "/"
							+ tempDept.getName() + " ： ");
					msgStrBuffer.append("${pers_dept_delInitDept}");
					msgStrBuffer.append("<br />");
					msgCount += 1;
					isMayDel = false;
				} else if (personSize > 0) {
					msgStrBuffer.append(tempDept.getCode() + "/"
							+ tempDept.getName() + " ： ");
					msgStrBuffer.append("${pers_dept_exit}");
					msgStrBuffer.append(String.format(PageUtil
							.i18n("${pers_dept_personCount}"), personSize));
					msgStrBuffer.append("<br />");
					msgCount += 1;
					isMayDel = false;
				} else if (authSize > 0) {
					msgStrBuffer.append(tempDept.getCode() + "/"
							+ tempDept.getName() + " ： ");
					msgStrBuffer.append("${pers_dept_exit}");
					msgStrBuffer.append(PageUtil.i18n("${pers_dept_auth}"));
					msgStrBuffer.append("<br />");
					msgCount += 1;
					isMayDel = false;
				} else if (subDeptSize > 0) {
					// A department with children can still be deleted when all its direct children
					// are in the same selection; for example, selecting ids 5 and 6, where 6 is
					// the only child of 5, adds no message for 5.
					if (!delContainSubId(deptId, ids)) {
						msgStrBuffer.append(tempDept.getCode() + "/"
								+ tempDept.getName() + " ： ");
						msgStrBuffer.append("${pers_dept_exit}");
						msgStrBuffer.append(String.format(PageUtil
								.i18n("${pers_dept_deptCount}"), subDeptSize));
						msgStrBuffer.append("<br />");
						msgCount += 1;
						isMayDel = false;
					}
				} else
					dataObj = deptId + "";
			}
		}

		// The closing line carries msgCount, the number of blocked departments reported above it.
		if (msgCount > 0) {
			msgStrBuffer.append("<p>"
					+ String.format(PageUtil.i18n("${pers_dept_canNotDel}"),
							msgCount) + "</p>");
		}

		// Returns "ret" ("ok" when nothing was blocked, otherwise "500"), "msg" as an HTML list of
		// blocked departments, and "data".
		retMap.put("ret", isMayDel ? "ok" : "500");
		retMap.put("msg", msgStrBuffer.toString());
		retMap.put("data", dataObj);
		return retMap;
	}

	/**
	 * 判断当前删除的或是其下属有不删除的情况
	 */
	private boolean delContainSubId(int deptId, String[] ids) {
		boolean rs = true;
		List<Integer> idList = BaseStringUtil.toList(ids);
		// Only direct children are fetched; when there are none, the loop is skipped and the
		// result stays true.
		List<PersDepartment> perDepartments = getChildrenDeptByParentId(deptId);
		for (PersDepartment persDepartment : perDepartments) {
			// The first child missing from the selection ends the scan with false.
			if (!idList.contains(persDepartment.getId())) {
				rs = false;
				break;
			}
		}
		return rs;
	}

	private List<PersDepartment> getChildrenDeptByParentId(int deptId) {
		return dao.findBy("parentDept.id", deptId);
	}

	/**
	 * Removes the dependent rows first, the link table and then the person changes, so no
	 * remaining row refers to a deleted department; the final delete is a single HQL statement
	 * bound to the whole id list.
	 */
	@Override
	public void delById(String[] ids) {
		
		// 删除人与部门的中间表记录
		persDepartmentInnerInvoke.delByIds(ids);
		
		// 删除人员变动表中关联这些部门的记录
		List<Integer> idList = new ArrayList<Integer>();
		for(String id:ids) {
			// A non-numeric id throws NumberFormatException here.
			idList.add(Integer.parseInt(id));
		}
		persPersonChangeBiz.deleteByDepartIds(idList);

		dao.excuteHqlByNamedParams(
				"delete PersDepartment where id in (:idList)",
				new String[] { "idList" }, new Object[] { idList });
	}

	@Override
	public String getPersonByDept(String deptId, String modulePerson) {
		String filter = "";
		if (modulePerson.equals("person")) {
			modulePerson = "persPerson";
		} else {
			filter = "person.";
		}
		// 首字母大写
		modulePerson = modulePerson.substring(0, 1).toUpperCase()
				+ modulePerson.substring(1);
		// The entity name is put into the HQL text by String.format, so it must be a valid Java
		// identifier; any other value raises IllegalArgumentException.
		if (!isJavaIdentifier(modulePerson)) {
			throw new IllegalArgumentException("modulePerson");
		}
		List<Integer> deptIdList = BaseStringUtil.stringToList(deptId);
		List<Integer> personList = new ArrayList<Integer>();
		String sql = SQLUtil.getHQL("pers.departmentBiz.getPersonByDept");
		// Department ids are sent in chunks of at most 1000 per query; 2500 ids run three queries
		// of 1000, 1000 and 500 ids, and the results are concatenated.
		if (deptIdList.size() > 1000) {
			List<List<Integer>> valuePartition = ListUtils.partition(
					deptIdList, 1000);
			for (List<Integer> tempDeptIds : valuePartition) {
				// The template takes six arguments in this order: entity name, prefix, id list,
				// then the prefix three more times.
				String tempSql = String
						.format(sql, modulePerson, filter, BaseStringUtil.join(
								tempDeptIds, ","), filter, filter, filter);
				personList.addAll(dao.find(tempSql));
			}
		} else {
			String tempSql = String.format(sql, modulePerson, filter,
					BaseStringUtil.join(deptIdList, ","),
					filter, filter, filter);
			personList = dao.find(tempSql);
		}
		return BaseStringUtil.join(personList, ",");
	}

	/**
	 * True when the string is non-empty, its first character can start a Java identifier and every
	 * later character can appear in one.
	 */
	private static boolean isJavaIdentifier(String name) {
		if (name.isEmpty() || !Character.isJavaIdentifierStart(name.charAt(0))) {
			return false;
		}
		for (int i = 1; i < name.length(); i++) {
			if (!Character.isJavaIdentifierPart(name.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void setDepartmentDown(int id) {

		PersDepartment tempDepartment = get(id);

		List<PersDepartment> persDepartmentList = tempDepartment
				.getParentDept().getChildDeptList();

		Collections.sort(persDepartmentList, new Comparator<PersDepartment>() {
			@Override
			public int compare(PersDepartment o1, PersDepartment o2) {
				return o2.getSortNo().compareTo(o1.getSortNo());
			}
		});
		// The first position has no predecessor, so index i - 1 is read only when the target is
		// not first.
		if (!persDepartmentList.get(0).getId().equals(id)) {
			int i = 0;
			for (PersDepartment childDept : persDepartmentList) {
				if (childDept.getId().equals(id)) {
					int tempLocalSortNo = persDepartmentList.get(i).getSortNo();
					int tempPreviousSortNo = persDepartmentList.get(i - 1)
							.getSortNo();
					PersDepartment previous = persDepartmentList.get(i - 1);
					previous.setSortNo(tempLocalSortNo);
					merge(previous);
					childDept.setSortNo(tempPreviousSortNo);
					merge(childDept);
				}
				i++;
			}
		} 
		
	}


	@Override
	public void setDepartmentUp(int id) {

		PersDepartment tempDepartment = get(id);

		List<PersDepartment> persDepartmentList = tempDepartment
				.getParentDept().getChildDeptList();

		Collections.sort(persDepartmentList, new Comparator<PersDepartment>() {
			@Override
			public int compare(PersDepartment o1, PersDepartment o2) {
				return o1.getSortNo().compareTo(o2.getSortNo());
			}
		});
		if (!persDepartmentList.get(0).getId().equals(id)) {
			int i = 0;
			for (PersDepartment childDept : persDepartmentList) {
				if (childDept.getId().equals(id)) {
					int tempLocalSortNo = persDepartmentList.get(i).getSortNo();
					int tempPreviousSortNo = persDepartmentList.get(i - 1)
							.getSortNo();
					PersDepartment previous = persDepartmentList.get(i - 1);
					previous.setSortNo(tempLocalSortNo);
					merge(previous);
					childDept.setSortNo(tempPreviousSortNo);
					merge(childDept);
				}
				i++;
			}
		} 
	}

	@Override
	public List<PersDepartment> getVisDeptByCode(String visDeptCode) {
		return dao.getVisDeptByCode(visDeptCode);
	}

	@Override
	public List<PersDepartment> getDeptList() {
		StringBuffer initHqlBuffer = new StringBuffer(
				SQLUtil.getHQL("pers.cardAction.getAllDept"));
		// Appends the current user's permission filter for alias e to the base query, so only
		// departments that user may see are returned.
		initHqlBuffer.append(AuthPermUtil.getFilterHqlByUser(
				PersDepartment.class, "e"));
		return find(initHqlBuffer.toString());
	}

	@Override
	public long getDeptCountsByStatus() {

		return dao.getDeptCountsByStatus();
	}

	@Override
	public List<PersDepartment> getDeptByCode(String code) {
		return dao.getDeptByCode(code);
	}

	/**
	 * 
	 * 获取权限过滤条件
	 */
	@Override
	public List<PersDepartment> getDeptListFilter() {
		return dao.getDeptListFilter();
	}

	@Override
	public void editDept(PersDepartment department) {
		// The creation time is set on the first save, the update time on every call. The link table
		// is updated after the department is saved.
		if (department.getCreateTime() == null) {
			department.setCreateTime(new Timestamp(new Date().getTime()));
		}
		department.setUpdateTime(new Date());
		dao.save(department);
		// 更新人与部门的中间表：
		persDepartmentInnerInvoke.saveAndEditDept(department);
	}
	
	@Override
	public Map<Integer, Integer> getDeptPersonCountInfo() {
		// Counts persons per department with native SQL; the inner join leaves departments with no
		// persons out of the map, so a lookup for them gives null rather than 0. Both columns are
		// read through toString, so any numeric type the driver returns can be parsed.
		String sql = "select pd.id,count(p.id) from pers_department pd,"
				+ "pers_person p where p.dept_id=pd.id GROUP BY pd.id";
		List<?> rsList = dao.findBySQL(sql);
		Map<Integer, Integer> rsMap = new HashMap<Integer, Integer>();
		Object[] objArray = null;
		for (Object object : rsList) {
			objArray = (Object[]) object;
			rsMap.put(Integer.valueOf(objArray[0].toString()),Integer.valueOf(objArray[1].toString()));
		}
		return rsMap;
	}

	@Override
	public Map<String, PersDepartment> getAllPersDepartmentMap() {
		// Keyed by department code; when two departments share a code, the one later in getAll's
		// order wins.
		List<PersDepartment> list = getAll();
		Map<String, PersDepartment> map = new HashMap<String, PersDepartment>();
		for(PersDepartment persDepartment : list) {
			map.put(persDepartment.getCode(), persDepartment);
		}
		return map;
	}
	
	@Override
	public void updateDepartment(List<PersDepartment> saveList) {	
		// Each department goes through editDept, so each one gets its timestamps set and its
		// link-table entry saved.
		for(PersDepartment persDepartment : saveList) {
			this.editDept(persDepartment);
		}		
	}

	@Override
	public PersDepartment getPersDepartmentByCode(String code) {
		return findUniqueByProperty("code", code);
	}

	@Override
	public void deleteDepartByCode(String code) {
		// Unlike delById, this deletes only the department rows matched by code; link and
		// person-change rows are left as they are.
		dao.excuteHql("delete PersDepartment where code=?", new Object[]{code});		
	}

	@Override
	public HashMap<Integer, Integer> getDeptPersonCount() {
		StringBuffer personCountHQL = new StringBuffer(
				SQLUtil.getHQL("pers.persDepartmentBiz.getPersonCount"));
		// Limits the count to departments the user may see, adds the normal-status parameter and
		// groups by department; each result row is a map read by the keys deptId and personCount.
		personCountHQL
				.append(AuthPermUtil.getFilterHqlByUser(PersDepartment.class, " e.dept"));
		personCountHQL.append(" and e.dept.status=? group by e.dept.id");
		List<Map<String, Object>> mapCount = persPersonBiz.find(personCountHQL.toString(),
				new Object[] {PersConstUtil.DEPT_NORMAL});
		HashMap<Integer, Integer> deptPersonCount = new HashMap<Integer, Integer>();
		for (Map<String, Object> map : mapCount) {
			deptPersonCount.put(Integer.valueOf(map.get("deptId").toString()), 
					Integer.valueOf(map.get("personCount").toString()));
		}
		return deptPersonCount;
	}

	@Override
	public List<PersDepartment> getDeptByNameAndParentFilterId(String name,
			PersDepartment parentDepartment, Integer id) {
		return dao.getDeptByNameAndParentFilterId(name, parentDepartment, id);
	}

	@Override
	public Integer getIdCountByCode() {		
		return dao.getIdCountByCode();
	}

	@Override
	public Map<String, Integer> getNameAndIdMap() {
		// Duplicate names keep the id read last.
		Map<String, Integer> nameIdMap = new HashMap<String, Integer>();
		List<Object[]> nameIdList = dao.getNameAndId();
		for(Object[] nameAndId : nameIdList) {
			nameIdMap.put(nameAndId[0].toString(), Integer.parseInt(nameAndId[1].toString()));
		}
		return nameIdMap;
	}
}
