/*
 * Tests for the leave-person web actions, sent through the inherited call helper, which takes an
 * action path and then parameter name/value pairs and returns the answer text. persons() creates
 * two persons in department 2 from one clock-based pin and gives the first a certificate and a
 * card. leave() makes both persons leave in a single edit request, and each test builds on it to
 * check the stores and answers that follow: the person is removed, a leave record and leave
 * certificate are created, and the blacklist, edit, reuse check and delete behave as the tests
 * assert.
 */
package com.zk.pers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zk.pers.biz.IPersCertificateBiz;
import com.zk.pers.biz.IPersDepartmentBiz;
import com.zk.pers.biz.IPersLeaveCertificateBiz;
import com.zk.pers.biz.IPersLeavePersonBiz;
import com.zk.pers.entity.PersCard;
import com.zk.pers.entity.PersCertificate;
import com.zk.pers.entity.PersLeavePerson;
import com.zk.pers.entity.PersPerson;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Leaving persons.
 */
public class PersLeavePersonActionTest extends PersTestBase {

	@Autowired
	private IPersDepartmentBiz departmentBiz;

	@Autowired
	private IPersLeavePersonBiz leavePersonBiz;

	@Autowired
	private IPersLeaveCertificateBiz leaveCertificateBiz;

	@Autowired
	private IPersCertificateBiz certificateBiz;

	private PersPerson first;

	private PersPerson second;

	private String certNumber;

	@Before
	public void persons() {
		// The pin is the clock modulo 10^7, and the prefixes "1" and "2" make two distinct pins;
		// the certificate number and card number reuse it so each run has its own values.
		String pin = String.valueOf(System.nanoTime() % 10000000);
		first = person("1" + pin, departmentBiz.get(2));
		second = person("2" + pin, departmentBiz.get(2));
		certNumber = "L" + pin;
		// Only the first person gets a certificate, of type "2"; the tests check that leaving
		// moves it into the leave-certificate store.
		PersCertificate certificate = new PersCertificate();
		certificate.setPerson(first);
		certificate.setCertNumber(certNumber);
		certificate.setCertType("2");
		certificateBiz.save(certificate);
		PersCard card = new PersCard();
		card.setPerson(first);
		card.setCardNo(pin);
		personBiz.save(card);
		clearSession();
	}

	/**
	 * Both ids go in one comma-separated "ids" parameter; isReuse is passed through as given, so
	 * tests pick "0" or "1" to set whether the record may be reused.
	 */
	private String leave(String isReuse) throws Exception {
		return call("/persLeavePerson_edit.action", "ids", first.getId() + "," + second.getId(),
				"perLeavePerson.leaveDate", "2026-12-01", "perLeavePerson.leaveType", "1", "perLeavePerson.leaveMemo",
				"moved", "perLeavePerson.isReuse", isReuse);
	}

	@Test
	public void editLeavesThePersonsWithTheirCertificates() throws Exception {
		// With several ids, getById puts the matching pins, joined by ";", into the selectedPerson
		// request attribute.
		call("/persLeavePerson_getById.action", "ids", first.getId() + "," + second.getId());
		assertEquals(first.getPin() + ";" + second.getPin(), request.getAttribute("selectedPerson"));
		assertEquals("{\"ret\":\"ok\",\"msg\":\"\"}", leave("0"));
		// After leaving, the person and the certificate are gone from the active stores, while the
		// leave record keeps the person's id and pin.
		assertNull(personBiz.get(first.getId()));
		assertNull(certificateBiz.findUniqueByProperty("certNumber", certNumber));
		PersLeavePerson left = leavePersonBiz.get(first.getId());
		assertEquals(first.getPin(), left.getPin());
		assertEquals("moved", left.getLeaveMemo());
		// The certificate now sits in the leave-certificate store, still linked to the same person
		// id, and leaving with isReuse "0" puts its number on the blacklist.
		assertEquals(first.getId(), leaveCertificateBiz.findUniqueByProperty("certNumber", certNumber).getPerson().getId());
		assertTrue(leaveCertificateBiz.isBlackList(certNumber));
		String list = call("/persLeavePerson_getAll.action", "perLeavePerson.pin", first.getPin());
		// The list filtered by the first person's pin must hold exactly one record; the message
		// argument shows the whole answer if the check fails.
		assertTrue(list, list.startsWith("{\"total\":1,") && list.contains("\"leaveMemo\":\"moved\""));
	}

	@Test
	public void editWithAnIdChangesOnlyTheLeaveData() throws Exception {
		leave("0");
		// With perLeavePerson.id set, the edit changes only that record's memo and reuse flag; the
		// pin from the earlier leave stays as it was.
		assertEquals("{\"ret\":\"ok\",\"msg\":\"\"}", call("/persLeavePerson_edit.action", "perLeavePerson.id",
				second.getId().toString(), "perLeavePerson.leaveMemo", "edited", "perLeavePerson.isReuse", "1"));
		PersLeavePerson edited = leavePersonBiz.get(second.getId());
		assertEquals("edited", edited.getLeaveMemo());
		assertEquals(second.getPin(), edited.getPin());
		// A certificate number that was never stored is not on the blacklist.
		assertFalse(leaveCertificateBiz.isBlackList("none" + certNumber));
		call("/persLeavePerson_getById.action", "id", second.getId().toString());
		assertEquals("edited", ((PersLeavePerson) request.getAttribute("tempPersLeavePerson")).getLeaveMemo());
		// reinstated answers with a forward to its JSP page rather than a JSON body.
		call("/persLeavePerson_reinstated.action", "id", second.getId().toString());
		assertEquals("/WEB-INF/jsp/pers/leavePerson/reinstated.jsp", response.getForwardedUrl());
	}

	@Test
	public void checkIsUsedRefusesRecordsThatMayNotBeReused() throws Exception {
		// A record left with isReuse "1" is refused by checkIsUsed with code 400 and a message;
		// after it is edited to "0" the same check answers ok.
		leave("1");
		assertEquals("{\"ret\":\"400\",\"msg\":\"This person may not be taken on again\"}",
				call("/persLeavePerson_checkIsUsed.action", "id", first.getId().toString()));
		call("/persLeavePerson_edit.action", "perLeavePerson.id", first.getId().toString(), "perLeavePerson.isReuse",
				"0");
		assertEquals("{\"ret\":\"ok\",\"msg\":\"\"}",
				call("/persLeavePerson_checkIsUsed.action", "id", first.getId().toString()));
		// Without an id, checkIsUsed answers 400 with an empty message.
		assertEquals("{\"ret\":\"400\",\"msg\":\"\"}", call("/persLeavePerson_checkIsUsed.action"));
	}

	@Test
	public void delLeavePersonRemovesTheRecordAndAnswers() throws Exception {
		leave("0");
		assertEquals("{\"ret\":\"ok\",\"msg\":\"\"}",
				call("/persLeavePerson_delLeavePerson.action", "id", first.getId().toString()));
		// Deleting the leave record also takes the certificate number off the blacklist.
		assertNull(leavePersonBiz.get(first.getId()));
		assertFalse(leaveCertificateBiz.isBlackList(certNumber));
	}
}
