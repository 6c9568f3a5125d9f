/*
 * Helpers for person records. They format values for person list pages (gender, card numbers,
 * biometric template counts, extended attribute headers) and split id lists into bounded groups or
 * HQL "in" clauses. They also convert dates and card-number radixes, store and delete photos, and
 * validate import rows. Shared state is the baseBiz bean and configuration read through
 * PropertiesUtil, not per-call state. Photo paths returned by generateImg end in "?t=<millis>",
 * which getPhotoMD5Code and delHeadportrait cut off before touching the file. checkData chains
 * checkPin and checkCardNo and stops at the first error message.
 */
package com.zk.pers.util;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.zk.common.biz.IBaseBiz;
import com.zk.common.util.ApplicationContextUtil;
import com.zk.common.util.B64;
import com.zk.common.util.EnvironmentUtil;
import com.zk.common.util.MD5;
import com.zk.common.util.PageUtil;
import com.zk.common.util.PinyinUtil;
import com.zk.common.util.PropertiesUtil;
import com.zk.common.util.Validator;
import com.zk.pers.biz.IPersAttributeBiz;
import com.zk.pers.biz.IPersBioTemplateBiz;
import com.zk.pers.entity.PersAttribute;
import com.zk.pers.entity.PersDepartment;
import com.zk.pers.entity.PersPerson;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * PersPerson Entity Utility.
 */
public class PersPersonUtil {

	private static Logger logger = Logger.getLogger(PersPersonUtil.class);

	/**
	 * Looked up by bean name when the class is initialized, so the application context must
	 * already be available the first time any member of this class is used.
	 */
	private static IBaseBiz baseBiz = (IBaseBiz) ApplicationContextUtil
			.getContext().getBean("baseBiz");

	/**
	 * Type selectors for dateToLong: START_DATE gives the first second of the day, END_DATE the
	 * last; any other type reads the time part of the date string.
	 */
	public static String START_DATE="start";
	
	public static String END_DATE="end";
	
	/**
	 * 返回人员性别
	 * 
	 * @param value
	 * @param request
	 * @return
	 */
	public String convertGenderValue(Object value, HttpServletRequest request) {
		// Returns i18n placeholders rather than text, for the page layer to resolve; any value
		// other than "M" or "F", including null, shows as "----".
		if ("M".equals(value)) {
			return "${pers_person_male}";
		} else if ("F".equals(value)) {
			return "${pers_person_female}";
		}
		return "----";

	}
	
	/**
	 *	人員屬性 
	 * @param value
	 * @param request
	 * @return
	 */
	public List<Map<String, String>> getExtendHeader(Object value,
			HttpServletRequest request) {
		// One header entry per attribute flagged showTable, in the order findBy returns them.
		List<Map<String, String>> list = Lists.newArrayList();
		IPersAttributeBiz persAttributeBiz = (IPersAttributeBiz) ApplicationContextUtil.getContext().getBean("persAttributeBiz");
		List<PersAttribute> persAttrs = persAttributeBiz.findBy("showTable", true);
		for (PersAttribute persAttr : persAttrs) {
			
				Map<String, String> field = Maps.newHashMap();
				// The column binds to attrMap.attrValue<filedIndex>, so the attribute's field
				// index picks which stored value slot the column shows.
				field.put("name", "attrMap.attrValue" + persAttr.getFiledIndex());
				
				// Attributes whose sqlStr is "init" take their label from the pers_attr_<attrName>
				// i18n key; all others use the attribute name as typed.
				if("init".equals(persAttr.getSqlStr())){
					field.put("label", PageUtil.i18n("${pers_attr_" + persAttr.getAttrName() + "}"));
				}else{
					field.put("label", persAttr.getAttrName() );
				}
				list.add(field);
			
		}
		return list;
	}
	

