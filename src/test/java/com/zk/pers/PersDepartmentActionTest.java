/*
 * Drives the department URLs through the action layer and checks their JSON, forwards, request
 * attributes and exported workbooks. Each test starts from a fresh three-level chain, with top
 * under department 1, child under top and grandChild under child. Some tests then add siblings,
 * users or statuses before making a call. Answers are matched as exact strings or fragments, so a
 * change in JSON field order or message text breaks them.
 */
package com.zk.pers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zk.pers.biz.IPersDepartmentBiz;
import com.zk.pers.entity.PersDepartment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Department jobs through their URLs. The licence refuses new departments, so the
 * fixtures are saved through the service.
 */
public class PersDepartmentActionTest extends PersTestBase {

	@Autowired
	private IPersDepartmentBiz departmentBiz;

	private PersDepartment top;

	private PersDepartment child;

	private PersDepartment grandChild;

	@Before
	public void departments() {
		// A fresh suffix per test keeps the codes apart from those left by earlier runs.
		String suffix = String.valueOf(System.nanoTime());
		// Top gets sortNo 5 under department 1, which must exist; child and grandChild each get
		// sortNo 1 under their own parent.
		top = department("T" + suffix, "Top " + suffix, 5, departmentBiz.get(1));
		child = department("C" + suffix, "Child", 1, top);
		grandChild = department("G" + suffix, "Grandchild", 1, child);
		// Clearing the session after the saves makes the calls that follow read the stored rows
		// rather than these objects.
		clearSession();
	}

	private PersDepartment department(String code, String name, int sortNo, PersDepartment parent) {
		PersDepartment department = new PersDepartment(code, name, sortNo);
		department.setParentDept(parent);
		// Saving through the service's editDept gives the department its id and keeps the status 0
		// that the constructor sets.
		departmentBiz.editDept(department);
		return department;
	}

	@Test
	public void getAllListsTheSubtreeNewestFirstAndFilters() throws Exception {
		String all = call("/persDepartment_getAll.action", "deptId", top.getId().toString());
		// Top's subtree counts top itself, so top, child and grandChild make 3.
		assertTrue(all.startsWith("{\"total\":3,"));
		assertTrue(all.indexOf("\"Grandchild\"") < all.indexOf("\"Top "));
		// Of the three, the name filter child keeps Child and Grandchild, and filterIds drops
		// Child, which leaves the expected 1.
		String filtered = call("/persDepartment_getAll.action", "deptId", top.getId().toString(), "filterIds",
				child.getId().toString(), "department.name", "child");
		assertTrue(filtered.startsWith("{\"total\":1,") && filtered.contains("Grandchild"));
		String found = call("/persDepartment_getAll.action", "findEmpIds", child.getId().toString());
		assertTrue(found, found.startsWith("{\"total\":1,") && found.contains("\"Child\""));
	}

	@Test
	public void getDeptCountsCountsNormalDepartments() throws Exception {
		long count = departmentBiz.getDeptCountsByStatus();
		assertEquals("{\"ret\":\"ok\",\"msg\":\"\",\"data\":" + count + "}", call("/persDepartment_getDeptCounts.action"));
	}

	@Test
	public void addIsRefusedByTheLicence() throws Exception {
		// With no department.id the request is for a new department, which the licence refuses, so
		// the action forwards to the exception page instead of answering with JSON.
		call("/persDepartment_edit.action", "department.code", "new", "department.name", "New");
		assertEquals("/WEB-INF/jsp/zkBusinessException.jsp", response.getForwardedUrl());
		assertEquals("The licence allows no more departments", findValueAfterExecute("exception.message"));
	}

	@Test
	public void editKeepsStatusChildrenAndAuthorisedUsers() throws Exception {
		// Status, children and the user set are absent from the request, so the asserts below
		// require the edit to keep their stored values.
		top.getAuthUserSet().add(7);
		departmentBiz.save(top);
		assertEquals("{\"ret\":\"ok\",\"msg\":\"\"}", call("/persDepartment_edit.action", "department.id",
				top.getId().toString(), "department.code", top.getCode(), "department.name", "Renamed",
				"department.sortNo", "9", "department.parentDept.id", "1"));
		PersDepartment stored = departmentBiz.get(top.getId());
		assertEquals("Renamed", stored.getName());
		assertEquals(Short.valueOf((short) 0), stored.getStatus());
		assertEquals(1, stored.getChildDeptList().size());
		assertEquals(1, stored.getAuthUserSet().size());
	}

