/*
 * Implements the person service: counts by department or type, hard deletion together with
 * dependent rows, a password list fetched from the access module, and the import of persons.
 * importPersonData loads stored persons by pin when updating. It then saves each person before
 * saveCards, saveCertificate and saveAttributes, because those rows point at it, and parseDate
 * turns birthday text into a date.
 */
package com.zk.pers.biz.impl;

import com.zk.auth.util.AuthPermUtil;
import com.zk.base.util.BaseStringUtil;
import com.zk.common.biz.generic.BaseBiz;
import com.zk.common.util.PropertiesUtil;
import com.zk.pers.bean.PersPersonBean;
import com.zk.pers.biz.IPersIssueCardBiz;
import com.zk.pers.biz.IPersPersonBiz;
import com.zk.pers.dao.IPersPersonDao;
import com.zk.pers.entity.PersAttributeExt;
import com.zk.pers.entity.PersCard;
import com.zk.pers.entity.PersCertificate;
import com.zk.pers.entity.PersDepartment;
import com.zk.pers.entity.PersPerson;
import com.zk.pers.util.PersConstUtil;
import com.zk.pers.util.PersPersonUtil;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PersPersonBiz extends BaseBiz<PersPerson, IPersPersonDao> implements IPersPersonBiz {

	/**
	 * Gets an issue record for each card that saveCards writes.
	 */
	@Autowired
	private IPersIssueCardBiz persIssueCardBiz;

	@Override
	public long getPersPersonCountByDeptId(int deptId) {
		return dao.<Long>find("select count(e.id) from PersPerson e where e.dept.id = ?", deptId).get(0);
	}

	@Override
	public Long getIdCountByPersonType(short personType) {
		return dao.<Long>find("select count(e.id) from PersPerson e where e.personType = ?", personType).get(0);
	}

	/**
	 * Removes the persons of the comma-separated ids and their cards, certificates, extended
	 * attributes, biometric templates and department changes.
	 */
	@Override
	public void delRealById(String ids) {
		List<Integer> idList = BaseStringUtil.stringToList(ids);
		// Dependent rows are deleted first, so no card, certificate, attribute, template or change
		// row is left pointing at a removed person.
		for (String entity : new String[] { "PersCard", "PersCertificate", "PersAttributeExt", "PersBioTemplate",
				"PersPersonChange" }) {
			dao.excuteHqlByNamedParams("delete " + entity + " where person.id in (:ids)", new String[] { "ids" },
					new Object[] { idList });
		}
		dao.excuteHqlByNamedParams("delete PersPerson where id in (:ids)", new String[] { "ids" },
				new Object[] { idList });
	}

	/**
	 * The duress passwords, which the access-control module holds.
	 */
	@Override
	public List<String> getForcePwdList() {
		List<String> pwdList = new ArrayList<String>();
		try {
			// Sends an empty JSON object to acc_forcePwd/getAll and reads the data array of the
			// answer as strings.
			JSONArray pwds = PropertiesUtil.sendWebRequest("acc_forcePwd/getAll", new JSONObject()).getJSONArray("data");
			for (int i = 0; i < pwds.length(); i++) {
				pwdList.add(pwds.getString(i));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return pwdList;
	}

	/**
	 * Saves the checked persons of an import: new ones, or with update the stored person of that
	 * pin, each with its department (by code; the root department without one), main and supply
	 * cards, certificate and extended attribute values. Answers the counts of added and updated
	 * persons.
	 */
	@Override
	public Map<String, Integer> importPersonData(Map<String, PersDepartment> deptMap, Set<String> pins,
			Collection<PersPersonBean> personBeans, boolean update) {
		Map<String, PersPerson> storedMap = new HashMap<String, PersPerson>();
		// Stored persons are looked up only when updating; otherwise every bean is counted and
		// created as new.
		if (update) {
			for (PersPerson person : dao.<PersPerson>find("from PersPerson e where e.pin in (?)", pins)) {
				storedMap.put(person.getPin(), person);
			}
		}
		Map<String, Integer> rs = new HashMap<String, Integer>();
		rs.put("add", 0);
		rs.put("update", 0);
		Date now = new Date();
		for (PersPersonBean bean : personBeans) {
			PersPerson person = storedMap.get(bean.getPin());
			// Counted before saving: with 3 beans of which 1 pin is stored, the result is add 2,
			// update 1.
			rs.merge(person == null ? "add" : "update", 1, Integer::sum);
			if (person == null) {
				person = new PersPerson();
				// Creation time and operator are set only for new persons; updated ones keep
				// theirs.
				person.setCreateTime(now);
				person.setCreateOperator(AuthPermUtil.getUsername());
			}
			// Blank or unknown codes fall back to the department with id 1 in deptMap; if the map
			// lacks it, the person gets no department.
			PersDepartment dept = StringUtils.isBlank(bean.getDeptCode()) ? null : deptMap.get(bean.getDeptCode());
			person.setDept(dept != null ? dept
					: deptMap.values().stream().filter(d -> d.getId() == 1).findFirst().orElse(null));
			person.setPin(bean.getPin());
			person.setName(bean.getName());
			person.setLastName(bean.getLastName());
			person.setGender(bean.getGender());
			person.setPersonPwd(bean.getPersonPwd());
			person.setSelfPwd(bean.getSelfPwd());
			person.setMobilePhone(bean.getMobilePhone());
			person.setEmail(bean.getEmail());
			// Blank or unparsable birthday text clears the birthday, also on update.
			person.setBirthday(parseDate(bean.getBirthdayStr()));
			person.setNamePell(PersPersonUtil.getPersonNameSpell(bean.getName()));
			// Status, type and exception flag are reset on every import, updates included.
			person.setStatus(PersConstUtil.PERSON_NORMAL);
			person.setPersonType(PersConstUtil.PERSON_TYPE_EMPLOYEE);
			person.setExceptionFlag(PersConstUtil.PERSON_ISNOTEXCEPTION);
			person.setChangeTime(now);
			// The person is saved before its cards, certificate and attributes, which refer to it.
			dao.save(person);
			saveCards(person, bean);
			saveCertificate(person, bean);
			saveAttributes(person, bean.getAttrMap());
		}
		return rs;
	}

	private void saveCards(PersPerson person, PersPersonBean bean) {
		// Blank main card number: existing cards stay and supply cards are ignored.
		if (StringUtils.isBlank(bean.getCardNo())) {
			return;
		}
		// Old cards are removed from the store and from the collection, then replaced in full.
		dao.delete(person.getPersCardSet());
		person.getPersCardSet().clear();
		List<String> cardNos = new ArrayList<String>();
		cardNos.add(bean.getCardNo());
		if (StringUtils.isNotBlank(bean.getSupplyCards())) {
			// Supply numbers are split by the regex CARD_SPLIT and appended after the main one;
			// empty pieces between separators are kept.
			for (String cardNo : bean.getSupplyCards().split(PersConstUtil.CARD_SPLIT)) {
				cardNos.add(cardNo);
			}
		}
		for (int i = 0; i < cardNos.size(); i++) {
			PersCard card = new PersCard();
			card.setPerson(person);
			card.setCardNo(cardNos.get(i));
			// Position 0, the main number, is the main card, and every later one is a deputy card.
			card.setCardType(i == 0 ? PersConstUtil.MAIN_CARD : PersConstUtil.DEPUTY_CARD);
			card.setCardState(PersConstUtil.CARD_VALID);
			card.setIssueTime(new Date());
			dao.save(card);
			person.getPersCardSet().add(card);
			persIssueCardBiz.savePersIssueCard(card, PersConstUtil.CARD_VALID);
		}
	}

	private void saveCertificate(PersPerson person, PersPersonBean bean) {
		// Blank certificate number: existing certificates stay untouched.
		if (StringUtils.isBlank(bean.getCertNumber())) {
			return;
		}
		dao.delete(person.getCertificateList());
		person.getCertificateList().clear();
		PersCertificate certificate = new PersCertificate();
		certificate.setPerson(person);
		certificate.setCertType(bean.getCertType());
		certificate.setCertNumber(bean.getCertNumber());
		certificate.setCertStatus((short) 1);
		dao.save(certificate);
		person.getCertificateList().add(certificate);
	}

	private void saveAttributes(PersPerson person, Map<String, String> attrMap) {
		// Null or empty map: the extended attributes stay as they are.
		if (attrMap == null || attrMap.isEmpty()) {
			return;
		}
		PersAttributeExt attributeExt = person.getAttributeExt();
		if (attributeExt == null) {
			attributeExt = new PersAttributeExt();
			attributeExt.setPerson(person);
			person.setAttributeExt(attributeExt);
		}
		try {
			for (Map.Entry<String, String> attr : attrMap.entrySet()) {
				// Keys must name declared fields of PersAttributeExt; an unknown key fails with
				// NoSuchFieldException wrapped in IllegalArgumentException, after the earlier keys
				// were already set.
				Field field = PersAttributeExt.class.getDeclaredField(attr.getKey());
				field.setAccessible(true);
				field.set(attributeExt, attr.getValue());
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
		dao.save(attributeExt);
	}

	private static Date parseDate(String date) {
		if (StringUtils.isBlank(date)) {
			return null;
		}
		try {
			// Lenient parsing after trimming: 2021-02-30 becomes 2021-03-02, and text after a
			// valid date is ignored; other text gives null.
			return new SimpleDateFormat("yyyy-MM-dd").parse(date.trim());
		} catch (ParseException e) {
			return null;
		}
	}
}
