/*
 * Builds the default extended person attributes to seed on a fresh install. Which set is built
 * depends on whether the install language is zh_CN: a Chinese set with fixed option lists, or a
 * set whose option labels come from i18n keys. Each candidate is then checked against stored
 * attributes by its position, and only those not yet present are returned.
 */
package com.zk.pers.init.db;

import com.zk.common.bean.InitDBDataRunnable;
import com.zk.common.util.ApplicationContextUtil;
import com.zk.common.util.EnvironmentUtil;
import com.zk.common.util.PageUtil;
import com.zk.common.util.PropertiesUtil;
import com.zk.pers.biz.IPersAttributeBiz;
import com.zk.pers.entity.PersAttribute;
import com.zk.pers.util.PersConstUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加人员扩展字段
 */
public class PersAttributeInit implements InitDBDataRunnable {
	/**
	 * Returns an empty list unless the system.isUpgrade property equals exactly "false"; a null or
	 * any other value skips seeding.
	 */
	public List<?> getInitDBData() {
		List<PersAttribute> persAttributeList = new ArrayList<PersAttribute>();
		if ("false".equals(PropertiesUtil.getValue("system.isUpgrade"))) {
			String installLanguage = EnvironmentUtil.getInstallLanguage();
			List<PersAttribute> tempPersAttributeList = new ArrayList<PersAttribute>();
			// The language is compared by calling equals on it, so a null install language throws
			// here.
			if (installLanguage.equals("zh_CN")) {
				// 填充final数据
				String tempNation = "汉族;蒙古族;回族;藏族;维吾尔族;苗族;彝族;壮族;布依族;朝鲜族;满族;侗族;瑶族;白族;土家族;哈尼族;哈萨克族;傣族;黎族;傈傈族;佤族;畲族;高山族;"
						+ "拉祜族;水族;东乡族;纳西族;景颇族;柯尔克孜族;土族;达斡尔族;仫佬族;羌族;布朗族;撒拉族;毛南族;仡佬族;锡伯族;"
						+ "阿昌族;普米族;塔吉克族;怒族;乌孜别克族;俄罗斯族;鄂温克族;德昂族;保安族;裕固族;京族;塔塔尔族;独龙族;鄂伦春族;赫哲族;门巴族;珞巴族;基诺族";
				// Option lists for select attributes are single strings with ";" between choices;
				// text attributes pass null.
				String tempEmployType = "正式员工;试用员工";
				String tempJobTitle = "教授;副教授;讲师;助教;高级讲师;助理讲师;教员;研究员;副研究员;助理研究员;研究实习员;高级实验师;实验师;助理实验师;实验员;高级工程师;工程师;助理工程师;技术员;高级农艺师;农艺师;助理农艺师;农业技术员;高级兽医师;兽医师;助理兽医师;兽医技术员;高级畜牧师;畜牧师;助理畜牧师;畜牧技术员;高级经济师;经济师;助理经济师;经济员;高级会计师;会计师;助理会计师;会计员;高级统计师;统计师;助理统计师;统计员;编审;副编审;编辑;助理编辑;技术编辑;助理技术编辑;技术设计员;研究馆员;副研究馆员;馆员;助理馆员;管理员;主任医师;副主任医师;主治医师;医师;医士;主任药师;副主任药师;主管药师;药师;药士;主任护师;副主任护师;主管护师;护师;护士;主任技师;副主任技师;主管技师;技师;技士;博士后;博士生;硕士生";
				String tempPoliticalAffiliation = "党员;团员;群众";
				// Contract-type choices are built from two i18n keys joined with ";", in the same
				// way in both branches.
				String tempHireType = PageUtil.i18n("${pers_attr_inContract}") + ";"
						+ PageUtil.i18n("${pers_attr_outContract}");
				Short personType = PersConstUtil.PERSON_TYPE_EMPLOYEE;
				// In this branch the last constructor argument runs 1 to 12 in list order,
				// matching the position used by the existence check below.
				tempPersAttributeList
						.add(new PersAttribute("street", "text", null, "init", 5, 1, personType, 1));
				tempPersAttributeList
						.add(new PersAttribute("nation", "select", tempNation, "init", 5, 2, personType, 2));
				tempPersAttributeList.add(
						new PersAttribute("emp_type", "select", tempEmployType, "init", 3, 1, personType, 3));
				tempPersAttributeList
						.add(new PersAttribute("office_address", "text", null, "init", 8, 2, personType, 4));
				tempPersAttributeList
						.add(new PersAttribute("office_phone", "text", null, "init", 8, 1, personType, 5));
				tempPersAttributeList
						.add(new PersAttribute("home_phone", "text", null, "init", 7, 1, personType, 6));
				tempPersAttributeList
						.add(new PersAttribute("job_title", "select", tempJobTitle, "init", 4, 1, personType, 7));
				tempPersAttributeList
						.add(new PersAttribute("birthplace", "text", null, "init", 6, 1, personType, 8));
				tempPersAttributeList.add(
						new PersAttribute("polit_status", "select", tempPoliticalAffiliation, "init", 4, 2, personType, 9));
				tempPersAttributeList
						.add(new PersAttribute("country", "text", null, "init", 6, 2, personType, 10));
				tempPersAttributeList
						.add(new PersAttribute("hire_type", "select", tempHireType, "init", 3, 2, personType, 11));
				tempPersAttributeList
						.add(new PersAttribute("home_address", "text", null, "init", 7, 2, personType, 12));
			} else {
				// Non-Chinese set: emp_type labels come from i18n, job_title is free text rather
				// than a select, and nation and polit_status are not created.
				String tempEmployType = PageUtil.i18n("${pers_person_officialStaff}") + ";" + 
						PageUtil.i18n("${pers_person_probationStaff}");
				String tempHireType = PageUtil.i18n("${pers_attr_inContract}") + ";"
						+ PageUtil.i18n("${pers_attr_outContract}");
				Short personType = PersConstUtil.PERSON_TYPE_EMPLOYEE;
				tempPersAttributeList
						.add(new PersAttribute("emp_type", "select", tempEmployType, "init", 3, 1, personType, 1));
				tempPersAttributeList
						.add(new PersAttribute("hire_type", "select", tempHireType, "init", 3, 2, personType, 2));
				tempPersAttributeList
						.add(new PersAttribute("job_title", "text", null, "init", 4, 1, personType, 3));
				// From here on, the last argument skips 4 and 6, so it no longer matches list
				// position plus one.
				tempPersAttributeList
						.add(new PersAttribute("street", "text", null, "init", 4, 2, personType, 5));
				tempPersAttributeList
						.add(new PersAttribute("birthplace", "text", null, "init", 5, 1, personType, 7));
				tempPersAttributeList
						.add(new PersAttribute("country", "text", null, "init", 5, 2, personType, 8));
				tempPersAttributeList
						.add(new PersAttribute("home_phone", "text", null, "init", 6, 1, personType, 9));
				tempPersAttributeList
						.add(new PersAttribute("home_address", "text", null, "init", 6, 2, personType, 10));
				tempPersAttributeList
						.add(new PersAttribute("office_phone", "text", null, "init", 7, 1, personType, 11));
				tempPersAttributeList
						.add(new PersAttribute("office_address", "text", null, "init", 7, 2, personType, 12));
			}

			// The business bean is fetched from the application context; it is used only to test
			// which ids already exist.
			IPersAttributeBiz attributeBiz = (IPersAttributeBiz) ApplicationContextUtil
					.getBean(IPersAttributeBiz.class);
			for (int i = 0; i < tempPersAttributeList.size(); i++) {
				// Checks id i + 1 by list position, not by the last constructor argument; e.g. in
				// the non-Chinese branch street, at index 3 with last argument 5, is kept only
				// when id 4 is absent.
				if (attributeBiz.get(i + 1) == null) {
					persAttributeList.add(tempPersAttributeList.get(i));
				}
			}
		}
		return persAttributeList;
	}

	/**
	 * Init order 23; PersDepartmentInit returns 21.
	 */
	public int getInitOrder() {
		return 23;
	}
}