	public static String getCardNo(Object value, HttpServletRequest request)
			throws Exception {
		// Only valid and invalid cards are listed, ordered by cardType ascending.
		String cardStates = PersConstUtil.CARD_VALID + "," + PersConstUtil.CARD_INVALID;
		String hql = "select cardNo,cardState from PersCard where person.id='%s' and cardState in(%s) order by cardType asc";
		// 人员ID为整数
		String personId = String.valueOf(Integer.parseInt(String.valueOf(value).trim()));
		List<Object[]> cardList = baseBiz.find(String.format(hql, personId,cardStates));
		StringBuffer cardStr = new StringBuffer();

		for (Object[] card : cardList) {
			cardStr.append(card[0] + PersConstUtil.CARD_SPLIT);
		}

		// Each card number is followed by CARD_SPLIT, and the final character is dropped to remove
		// the trailing separator; no cards gives "".
		return cardStr.length() > 0 ? cardStr.toString().substring(0,
				cardStr.length() - 1) : "";
	}

	public static String getPhotoMD5Code(Object id, HttpServletRequest request) {
		try {
			PersPerson person = (PersPerson) baseBiz.get(PersPerson.class,
					Integer.parseInt(id.toString()));
			String basePath = request.getSession().getServletContext()
					.getRealPath("/");
			// The "?t=" cache-busting suffix added by generateImg is cut off, so the path points
			// at the real file under the web root.
			String photoPath = basePath + File.separator + person.getPhotoPath().split("\\?t=")[0];
			File photo = new File(photoPath);
			if (photo.exists()) {
				return MD5.getFileMD5String(photo);
			}
		} catch (NumberFormatException e) {
			logger.error("", e);
		} catch (Exception e) {
			// Any failure, including a missing person or a null photo path, is only logged, and
			// the method then falls through to return "".
			logger.error("", e);
		}
		return "";
	}

	/**
	 * Walks the department tree depth-first and appends ",<id>" for every department with normal
	 * status, so the result starts with a comma. Children are visited even when their parent is
	 * not normal.
	 */
	public static StringBuffer getAllChildDepts(StringBuffer deptIds,
			PersDepartment dept) {
		if (dept.getStatus() == PersConstUtil.DEPT_NORMAL) {
			deptIds.append("," + dept.getId());
		}

		List<PersDepartment> childDepts = dept.getChildDeptList();

		if (childDepts.size() > 0) {
			for (PersDepartment persDepartment : childDepts) {
				getAllChildDepts(deptIds, persDepartment);
			}
		}

		return deptIds;
	}
	
	/**
	 * Turns a "yyyy-MM-dd[ HH:mm:ss]" string into seconds counted as if every month had 31 days
	 * and every year 12 such months, from year 2000. An empty input gives "". The sum uses int
	 * arithmetic.
	 */
	public static String dateToLong(String date,String type) {	
		String retDate="";
		if (Validator.isNotNull(date)) {
			int year = Integer.parseInt(date.split(" ")[0].split("-")[0]);
			int month = Integer.parseInt(date.split(" ")[0].split("-")[1]);
			int day = Integer.parseInt(date.split(" ")[0].split("-")[2]);
			if(START_DATE.equals(type)){
				// Example "2001-02-03" with START_DATE: (1*372 + 1*31 + 2) = 405 days, times 86400
				// gives 34992000.
				retDate=(((year - 1900 - 100) * 12 * 31 + (month - 1) * 31 + (day - 1)) * 24 * 3600) + "";
			}else if(END_DATE.equals(type)){
				// Adds 86340 + 59 = 86399 seconds, the last second of the day; "2001-02-03" gives
				// 35078399.
				retDate=(((year - 1900 - 100) * 12 * 31 + (month - 1) * 31 + (day - 1)) * 24 * 3600)+(3600*24-60)+59+ "";
			}else {
				// Any type other than start or end requires a time part, or the split on " "
				// throws ArrayIndexOutOfBoundsException.
				int hour = Integer.parseInt(date.split(" ")[1].split(":")[0]);
				int minute = Integer.parseInt(date.split(" ")[1].split(":")[1]);
				int second = Integer.parseInt(date.split(" ")[1].split(":")[2]);
				retDate=(((year - 1900 - 100) * 12 * 31 + (month - 1) * 31 + (day - 1)) * 24 * 3600)	+ ((hour * 60 + minute) * 60 + second)+ "";
			}
		}
		
		return retDate;
	}
	
