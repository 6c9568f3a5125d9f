/*
 * Integration tests for the department service and the person-change service, run against the
 * Spring context and database that PersTestBase provides. Before each test, department() saves a
 * new department under department 1 and then calls clearSession(). Each test calls lookups,
 * counts, status changes, deletes or change records on that department and checks what the
 * services return. Because the department's code is unique per run, every lookup by its code or
 * name can expect exactly one match.
 */
package com.zk.pers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zk.pers.biz.IPersDepartmentBiz;
import com.zk.pers.biz.IPersPersonChangeBiz;
import com.zk.pers.entity.PersDepartment;
import com.zk.pers.entity.PersPerson;
import com.zk.pers.entity.PersPersonChange;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The public calls of the department service and of the person-change service.
 */
public class PersDepartmentBizTest extends PersTestBase {

	@Autowired
	private IPersDepartmentBiz departmentBiz;

	@Autowired
	private IPersPersonChangeBiz personChangeBiz;

	private String code;

	private PersDepartment dept;

	@Before
	public void department() {
		// The nanosecond clock makes the code unique, so the size-1 assertions below cannot also
		// match departments left by earlier runs.
		code = "B" + System.nanoTime();
		dept = new PersDepartment(code, "Name " + code, 1);
		// The new department hangs under department 1, which must already exist in the test
		// database; updateDepartment takes a list, so the single department is wrapped.
		dept.setParentDept(departmentBiz.get(1));
		departmentBiz.updateDepartment(Arrays.asList(dept));
		clearSession();
	}

	@Test
	public void getPersonByDeptSelectsNormalEmployeesOfTheDepartments() {
		// Both persons are created in the department, but the second is switched to person type 1
		// and saved again, so only the first counts as a normal employee.
		PersPerson employee = person("81" + dept.getId(), dept);
		PersPerson visitor = person("82" + dept.getId(), dept);
		visitor.setPersonType((short) 1);
		personBiz.save(visitor);
		// The id list "dept,999999" includes an id with no department, and only the employee's id
		// comes back; both count maps still report 2, so they count every type of person.
		assertEquals(employee.getId().toString(), departmentBiz.getPersonByDept(dept.getId() + ",999999", "person"));
		assertEquals(Integer.valueOf(2), departmentBiz.getDeptPersonCountInfo().get(dept.getId()));
		assertEquals(Integer.valueOf(2), departmentBiz.getDeptPersonCount().get(dept.getId()));
	}

	@Test(expected = IllegalArgumentException.class)
	public void getPersonByDeptRefusesAnEntityNameThatIsNoIdentifier() {
		// An entity name with a space is not a single identifier, so the call must throw before
		// any query runs.
		departmentBiz.getPersonByDept("1", "acc person");
	}

	@Test
	public void lookupsByCodeAndName() {
		Map<String, Integer> nameIds = departmentBiz.getNameAndIdMap();
		assertEquals(dept.getId(), nameIds.get("Name " + code));
		assertEquals(dept.getId(), departmentBiz.getPersDepartmentByCodeOrName(code, null).getId());
		// An empty code falls back to the name, and passing null for both gives null rather than
		// an exception.
		assertEquals(dept.getId(), departmentBiz.getPersDepartmentByCodeOrName("", "Name " + code).getId());
		assertNull(departmentBiz.getPersDepartmentByCodeOrName(null, null));
		assertEquals(dept.getId(), departmentBiz.getPersDepartmentByCode(code).getId());
		assertEquals(1, departmentBiz.getPersDepartmentByName("Name " + code).size());
		assertEquals(1, departmentBiz.getDeptByCode(code).size());
		assertEquals(1, departmentBiz.getVisDeptByCode(code).size());
		assertEquals(dept.getId(), departmentBiz.getAllPersDepartmentMap().get(code).getId());
	}

	@Test
	public void hiddenDepartmentsLeaveTheNormalListsButNotTheTree() {
		// Status 2 hides the department from getDeptByCode and getDeptListFilter, but
		// getVisDeptByCode and the full getDeptList still return it.
		dept.setStatus((short) 2);
		departmentBiz.save(dept);
		assertTrue(departmentBiz.getDeptByCode(code).isEmpty());
		assertEquals(1, departmentBiz.getVisDeptByCode(code).size());
		assertTrue(departmentBiz.getDeptListFilter().stream().noneMatch(d -> d.getId().equals(dept.getId())));
		assertTrue(departmentBiz.getDeptList().stream().anyMatch(d -> d.getId().equals(dept.getId())));
	}

	@Test
	public void deleteDepartByCodeRemovesIt() {
		departmentBiz.deleteDepartByCode(code);
		assertNull(departmentBiz.getPersDepartmentByCode(code));
	}

	@Test
	public void authorisedUsersSeeTheirDepartments() {
		// User 42 is granted the department through its auth set, and saving it makes
		// getAuthUserDepartmentIds return that single id.
		dept.getAuthUserSet().add(42);
		departmentBiz.save(dept);
		assertEquals(Arrays.asList(dept.getId()), departmentBiz.getAuthUserDepartmentIds(42));
	}

	@Test
	public void personChangesAreSavedAndGoWithTheirDepartment() {
		PersPerson person = person("83" + dept.getId(), dept);
		// The change record stores the reason "import" and is found through the "dept.id" property
		// path; deleteByDepartIds then removes every change tied to the listed departments.
		personChangeBiz.savePersPersonChange(dept, person, "import");
		List<PersPersonChange> changes = personChangeBiz.findBy("dept.id", dept.getId());
		assertEquals("import", changes.get(0).getChangeReason());
		personChangeBiz.deleteByDepartIds(Arrays.asList(dept.getId()));
		assertTrue(personChangeBiz.findBy("dept.id", dept.getId()).isEmpty());
	}
}
