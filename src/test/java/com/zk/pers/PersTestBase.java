package com.zk.pers;

import com.zk.pers.biz.IPersPersonBiz;
import com.zk.pers.entity.PersDepartment;
import com.zk.pers.entity.PersPerson;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.struts2.junit.StrutsSpringJUnit4TestCase;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.orm.hibernate5.SessionHolder;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * The program as the web container joins it: its Spring context (in-memory database), its
 * struts.xml, and a Hibernate session open for each test as the open-session-in-view filter
 * keeps one open for each request.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration(locations = "classpath:applicationContext.xml")
public abstract class PersTestBase extends StrutsSpringJUnit4TestCase<Object> {

	@Autowired
	protected SessionFactory sessionFactory;

	@Autowired
	protected IPersPersonBiz personBiz;

	private Session session;

	@Before
	public void openSession() {
		session = sessionFactory.openSession();
		TransactionSynchronizationManager.bindResource(sessionFactory, new SessionHolder(session));
	}

	@After
	public void closeSession() {
		TransactionSynchronizationManager.unbindResource(sessionFactory);
		session.close();
	}

	/**
	 * Forgets what the session holds, so that the next reads see the database.
	 */
	protected void clearSession() {
		session.clear();
	}

	/**
	 * Calls /uri with the parameters (name, value, name, value, ...) and answers what it wrote.
	 */
	protected String call(String uri, String... params) throws Exception {
		request.removeAllParameters();
		// a new request: no value stack or parameters of the previous call carry over
		java.util.Collections.list(request.getAttributeNames()).forEach(request::removeAttribute);
		com.opensymphony.xwork2.ActionContext.of(new java.util.HashMap<String, Object>()).bind();
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		response = new MockHttpServletResponse();
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
		String answer = executeAction(uri);
		clearSession();
		return answer;
	}

	/**
	 * A normal employee of the department.
	 */
	protected PersPerson person(String pin, PersDepartment dept) {
		PersPerson person = new PersPerson();
		person.setPin(pin);
		person.setName("Person " + pin);
		person.setDept(dept);
		person.setStatus((short) 0);
		person.setPersonType((short) 0);
		person.setExceptionFlag((short) 0);
		personBiz.save(person);
		return person;
	}

	/**
	 * An .xlsx file of the rows, cells separated by "|".
	 */
	protected static File xlsx(String... rows) throws Exception {
		File file = File.createTempFile("pers", ".xlsx");
		file.deleteOnExit();
		try (XSSFWorkbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
			Sheet sheet = workbook.createSheet();
			for (int r = 0; r < rows.length; r++) {
				Row row = sheet.createRow(r);
				String[] cells = rows[r].split("\\|", -1);
				for (int c = 0; c < cells.length; c++) {
					row.createCell(c).setCellValue(cells[c]);
				}
			}
			workbook.write(out);
		}
		return file;
	}
}