	public static String getBioTemplateCount(Object value, HttpServletRequest request) throws Exception {
		IPersBioTemplateBiz persBioTemplateBiz = (IPersBioTemplateBiz) ApplicationContextUtil
		.getContext().getBean("persBioTemplateBiz");
		// The three array slots are read as fingerprint, face and finger-vein counts, in that
		// order, and are written between the matching icons.
		Object[] obj = persBioTemplateBiz.getAllBioTemplateCount(value);
		return new StringBuilder()
				.append("<span style=\"display:block; width:100%\" onmousemove=\"imgMouseMove(event,'')\">")
				.append("<span style=\"display:inline-block; width:40px;\">")
				.append("<img src=\"pers/images/ico_fingerprint.png\" onmousemove=\"imgMouseMove(event,'${pers_person_templateCount}')\"/>")
				.append(obj[0])
				.append("</span>")
				.append("<span style=\"display:inline-block; width:40px;\">")
				.append("<img src=\"pers/images/ico_metric.png\" onmousemove=\"imgMouseMove(event,'${pers_person_faceTemplateCount}')\"/>")
				.append(obj[1])
				.append("</span>")
				.append("<span style=\"display:inline-block; width:40px;\">")
				.append("<img src=\"pers/images/ico_finger_vein.png\" onmousemove=\"imgMouseMove(event,'${pers_person_VeinTemplateCount}')\"/>")
				.append(obj[2])
				.append("</span>")
				.append("</span>")
				.toString();
	}
	
	/**
	 * Runs getCardNo for person id 2 through PageUtil's converter spec string.
	 */
	public static void main(String[] args) {
		PageUtil.getConvertMethodValue(
				"com.zk.pers.util.PersPersonUtil#getCardNo#(id)",
				null, new PersPerson(2),0);
	}

	/**
	 * 根据人员Id的List转为字符串
	 * 
	 * @param sqhList
	 *            所有人员Id的列表
	 * @param splitCount
	 *            每几位人员Id中分段拼接<br>
	 *            如sql中能支持的1000，我们就分成1000条
	 * @param columnName
	 *            持久化实体属性名
	 * @return
	 */
	public static String getStrSqhByList(List<String> sqhList, int splitCount,
			String columnName) {

		// Any splitCount above 1000 yields "" (no clause). A splitCount of zero throws
		// ArithmeticException from the modulo below.
		if (splitCount > 1000) {
			return "";
		}

		StringBuffer sqh = new StringBuffer("");
		if (sqhList != null && !sqhList.isEmpty()) {
			sqh.append(" ").append(columnName).append(" in ( ");
			for (int i = 0; i < sqhList.size(); i++) {
				sqh.append(sqhList.get(i) + ",");
				// Closes the group after every splitCount ids unless this was the last id. Example
				// with ids 1,2,3, splitCount 2 and column "id": " id in ( 1,2 ) or id in (3 )".
				if (((i + 1) % splitCount == 0 && i + 1 < sqhList.size())) {
					sqh.deleteCharAt(sqh.length() - 1);
					sqh.append(" ) or ").append(columnName).append(" in (");
				}
			}
			// Removes the comma after the last id; a null or empty list skips this and returns "".
			sqh.deleteCharAt(sqh.length() - 1);
			sqh.append(" )");
		}
		return sqh.toString();
	}

	/**
	 * 转换策略
	 * 
	 * @param ids
	 * @return
	 */
	public static List<Integer> createIdsByStrIds(String ids) {
		// Each comma-separated part must be a plain integer; empty parts or spaces throw
		// NumberFormatException.
		List<String> personIds = Arrays.asList(ids.split(","));
		List<Integer> intIds = new ArrayList<Integer>();
		for (String id : personIds) {
			intIds.add(Integer.valueOf(id));
		}
		return intIds;
	}