	@Test
	public void editRefusesANameTakenUnderTheSameParent() throws Exception {
		// Sibling under top takes the name that child then tries to use.
		department("S" + System.nanoTime(), "Sibling", 2, top);
		clearSession();
		assertEquals("{\"ret\":\"400\",\"msg\":\"The department name already exists\"}",
				call("/persDepartment_edit.action", "department.id", child.getId().toString(), "department.code",
						child.getCode(), "department.name", "Sibling", "department.parentDept.id",
						top.getId().toString()));
		// The same name is accepted under a different parent, since the name check looks only
		// among departments of the same parent.
		assertEquals("{\"ret\":\"ok\",\"msg\":\"\"}", call("/persDepartment_edit.action", "department.id",
				grandChild.getId().toString(), "department.code", grandChild.getCode(), "department.name", "Sibling",
				"department.parentDept.id", child.getId().toString()));
	}

	@Test
	public void delRefusesTheRootAndRemovesASubtree() throws Exception {
		// Department 1 counts as initial data and is refused.
		assertEquals("{\"ret\":\"400\",\"msg\":\"Initial data cannot be deleted\"}",
				call("/persDepartment_del.action", "ids", "1"));
		assertEquals("{\"ret\":\"ok\",\"msg\":\"\"}",
				call("/persDepartment_del.action", "ids", child.getId() + "," + grandChild.getId()));
		assertNull(departmentBiz.get(child.getId()));
		assertNull(departmentBiz.get(grandChild.getId()));
	}

	@Test
	public void isMayDelRefusesParentsOfKeptDepartmentsAndAuthorisedOnes() throws Exception {
		// Child alone is refused because grandChild would be left below it.
		assertTrue(call("/persDepartment_isMayDel.action", "ids", child.getId().toString())
				.contains("1 sub-departments exist"));
		assertEquals("{\"ret\":\"ok\",\"msg\":\"\",\"data\":\"" + grandChild.getId() + "\"}",
				call("/persDepartment_isMayDel.action", "ids", child.getId() + "," + grandChild.getId()));
		grandChild.getAuthUserSet().add(3);
		departmentBiz.save(grandChild);
		String answer = call("/persDepartment_isMayDel.action", "ids", "1," + grandChild.getId());
		// Department 1 and a department with an authorised user are both refused, which gives 500
		// and a count of 2.
		assertTrue(answer.startsWith("{\"ret\":\"500\"") && answer.contains("authorised users")
				&& answer.contains("2 departments cannot be deleted"));
	}

	@Test
	public void exportWritesTheSubtreeOrTheTemplate() throws Exception {
		// The treeId value embeds &deptId=, and the export is expected to take child's subtree
		// from it.
		call("/persDepartment_export.action", "queryConditions", "sortName=name&sortOrder=asc", "treeId",
				"x&deptId=" + child.getId());
		assertTrue(response.getHeader("Content-Disposition").endsWith("PersDepartment.xlsx"));
		try (org.apache.poi.ss.usermodel.Workbook book = new org.apache.poi.xssf.usermodel.XSSFWorkbook(
				new java.io.ByteArrayInputStream(response.getContentAsByteArray()))) {
			// getLastRowNum is zero-based, so 2 means a header row plus the two departments Child
			// and Grandchild.
			assertEquals(2, book.getSheetAt(0).getLastRowNum());
		}
		call("/persDepartment_export.action", "isTemplate", "true");
		assertTrue(response.getHeader("Content-Disposition").endsWith("Department%20Import%20Template.xlsx"));
	}

	@Test
	public void getByIdAndSiblingPagesCarryTheirData() throws Exception {
		call("/persDepartment_getById.action", "id", grandChild.getId().toString());
		// Expected as parent id, parent name and grandparent id joined by ^, for example
		// 12^Child^11.
		assertEquals(child.getId() + "^Child^" + top.getId(), request.getAttribute("deptCallData"));
		call("/persDepartment_getChildDepByParentId.action", "Id", grandChild.getId().toString());
		assertEquals(1, ((List<?>) request.getAttribute("persDepartmentList")).size());
	}

