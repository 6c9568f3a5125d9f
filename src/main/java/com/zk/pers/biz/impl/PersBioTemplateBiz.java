/*
 * Counts a person's biometric templates per type with one grouped HQL query and maps the counts to
 * fixed slots.
 */
package com.zk.pers.biz.impl;

import com.zk.common.biz.generic.BaseBiz;
import com.zk.pers.biz.IPersBioTemplateBiz;
import com.zk.pers.dao.IPersBioTemplateDao;
import com.zk.pers.entity.PersBioTemplate;
import com.zk.pers.util.PersConstUtil;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class PersBioTemplateBiz extends BaseBiz<PersBioTemplate, IPersBioTemplateDao> implements IPersBioTemplateBiz {

	/**
	 * The person's fingerprint, face and finger vein template counts.
	 */
	@Override
	public Object[] getAllBioTemplateCount(Object personId) {
		// Slots 0, 1 and 2 hold the fingerprint, face and vein counts; a type with no rows keeps
		// 0L.
		Object[] counts = { 0L, 0L, 0L };
		// personId is trimmed and parsed, so " 12 " works, and non-numeric text throws
		// NumberFormatException.
		List<Object[]> rows = dao.find("select e.bioType, count(e.id) from PersBioTemplate e where e.person.id = ?"
				+ " group by e.bioType", Integer.valueOf(personId.toString().trim()));
		for (Object[] row : rows) {
			// Template types other than these three are ignored.
			short bioType = (Short) row[0];
			if (bioType == PersConstUtil.TEMPLATE_FP) {
				counts[0] = row[1];
			} else if (bioType == PersConstUtil.TEMPLATE_FACE) {
				counts[1] = row[1];
			} else if (bioType == PersConstUtil.TEMPLATE_VEIN) {
				counts[2] = row[1];
			}
		}
		return counts;
	}
}