	public static List<Integer> stringToList(String idString) {

		// Same conversion as createIdsByStrIds, via toList.
		String[] idArray = idString.split(",");

		return toList(idArray);
	}

	public static List<Integer> toList(String[] idArray) {

		List<Integer> idList = new ArrayList<Integer>();
		for (String id : idArray) {
			idList.add(Integer.parseInt(id));
		}
		return idList;
	}

	/**
	 * personCard,personFactorspersonCrid人员属性list(personid,personidf)
	 * 
	 * @param personPropertyList
	 * @param split
	 */
	public static List<String> getPersonPropertyList(
			List<?> personPropertyList, String... split) {

		// When split is given, its first element wraps every value, e.g. "'" gives 'a','b'.
		String strSplit = "";
		if (Validator.isNotNull(split)) {
			strSplit = split[0];
		}

		List<String> retPropertyList = new ArrayList<String>();

		StringBuffer retPropertyBuffer = new StringBuffer();

		for (int i = 0; i < personPropertyList.size(); i++) {
			String personId = personPropertyList.get(i).toString();
			// The flush happens on the 800th index, which is appended first. The first group
			// therefore holds 801 values (indexes 0 to 800) and later groups 800 each (801 to
			// 1600, and so on).
			if (i > 0 && i % 800 == 0) {
				retPropertyBuffer.append(strSplit + personId + strSplit + ",");
				retPropertyList
						.add(retPropertyBuffer.length() > 0 ? retPropertyBuffer
								.substring(0, retPropertyBuffer.length() - 1)
								: "");
				retPropertyBuffer = new StringBuffer();
			} else {
				retPropertyBuffer.append(strSplit + personId + strSplit + ",");
			}

			// After the last element, whatever is left in the buffer becomes the final group
			// without its trailing comma; an empty list yields an empty result.
			if (i == personPropertyList.size() - 1
					&& retPropertyBuffer.length() > 0) {
				retPropertyList.add(retPropertyBuffer.substring(0,
						retPropertyBuffer.length() - 1));
			}
		}
		return retPropertyList;
	}

	public static List<String> cutToArray(String personIds) {
		List<String> idsList = new ArrayList<String>();
		String[] idsArray = personIds.split(",");

		// Every group starts with "-1" followed by up to 500 ids.
		StringBuffer sb = new StringBuffer("-1");
		for (int j = 0; j < idsArray.length; j++) {
			sb.append("," + idsArray[j]);
			if ((j + 1) % 500 == 0) {
				idsList.add(sb.toString());
				sb = new StringBuffer("-1");
			}
		}

		// The buffer always holds at least "-1", so a trailing group is always added. With an
		// exact multiple of 500 ids that group is just "-1", and an empty string gives "-1,".
		if (sb.length() > 0) {
			idsList.add(sb.toString());
		}

		return idsList;
	}

	/**
	 * 按500返回字符串
	 * 
	 * @param ids
	 * @return
	 */
	public static List<String> listToStrGroup(List<Integer> ids) {
		List<String> idsList = new ArrayList<String>();

		// Same grouping as cutToArray: "-1" then up to 500 ids per group. An empty list yields
		// ["-1"], and 1000 ids yield three groups, the last being "-1".
		StringBuffer sb = new StringBuffer("-1");
		for (int j = 0; j < ids.size(); j++) {
			sb.append("," + ids.get(j));
			if ((j + 1) % 500 == 0) {
				idsList.add(sb.toString());
				sb = new StringBuffer("-1");
			}
		}

		if (sb.length() > 0) {
			idsList.add(sb.toString());
		}
		return idsList;
	}

	/**
	 * 卡号进制转换
	 * @param cardNo 卡号
	 * @param beforeRadix 转换前进制
	 * @param afterRadix 转换后进制
	 * @return
	 */
	public static String convertCardNo(String cardNo, int beforeRadix,
			int afterRadix) {
		// BigInteger handles numbers of any length; e.g. "ff" from radix 16 to 10 gives "255".
		// Digits invalid for beforeRadix throw NumberFormatException.
		cardNo = new BigInteger(cardNo, beforeRadix).toString(afterRadix);

		return cardNo;
	}