	@Test
	public void upAndDownSwapSortNumbersOfSiblings() throws Exception {
		PersDepartment second = department("D" + System.nanoTime(), "Second", 2, top);
		clearSession();
		// Moving second up swaps its sortNo 2 with child's 1, and moving it down swaps them back.
		call("/persDepartment_setDepartmentUp.action", "id", second.getId().toString());
		assertEquals(Integer.valueOf(1), departmentBiz.get(second.getId()).getSortNo());
		assertEquals(Integer.valueOf(2), departmentBiz.get(child.getId()).getSortNo());
		call("/persDepartment_setDepartmentDown.action", "id", second.getId().toString());
		assertEquals(Integer.valueOf(2), departmentBiz.get(second.getId()).getSortNo());
	}

	@Test
	public void jsonDataListsDepartments() throws Exception {
		assertTrue(call("/persDepartment_getAllJsonData.action").contains("\"name\":\"Grandchild\""));
		assertEquals("[{\"id\":1,\"name\":\"test\",\"code\":\"2\"}]", call("/persDepartment_getDeparts.action"));
	}

	@Test
	public void treesNestChildrenAndCountPersonsOfTheSubtree() throws Exception {
		String tree = call("/persDepartment_getDeptTreeJson.action", "id", top.getId().toString());
		// Only top's direct child appears, with open set to 1; grandChild is not nested under it.
		assertEquals("{\"id\":0,\"item\":[{\"id\":" + child.getId() + ",\"text\":\"Child\",\"open\":1}]}", tree);
		person("71" + top.getId(), grandChild);
		String counts = call("/persDepartment_getDeptPersonCountTreeJson.action");
		// substring(1) drops the leading T of the code to get the name suffix, so code T987 gives
		// Top 987(1); the person in grandChild counts for top as well.
		assertTrue(counts.contains("\"text\":\"Top " + top.getCode().substring(1) + "(1)\""));
		assertTrue(counts.contains("\"text\":\"Grandchild(1)\""));
	}

	@Test
	public void subDeptJsonFlagsChildrenInDynamicMode() throws Exception {
		// Called on the action directly; with the third argument true, child gets child 1 because
		// grandChild sits below it, and grandChild gets 0.
		String json = new com.zk.pers.web.PersDepartmentAction()
				.getSubDeptJson(departmentBiz.findByIds(child.getId() + "," + grandChild.getId()), null, true, "-1")
				.toString();
		assertEquals("[{\"id\":" + child.getId() + ",\"text\":\"Child\",\"child\":1},{\"id\":" + grandChild.getId()
				+ ",\"text\":\"Grandchild\",\"child\":0}]", json);
	}

	@Test
	public void defaultTreeIdsListHiddenDepartmentsApart() throws Exception {
		child.setStatus((short) 2);
		grandChild.setStatus((short) 2);
		departmentBiz.save(child);
		departmentBiz.save(grandChild);
		// Status 2 hides both departments, yet the default tree ids are expected to list them next
		// to each other between commas.
		assertTrue(call("/persDepartment_getDefaultDeptTreeIds.action")
				.contains("," + child.getId() + "," + grandChild.getId() + ","));
	}

	@Test
	public void isExistAnswersWhetherTheCodeIsFree() throws Exception {
		// false means another department already holds the code; passing the owner's id makes its
		// own code count as free.
		assertEquals("false", call("/persDepartment_isExist.action", "department.code", child.getCode()));
		assertEquals("true", call("/persDepartment_isExist.action", "department.code", child.getCode(),
				"department.id", child.getId().toString()));
		assertEquals("true", call("/persDepartment_isExist.action", "department.code", "free" + System.nanoTime()));
	}

	@Test
	public void isItselfRefusesTheDepartmentOrItsDescendantsAsParent() throws Exception {
		// A department may not move under its own descendant or under itself.
		assertEquals("false", call("/persDepartment_isItself.action", "id", child.getId().toString(),
				"department.parentDept.id", grandChild.getId().toString()));
		assertEquals("false", call("/persDepartment_isItself.action", "id", top.getId().toString(),
				"department.parentDept.id", top.getId().toString()));
		assertEquals("true", call("/persDepartment_isItself.action", "id", grandChild.getId().toString(),
				"department.parentDept.id", "3"));
	}
}
