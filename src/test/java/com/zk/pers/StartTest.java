/*
 * Checks that the start-up seeder fills an empty database with departments, attributes and wiegand
 * formats, and does nothing on later starts. It removes one seeded department, fires the seeder
 * again and compares counts before and after.
 */
package com.zk.pers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zk.common.bean.InitDBDataStarter;
import com.zk.pers.biz.IPersAttributeBiz;
import com.zk.pers.biz.IPersDepartmentBiz;
import com.zk.pers.biz.impl.PersWiegandFmtBiz;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.ContextRefreshedEvent;

public class StartTest extends PersTestBase {

	@Autowired
	private IPersDepartmentBiz departmentBiz;

	@Autowired
	private IPersAttributeBiz attributeBiz;

	@Autowired
	private PersWiegandFmtBiz wiegandFmtBiz;

	@Autowired
	private InitDBDataStarter starter;

	@Test
	public void startSeedsANewDatabaseOnly() throws Exception {
		assertEquals("Company", departmentBiz.get(1).getName());
		// Departments 2 to 4 are seeded under the company, id 1.
		for (int id = 2; id <= 4; id++) {
			assertEquals(Integer.valueOf(1), departmentBiz.get(id).getParentDept().getId());
		}
		assertEquals(10, attributeBiz.getAll().size());
		assertEquals("pssssssssccccccccccccccccp", wiegandFmtBiz.get(2).getCardFmt());

		assertEquals("{\"ret\":\"ok\",\"msg\":\"\"}", call("/persDepartment_del.action", "ids", "4"));
		long departments = departmentBiz.getAll().size();
		long formats = wiegandFmtBiz.getAll().size();
		// Fires the refresh event again, as a restart would; nothing new may be added, and the
		// deleted department must not come back.
		starter.onApplicationEvent(new ContextRefreshedEvent(applicationContext));
		assertEquals(departments, departmentBiz.getAll().size());
		assertEquals(formats, wiegandFmtBiz.getAll().size());
		assertEquals(10, attributeBiz.getAll().size());
		assertFalse(call("/persDepartment_getAllJsonData.action").contains("\"name\":\"Financial Department\""));
	}
}