	/**
	 * 人员名称拼音首字母
	 * 
	 * @param persName
	 * @return
	 */
	public static String getPersonNameSpell(String persName) {

		String name = persName == null ? "" : persName;

		String nameSpell = "";

		// Only the zh_CN install language converts the name to full pinyin; other languages keep
		// the name unchanged.
		if (EnvironmentUtil.getInstallLanguage().equals("zh_CN")) {
			nameSpell =PinyinUtil.converterToSpell(name);
		} else {
			nameSpell = name;
		}
		// When the spelling is non-empty, the first-letter spelling of the original name is
		// appended after a comma; a null or empty name returns "".
		if (Validator.isNotNull(nameSpell)) {
			// 生成首字母拼写
			nameSpell = nameSpell + "," + PinyinUtil.converterToFirstSpell(name);
		}
		return nameSpell;
	}

	/**
	 * 头像生成至指定目录
	 * 
	 * @param base64ImgData
	 * @param imgType
	 * @return
	 */
	public static String generateImg(String base64ImgData, String imgType) {
		if (StringUtils.isBlank(base64ImgData)) {
			return "";
		}
		String realPhotoPath = ApplicationContextUtil.getApplication()
				.getRealPath(File.separator + "pers" + File.separator + "photo");
		
		// The current time names the file and also forms the "?t=" suffix, so a new upload gets a
		// new URL. Two uploads in the same millisecond with the same type share one file.
		long nowTime =System.currentTimeMillis();
		// 照片名
		String fileName = nowTime + "." + imgType;
		File personPhotoFile = new File(new File(realPhotoPath), fileName);
		// The directory is created on first use; an existing file with the same name is deleted
		// before writing.
		if (!personPhotoFile.getParentFile().exists()) {
			personPhotoFile.getParentFile().mkdirs();
		} else if (personPhotoFile.exists()) {
			personPhotoFile.delete();
		}
		// 上传照片
		B64.GenerateImage(base64ImgData, realPhotoPath + File.separator
				+ fileName);
		// Returns a web-relative path, not a filesystem path; callers store it as the person's
		// photo path.
		String personPhotoPath = "pers/photo/" + fileName+"?t="+nowTime;
		return personPhotoPath;
	}

	/**
	 * 删除人员头像文件
	 * @param currPhotoPath
	 */
	public static void delHeadportrait(String currPhotoPath) {
		if(null==currPhotoPath){
			return;
		}
		try {
			String path=currPhotoPath;
			// Strips the "?t=" suffix from generateImg before resolving the file.
			if(currPhotoPath.indexOf("?t=")!=-1){
				 path=	currPhotoPath.split("\\?t=")[0];
			}
			// Empty paths and "0" delete nothing; a path that is not an existing regular file is
			// also left alone. Any exception is only logged.
			if (path!=null && !"".equals(path)&&!path.equals("0")){
				String delPhotoPath = ApplicationContextUtil.getApplication()
						.getRealPath("") + File.separator+path.replace("/", File.separator);
				File oldFile = new File(delPhotoPath);
				if (oldFile.isFile() && oldFile.exists()) {
					// 删除旧照片
					oldFile.delete();
				}
			}
		} catch (Exception e) {
			logger.error("delete person img error", e);
		}

	}
	
	/**
	 * 执行某个方法
	 * @param obj
	 * @param methodName
	 * @param params
	 */
	public static void invokeMethod(Object obj,String methodName,Map<String, Object> params){

		try {
			// Only a public method taking exactly one Map parameter is found. If there is none, a
			// warning is logged and the call is skipped; any other failure is rethrown as
			// RuntimeException.
			Method method = obj.getClass().getMethod(methodName, Map.class);
			method.invoke(obj, params);
		}catch (NoSuchMethodException e) {
			logger.warn(obj.getClass().getName()+" not exsit method="+ methodName);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
	}

	/**
	 * 判断人员PIN是否合法
	 * 
	 * @param pin
	 * @return
	 */
	public static boolean isPersonPin(String pin) {
		// 标识访客和酒店的pin
		boolean isVisitor = pin.trim().length() == 9
				&& pin.trim().startsWith("8");
		// Trimmed 9-character pins starting with 8 or 9 are reserved and rejected; checkPin
		// applies the same rule without trimming.
		boolean isHotel = pin.trim().length() == 9 && pin.trim().startsWith("9");

		if (isVisitor || isHotel) {
			return false;
		}
		return true;
	}
	
	/**
	 * 
	 * @param rowIndex
	 * @param pin
	 * @param name
	 * @param lastName
	 * @param certNumber
	 * @param cardNo
	 * @param gender
	 * @param personPwd
	 * @param mobilePhone
	 * @param email
	 * @param birthday
	 * @return
	 */
	public static String checkData(int rowIndex, String  pin, String name, String lastName, String certNumber,String cardNo, String gender, String personPwd, String mobilePhone, String email,String birthday) {
		
		// checkPin returns null on success, which isNotBlank treats like an empty string.
		String pinCheck = checkPin(pin);
		
		if(StringUtils.isNotBlank(pinCheck)){//返回非空，表示有报错
			return pinCheck;
		}
		
		//验证姓名
		if(StringUtils.isNotBlank(name)){
			if(name.length() >50){
				return String.format(PageUtil.i18n("${pers_import_nameTooLong}"),name);
			}else if(name.contains(",") || name.contains("，")){
				return String.format(PageUtil.i18n("${pers_person_nameNoComma}"));
			}
		}
		
		if(StringUtils.isNotBlank(lastName)){
			if(lastName.length() >50){
				return String.format(PageUtil.i18n("${pers_import_nameTooLong}"),lastName);
			}else if(lastName.contains(",")){
				return String.format(PageUtil.i18n("${pers_person_nameNoComma}"));
			}
			
		}
		
		if(StringUtils.isNotBlank(gender)){
			//不验证性别
		}
		if(StringUtils.isNotBlank(personPwd)){
			 // The password must be digits only, at most 6 of them.
			 Pattern pattern = Pattern.compile("[0-9]*");
	         if(!pattern.matcher(personPwd).matches()){
	        	return String.format(PageUtil.i18n("${pers_import_personPwdOnlyNumber}"));
	         } else if(personPwd.length() >6){
	        	return String.format(PageUtil.i18n("${pers_import_personPwdTooLong}"),personPwd);
	         }
		}
		// Certificate numbers allow 1 to 20 ASCII letters or digits.
		String regex = "^[A-Za-z0-9]{1,20}$";
		if(StringUtils.isNotBlank(certNumber) && !Pattern.compile(regex).matcher(certNumber).matches()){
			return String.format(PageUtil.i18n("${pers_person_certNumOnlyLetterNum}"));
		}
		if(StringUtils.isNotBlank(mobilePhone) && mobilePhone.length() >20){
			return String.format(PageUtil.i18n("${pers_import_phoneTooLong}"));
		}
		if(StringUtils.isNotBlank(email)){
			if(email.length() >100){
				return String.format(PageUtil.i18n("${pers_import_emailTooLong}"),email);
			}else{
				// The address must be a local part, "@", and dot-separated labels of up to 63
				// characters each that start and end with a letter or digit.
				String pattern1 = "^[a-zA-Z0-9.!#$%&'*+\\/=?^_`{|}~-]+@[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?(?:\\.[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)*$";
				Pattern pattern = Pattern.compile(pattern1);
	            Matcher mat = pattern.matcher(email);
	            if(!mat.matches()){
					return String.format(PageUtil.i18n("${pers_import_emailError}"));
				}
			}
		}
		if(StringUtils.isNotBlank(cardNo)){
			
			if(cardNo.startsWith("&")){
				return String.format(PageUtil.i18n("${pers_import_cardNoFormatErrors}"));
			}
			
			// CARD_SPLIT is used as a regular expression here. More than one card is refused only
			// when pers.cardsSupport is exactly "false".
			String [] cardArray = cardNo.split(PersConstUtil.CARD_SPLIT);
			
			Properties appConfig = PropertiesUtil.getProperties();
			if(cardArray.length>1 && "false".equals(appConfig.getProperty("pers.cardsSupport"))){
				return String.format(PageUtil.i18n("${pers_import_cardsNotSupport}"));
			}
			
			String cardNoCheck = null;
			for(String cn : cardArray){
				
				// Cards are checked in order, and the first failing card's message is returned.
				cardNoCheck = checkCardNo(pin, cn);
				if(null != cardNoCheck)
					return cardNoCheck;
			}
		}
		
		
		// An empty string means the whole row passed.
		return  "";
	}
	
	/**
	 * 生物特征验证规则，必输项=是/否 
	 * 是：显示empty 否：验证为空,则报NoNull
	 *	1)检查 展示字段内是否有空栏位：
	 * 	2)若【 模板有效性 为空】 提示“该行的 模板有效性 内容不能为空。”--$pers_person_templateValidTypeNoNull
	 * 	3)若【 模板类型 为空】  提示“该行的 模板类型 内容不能为空。”--$pers_person_templateBioTypeNoNull
	 * 	4)若【 算法版本 为空】  提示“该行的  算法版本内容不能为空。”--$pers_person_templateVersionNoNull
	 * 	5)若【 模板号 为空】  提示“该行的 模板号 内容不能为空。”--$pers_person_templateNoNoNull
	 * 	6)若【 模板子号 为空】  提示“该行的 模板子号 内容不能为空。”--$pers_person_templateNoIndexNoNull
	 * 	7)若【 模板数据√ 为空】  提示“该行的 模板数据内容不能为空。”--$pers_person_templateNoNull
	 * 
	 * @param rowIndex
	 * @param pin
	 * @param name
	 * @param lastName
	 * @param validType
	 * @param bioType
	 * @param version
	 * @param templateNo
	 * @param templateNoIndex
	 * @param template
	 * @return
	 */
	public static String checkBiotemplateData(int rowIndex, String  pin, String name, String lastName, 
			String validType, String bioType, String version, String templateNo,
			String templateNoIndex, String template) {
		
		// Fields are checked in a fixed order and the first blank one decides the message.
		if(StringUtils.isBlank(pin)){
			return  PageUtil.i18n("${pers_import_pinNotEmpty}");
		}
		if(StringUtils.isBlank(validType)){
			return  PageUtil.i18n("${pers_person_templateValidTypeNoNull}");
		}
		if(StringUtils.isBlank(bioType)){
			return  PageUtil.i18n("${pers_person_templateBioTypeNoNull}");
		}
		if(StringUtils.isBlank(version)){
			return  PageUtil.i18n("${pers_person_templateVersionNoNull}");
		}
		if(StringUtils.isBlank(templateNo)){
			return  PageUtil.i18n("${pers_person_templateNoNoNull}");
		}
		if(StringUtils.isBlank(templateNoIndex)){
			return  PageUtil.i18n("${pers_person_templateNoIndexNoNull}");
		}
		
		if(StringUtils.isBlank(template)){
			return  PageUtil.i18n("${pers_person_templateNoNull}");
		}
		
		// The check fails when length * 0.75 has a fraction, i.e. the trimmed length is not a
		// multiple of 4. Length 8 gives 6.0 and passes; length 10 gives 7.5, and 700 - 750 < 0
		// rejects it.
		double d =template.trim().length()*0.75;
		
		if(100*(int)d - 100*d<0){
			return PageUtil.i18n("${pers_person_templateError}");
		}
		
		return  "";
	}
	
	/**
	 * 校验卡号

	 * @param pin
	 * @param cn
	 * @return
	 */
	public static String checkCardNo(String pin, String cn) {
		// "0" counts as no card. On success the method returns null rather than "", which the loop
		// in checkData relies on.
		if("0".equals(cn)){
			return String.format(PageUtil.i18n("${pers_import_cardNoNotNull}"));
		}
		String cardhex = PropertiesUtil.getValue("pers.cardHex");
		
		Pattern pattern = Pattern.compile("[0-9]*");
		// Hex digits are accepted only when pers.cardHex equals CARD_HEXADECIMAL; otherwise
		// decimal digits only.
		if(cardhex.equals(PersConstUtil.CARD_HEXADECIMAL)){
			pattern = Pattern.compile("[A-Fa-f0-9]*");
		}
		if(!pattern.matcher(cn).matches()){
			return String.format(PageUtil.i18n("${pers_import_cardNoFormatErrors}"));
		}else if(!PersCardUtil.checkCardBit(cn)){
			return String.format(PageUtil.i18n("${pers_import_cardTooLong}"),cn);
		}
		
		return null;
		
	}
	
	public static String checkPin(String pin) {
		// pers.pinLen must be a numeric setting, or parseInt throws before any check runs.
		int pinLen = Integer.parseInt(PropertiesUtil.getValue("pers.pinLen"));
		
		if(StringUtils.isBlank(pin)){
			return  String.format(PageUtil.i18n("${pers_import_pinNotEmpty}"),pin);
		} else if(pin.startsWith("0")){
			return String.format(PageUtil.i18n("${pers_import_pinStartWithZero}"),pin);
		} else if(pin.length() >pinLen ){
			return String.format(PageUtil.i18n("${pers_import_pinTooLong}"),pin);
		} else if(9== pin.length() && (pin.startsWith("8") || pin.startsWith("9") )){
			return String.format(PageUtil.i18n("${pers_person_pinFirstValid}"),pin);
		} else {
		 String supportLetter = PropertiesUtil.getValue("pers.pinSupportLetter");
	        Pattern pattern = Pattern.compile("[0-9]*");
	        //true 表示可以输入字符；false 表示只能输入数字，
	        if("false".equals(supportLetter)){
	        	 pattern = Pattern.compile("[0-9]*");
	        }else{
	        	 pattern = Pattern.compile("[0-9a-zA-Z]*");
	        }
		    Boolean formatBoolean =pattern.matcher(pin).matches(); 
			if(!formatBoolean){
				return  String.format(PageUtil.i18n("${pers_import_pinError}"),pin);
			}
		}
		return null;
		
	}

	/**
	 * 根据属性值列表返回一列坐标
	 * @param attrValue
	 * @param value
	 * @return
	 */
	public static String getValueIndex(String attrValue, String value) {
		// Maps each value to its position in the ";"-separated option list. Example attrValue
		// "a;b;c", value "c;a" gives "2, 0"; values not in the list are skipped.
		String[] split = attrValue.split(";");
		String[] split2 = value.split(";");
		String index ="";
		for(int i = 0;i<split2.length;i++){
			for(int j = 0;j<split.length;j++){
				if(split2[i].equals(split[j])){
					index += ", "+j;
					break;
				}
			}
		}
		index = index.replaceFirst(", ", "");
		return index;
	}
	
	public static String getValuesByIndex(String attrValue, String indexs) {
		String v="";
		// Inverse of getValueIndex: indexes must be digits separated by ", " or nothing is
		// returned. "2, 0" on "a;b;c" gives "c;a". An index past the end throws
		// ArrayIndexOutOfBoundsException.
		if(StringUtils.isNotBlank(indexs) && indexs.matches("\\d+|\\d+(, \\d+)+?")){
			String[] split = indexs.split(",");
			for( String s :split){
				v+=";"+attrValue.split(";")[Integer.valueOf(s.trim())];
			}
			v=v.replaceFirst(";", "");
		}
		return v;
		
	}
	
	
	public static boolean isExistAttributes(Class<?> object,String attribute){
		// getDeclaredFields covers only fields declared on this class, so inherited fields are not
		// found.
		Field[] fields = object.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			if(attribute.equals(fields[i].getName())){
				return true;
			}
		}
		return false;
	}
	
}
