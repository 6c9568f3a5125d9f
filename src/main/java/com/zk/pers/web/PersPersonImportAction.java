/*
 * Imports person records from a spreadsheet, previews the uploaded columns in a grid, and reports
 * progress as it goes. importData reads rows already parsed into the inherited result array,
 * taking a column index for each field from request parameters. importPersInfo parses an uploaded
 * Excel file itself and first checks a licensed person quota. Both check each row with
 * PersPersonUtil.checkData, then test cards, duress password, pin and certificate number against
 * the database and against earlier rows of the same file. Rejected rows are reported through
 * ProcessUtil, and the valid ones, keyed by pin, go to biz.importPersonData in batches of 888.
 * getGridHeader stores selectedCellHeads, which getGridData then reads, and both import methods
 * clear that state when they finish.
 */
package com.zk.pers.web;

import com.google.common.collect.Maps;
import com.zk.common.aop.annotation.LogOperateObject;
import com.zk.common.aop.annotation.LogProp;
import com.zk.common.bean.GridBean;
import com.zk.common.guard.LicenseUtil;
import com.zk.common.guard.license.bean.Module;
import com.zk.common.guard.license.bean.ModuleBean;
import com.zk.common.util.JsonUtil;
import com.zk.common.util.PageUtil;
import com.zk.common.util.ProcessUtil;
import com.zk.common.util.Validator;
import com.zk.common.web.ImportCrudAction;
import com.zk.pers.bean.PersPersonBean;
import com.zk.pers.biz.IPersCardBiz;
import com.zk.pers.biz.IPersCertificateBiz;
import com.zk.pers.biz.IPersDepartmentBiz;
import com.zk.pers.biz.IPersIssueCardBiz;
import com.zk.pers.biz.IPersPersonBiz;
import com.zk.pers.entity.PersCertificate;
import com.zk.pers.entity.PersDepartment;
import com.zk.pers.entity.PersPerson;
import com.zk.pers.util.PersConstUtil;
import com.zk.pers.util.PersPersonUtil;
import com.zk.pers.util.PersXmlUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.codehaus.jettison.json.JSONArray;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * Session scope gives each HTTP session its own instance, so inherited fields such as result and
 * selectedCellHeads carry over from the grid preview calls to the later import call of the same
 * user.
 */
@Controller
@Scope("session")
@LogOperateObject("PersPerson")
public class PersPersonImportAction extends ImportCrudAction<PersPerson, IPersPersonBiz> implements Serializable {

    private static final long serialVersionUID = 1L;

    private static Logger logger = Logger.getLogger(PersPersonImportAction.class);

    @Autowired
    private IPersIssueCardBiz issueCardBiz;
    @Autowired
    private IPersCardBiz cardBiz;
    @Autowired
    private IPersCertificateBiz certBiz;

    @Autowired
    private IPersDepartmentBiz persDepartmentBiz;

    /**
     * Used only to count existing persons for the license check in importPersInfo; every other
     * person lookup and the import itself go through the inherited biz.
     */
    @Autowired
    private IPersPersonBiz personBiz;
    
    /**
     * Returns null in every case; the outcome is written to the response with printWriter and also
     * pushed to processUtil, whose finishProcess is called on every exit path.
     */
    @LogProp
    public String importData() {
        ProcessUtil processUtil = new ProcessUtil();
        processUtil.beginProcess("${common_op_startProcessing}<br/>");
        List<String[]> importDataList = new ArrayList<String[]>();
        // Counts one row fewer than result holds, so an 11-row result gives 10; this count drives
        // the limit checks and the failure total in the summary.
        int importDataCount = result.length - 1;
        // Only null rows are dropped here, so importDataList holds every non-null entry of result
        // in order.
        for (int i = 0; i < result.length; i++) {
            if (null == result[i]) {
                continue;
            }
            importDataList.add(result[i]);
        }
        // 导入30000条的限制
        if (importDataCount > 30000) {
            // Over 30000 rows the import stops before any request parameter is read; the count
            // fills the %d-style slot of the localized message.
            processUtil.finishProcess(
                    (String.format("<span style='color:red'>" + PageUtil.i18n("${pers_import_overData}") + "</span>",
                            importDataCount)) + "</br>${common_progress_finish}");
            printWriter(String.format("<span style='color:red'>" + PageUtil.i18n("${pers_import_overData}") + "</span>",
                    importDataCount));
            return null;
        }
        // Zero here means result held a single row, so nothing is imported.
        if (0 == importDataCount) {
            processUtil.finishProcess("<span style='color:red'>${pers_import_dataIsNull}</span></br>${common_progress_finish}");
            printWriter("<span style='color:red'>${pers_import_dataIsNull}</span>");

            return null;
        }

        // Only the exact text "yes" turns on update mode, and that skips the database pin check
        // below so existing persons can be overwritten.
        String update = request.getParameter("update");
        try {
            StringBuffer rsBuffer = new StringBuffer();
            // Each parameter is a zero-based column index written as text, and a blank one leaves
            // that field null. A non-numeric index throws NumberFormatException, and an index past
            // the row length throws ArrayIndexOutOfBoundsException. Both end in the catch below as
            // a save failure.
            String pinCloumIndex = request.getParameter("pin");
            String nameCloumIndex = request.getParameter("name");
            String lastNameCloumIndex = request.getParameter("lastName");
            String deptCodeCloumIndex = request.getParameter("deptCode");
            String deptNameCloumIndex = request.getParameter("deptName");
            String certNumberCloumIndex = request.getParameter("certNumber");
            String cardNoCloumIndex = request.getParameter("cardNo");
            String genderCloumIndex = request.getParameter("gender");
            String personPwdCloumIndex = request.getParameter("personPwd");
            String mobilePhoneCloumIndex = request.getParameter("mobilePhone");
            String emailCloumIndex = request.getParameter("email");
            String birthdayCloumIndex = request.getParameter("birthday");

            // Valid rows are keyed by pin in a HashMap, so later batches follow hash order rather
            // than file order.
            Map<String, PersPersonBean> persPersonBeanMap = new HashMap<String, PersPersonBean>();
            PersPersonBean personBean = null;
            String pin = "", name = "", lastName = "", deptCode = "", deptName = "", certNumber = "", cardNo = "", gender =
                    "", personPwd = "", mobilePhone = "", email = "", birthday = "";
            int rowIndex = 0;
            String[] personArray = null;
            
            // 胁迫密码
            List<String> forcePwdList = biz.getForcePwdList();
            
            // 数据库和本次记录中的号码验证
            Map<String, String> pwdMaps = new HashMap<String, String>();
            // Each map is used as a set, with the value equal to the key. The names ending in Maps
            // collect values that the database ties to another person. The plain plurals collect
            // values already seen in this file. All of them live across the whole loop, so a
            // rejected row still registers its values and a later row repeating them is flagged
            // too.
            Map<String, String> pwds = new HashMap<String, String>();
            Map<String, String> cards = new HashMap<String, String>();
            Map<String, String> pinMaps = new HashMap<String, String>();
            Map<String, String> pins = new HashMap<String, String>();
            Map<String, String> certNumberMaps = new HashMap<String, String>();
            Map<String, String> certNumbers = new HashMap<String, String>();
            
            // The number of non-null rows; validation progress uses it to fill the first half of
            // the bar, 0 to 50.
            int dataTotal = importDataList.size();
            for (int i = 0; i < importDataList.size(); i++) {
                // The reported row number is offset by the inherited startRowStr. For example,
                // startRowStr "2" and i 0 give row 3. A null or non-numeric startRowStr throws
                // inside the try.
                rowIndex = i + 1 + Integer.parseInt(startRowStr);
                personArray = importDataList.get(i);
                pin =
                        StringUtils.isNotBlank(pinCloumIndex) ? personArray[Integer.valueOf(pinCloumIndex)] : null;
                name = StringUtils.isNotBlank(nameCloumIndex) ? personArray[Integer.valueOf(nameCloumIndex)] : null;
                lastName = StringUtils.isNotBlank(lastNameCloumIndex) ? personArray[Integer.valueOf(lastNameCloumIndex)]
                        : null;
                deptCode = StringUtils.isNotBlank(deptCodeCloumIndex) ? personArray[Integer.valueOf(deptCodeCloumIndex)]
                        : null;
                deptName = StringUtils.isNotBlank(deptNameCloumIndex) ? personArray[Integer.valueOf(deptNameCloumIndex)]
                        : null;
                certNumber = StringUtils.isNotBlank(certNumberCloumIndex)
                        ? personArray[Integer.valueOf(certNumberCloumIndex)] : null;
                cardNo =
                        StringUtils.isNotBlank(cardNoCloumIndex) ? personArray[Integer.valueOf(cardNoCloumIndex)] : null;
                gender = StringUtils.isNotBlank(genderCloumIndex) ? personArray[Integer.valueOf(genderCloumIndex)]
                        : null;
                personPwd = StringUtils.isNotBlank(personPwdCloumIndex)
                        ? personArray[Integer.valueOf(personPwdCloumIndex)] : null;
                mobilePhone = StringUtils.isNotBlank(mobilePhoneCloumIndex)
                        ? personArray[Integer.valueOf(mobilePhoneCloumIndex)] : null;
                email = StringUtils.isNotBlank(emailCloumIndex) ? personArray[Integer.valueOf(emailCloumIndex)] : null;
                birthday = StringUtils.isNotBlank(birthdayCloumIndex)
                        ? personArray[Integer.valueOf(birthdayCloumIndex)] : null;

                // Returns the field-level errors for this row, blank when there are none; the
                // duplicate checks below append to it.
                String checkData = PersPersonUtil.checkData(rowIndex, pin, name, lastName, certNumber, cardNo,
                        gender, personPwd, mobilePhone, email, birthday);

	            // 验证同一条数据中的卡号
	            boolean isExistCard = false;
	            // cardNo may hold several cards joined by CARD_SPLIT. Each one is checked with
	            // cardBiz.checkCardNoNotPinIsExist against this pin, and each true result adds a
	            // message naming that card. The first card already seen in this file stops the
	            // loop, so the cards after it are neither checked nor recorded.
	            if (StringUtils.isNotBlank(cardNo)) {
	            	String[] cardArray = cardNo.split(PersConstUtil.CARD_SPLIT);
	            	String cn = null;
	            	for (int j=0;j<cardArray.length;j++) {
	            		cn = cardArray[j];
	            		boolean check = cardBiz.checkCardNoNotPinIsExist(cn, pin);
	                    if (check) {
	                        checkData += String.format(PageUtil.i18n("${pers_import_cardExist}"), StringEscapeUtils.escapeHtml4(cn));
	                    }
	                    
	                    if (cards.containsKey(cn)) {
	                    	isExistCard = true;
	                    	break;
	                    }
	                    cards.put(cn, cn);
	            	}
	            }
	            // The in-file repeat message quotes the whole cardNo value, not just the card that
	            // repeated.
	            if (isExistCard) {
                    checkData += ", " + String.format(PageUtil.i18n("${pers_import_cardExist}"), StringEscapeUtils.escapeHtml4(cardNo));
	            }
	            
	            /* 验证胁迫密码，数据库中是否存在。
                                                     * 验证当前导入文件中是否存在 */
                PersPerson tempPerson = null;
                boolean isExistPwd = false;
                // A password stored for a person whose pin differs from this row's pin goes into
                // pwdMaps. A null row pin never equals the stored one, so in that case the
                // password is always recorded.
                if (StringUtils.isNotBlank(personPwd)) {
                    tempPerson = biz.findUniqueByProperty("personPwd", personPwd);
                    if (tempPerson != null) {
                        if (!tempPerson.getPin().equals(pin)) {
                            pwdMaps.put(personPwd, personPwd);
                        }
                    }
	                if (!pwds.containsKey(personPwd)) {
	                	pwds.put(personPwd, personPwd);
	                } else {
	                	isExistPwd = true;
	                }
	            }
	            // The password is rejected if it repeats in this file, appears in forcePwdList, or
	            // belongs to another person. For example, two rows both using 1234 let the first
	            // pass this check and flag the second.
	            if (isExistPwd || (forcePwdList != null && forcePwdList.contains(personPwd)) || (personPwd!=null && pwdMaps.containsKey(personPwd))) {
                    checkData += String.format(PageUtil.i18n("${pers_import_personDuressPwd}"), StringEscapeUtils.escapeHtml4(personPwd));
	            }
	            
                /* 验证人员编号，数据库中是否存在。 */
                boolean isExistPin = false;
	            if (StringUtils.isNotBlank(pin)) {
                    // Outside update mode, any pin already in the database is a conflict. The
                    // in-file repeat check runs in both modes.
                    if (!"yes".equals(update)) {
                       tempPerson = biz.findUniqueByProperty("pin", pin);
                        if (tempPerson != null) {
        	            	pinMaps.put(pin, pin);
        	            }
                    }
	                if (!pins.containsKey(pin)) {
	                	pins.put(pin, pin);
	                } else {
	                	isExistPin = true;
	                }
	            }
	            if (isExistPin || (pin!=null && pinMaps.containsKey(pin))) {
                    checkData += ", " + String.format(PageUtil.i18n("${pers_import_pinIsRepeat}"), StringEscapeUtils.escapeHtml4(pin));
                }
	            
	            /* 验证证件号码，数据库中是否存在。
                                                     * 验证当前导入文件中是否存在 */
                PersCertificate persCertificate = null;
                boolean isExistCertNumber = false;
                // A certificate number already on file for a person with a different pin counts as
                // a conflict, and so does one repeated within this file.
                if (StringUtils.isNotBlank(certNumber)) {
                    persCertificate = certBiz.findUniqueByProperty("certNumber", certNumber);
                    if (persCertificate != null) {
                        if (!persCertificate.getPerson().getPin().equals(pin)) {
                            certNumberMaps.put(certNumber, certNumber);
                        }
	                }
	                if (!certNumbers.containsKey(certNumber)) {
	                    certNumbers.put(certNumber, certNumber);
	                } else {
	                	isExistCertNumber = true;
	                }
	            }
	            if (isExistCertNumber || (certNumber!=null && certNumberMaps.containsKey(certNumber))) {
                    checkData += ", " + String.format(PageUtil.i18n("${pers_import_certNumberExist}"), StringEscapeUtils.escapeHtml4(certNumber));
                }
	            
                // Any message rejects the row. It is wrapped in the localized failure text, which
                // takes rowIndex and the messages, then kept in rsBuffer for the response and
                // shown in progress. The continue skips building a bean for the row.
                if (StringUtils.isNotBlank(checkData)) {
                    checkData = String.format("<span style='color:red'>" + PageUtil.i18n("${pers_import_fail}")
                            + "</span><br/>", rowIndex, checkData);
                    rsBuffer.append(checkData + "<br/>");
                    processUtil.setProcess(processUtil.new ProcessBean(0, 0, checkData));
                    continue;
                }
                
                // Beans are built only for rows that passed every check.
                personBean = new PersPersonBean();
                personBean.setPin(pin);
                personBean.setName(name);
                personBean.setLastName(lastName);
                personBean.setCertNumber(certNumber);
                
                // The split happens at most once: the first card becomes the main card and the
                // rest, still joined by the separator, become supply cards. For example, A, B, C
                // joined by CARD_SPLIT give card A and supply cards B and C, still joined.
                if (cardNo != null) {
                    String[] cardNoArray = cardNo.split(PersConstUtil.CARD_SPLIT, 2);
                    personBean.setCardNo(cardNoArray[0]);
                    if (cardNoArray.length == 2) {
                    	personBean.setSupplyCards(cardNoArray[1]);
                    }
                }
                
                // Gender must match the localized female or male label exactly; any other value
                // leaves it unset.
                if (PageUtil.i18n("${pers_person_female}").equals(gender)) {
                    personBean.setGender("F"); // 女
                }
                if (PageUtil.i18n("${pers_person_male}").equals(gender)) {
                    personBean.setGender("M"); //男
                }
                personBean.setPersonPwd(personPwd);
                personBean.setMobilePhone(mobilePhone);
                personBean.setEmail(email);
                personBean.setBirthdayStr(birthday);
                personBean.setDeptCode(deptCode);

                persPersonBeanMap.put(pin, personBean);
                // Validation fills 0 to 50 percent. For example, row i 49 of 100 gives
                // int(50/100*50), which is 25.
                processUtil.setProcess(processUtil.new ProcessBean(0, (int) (((i + 1) * 1.0 / dataTotal) * 50)));
            }
            // rs is reassigned by each batch call, and the summary below is computed from map
            // sizes instead.
            Map<String, Integer> rs = new HashMap<String, Integer>();
            rs.put("add", 0);
            rs.put("update", 0);
            
            // The department map is loaded once and shared by all batches. Every 888th entry
            // flushes tempMap and the remainder is flushed after the loop, so 2000 valid rows go
            // as 888, 888 and 224.
            if (Validator.isNotNull(persPersonBeanMap.values())) {//每888条分批导入
                logger.info("begin import person data....");
                Map<String, PersDepartment> persdepartMap = persDepartmentBiz.getAllPersDepartmentMap();
                Map<String, PersPersonBean> tempMap = new HashMap<String, PersPersonBean>();
                int i = 0, total = persPersonBeanMap.size();
                for (String key : persPersonBeanMap.keySet()) {
                    tempMap.put(key, persPersonBeanMap.get(key));
                    i++;
                    if (i % 888 == 0) {
                        // Progress in the second half: after the first batch of 2000 it reaches 50
                        // + int(889/2000*50), which is 72.
                        processUtil.setProcess(processUtil.new ProcessBean(0, 50 + (int) (((i + 1) * 1.0 / total) * 50)));
                        // Receives the batch's pins and beans plus the update flag.
                        rs = biz.importPersonData(persdepartMap, tempMap.keySet(), tempMap.values(),
                                "yes".equals(update));
                        tempMap = new HashMap<String, PersPersonBean>();
                    }
                }
                if(tempMap.size()>0){
                    rs = biz.importPersonData(persdepartMap, tempMap.keySet(), tempMap.values(), "yes".equals(update));
                    processUtil.setProcess(processUtil.new ProcessBean(0, 50 + (int) (((i + 1) * 1.0 / total) * 50)));
                    }
            }
            
            logger.info("---------------import data complete-----------------");
            // Successes are the number of valid beans and failures are importDataCount minus that.
            // For example, 10 counted rows with 7 valid give 7 and 3.
            rsBuffer.append(String.format(PageUtil.i18n("${pers_import_result}<br/>"), persPersonBeanMap.values().size(),
                    importDataCount - persPersonBeanMap.values().size()));
            processUtil.finishProcess(rsBuffer.toString() + "${common_progress_finish}");
            printWriter(rsBuffer);
        } catch (Exception e) {
            processUtil.finishProcess("<span style='color:red'>${pers_import_dataSaveFail}</span></br>"
                    + "${common_progress_finish}");
            printWriter("<span style='color:red'>${pers_import_dataSaveFail}</span>");
            logger.error("", e);
        } finally {
            // Clearing the inherited upload state means the next import in this session needs
            // result to be filled again, because result.length is read before the try.
            result = null;
            selectedCellHeads = null;
            selectedRows = null;
        }

        return null;
    }

    /**
     * 字段类型
     * @param entityClass
     * @param fieldName
     * @return
     */
    public String getFieldType(Class<? extends Object> entityClass, String fieldName) {

        try {
            // Looks only at fields declared directly on entityClass, not inherited ones. It
            // returns the Class toString form, such as "class java.lang.String" or "int", and null
            // when no field matches.
            Field[] fields = entityClass.getDeclaredFields();
            for (Field f : fields) {
                if (f.getName().equals(fieldName)) {
                    return f.getType().toString();
                }
            }
        } catch (Exception e) {
            logger.error("", e);
        }
        return null;
    }

    /**
     * Grid的header
     * @return
     */
    public String getGridHeader() {
        try {

            // Writes JSON with the column definitions plus comma-joined minimum widths and
            // header-menu flags, with one entry in each for every column, the checkbox column
            // included.
            Map<String, String> headerMap = new HashMap<String, String>();
            List<GridBean> columnList = new ArrayList<GridBean>();
            StringBuffer minWidthBuffer = new StringBuffer();
            StringBuffer headerMenuBuffer = new StringBuffer();

            GridBean gridBean = new GridBean();
            gridBean.setLabel("<input type=checkbox id=impHeadCheckBox class=checkClass />");
            gridBean.setId("#checkbox");
            gridBean.setWidth("35"); //宽度
            gridBean.setType("ro");
            gridBean.setSort("na");
            gridBean.setAlign("center"); //文字居中
            gridBean.setValign("middle");
            columnList.add(gridBean);
            minWidthBuffer.append("40,");
            headerMenuBuffer.append("false,");
            
            String selectedCellHeadStr =  request.getParameter("selectedCellHeadStr");
        	System.out.println("selectedCellHeadStr=="+selectedCellHeadStr);
        	// Saves the split column selection in the session field that getGridData reads, so
        	// this call must come first. A missing parameter throws NullPointerException, which is
        	// only logged, and nothing is written. Java's split drops trailing empty parts, so
        	// "0-1-" gives two entries.
        	selectedCellHeads = selectedCellHeadStr.split("-");
            
            Map<Integer,String> map = new HashMap<Integer,String>();
            map.put(1, "${pers_person_pin}<span style='color:red'>*</span>");
            map.put(2, "${pers_person_firstName}");
            map.put(3, "${pers_dept_deptNo}");
            map.put(4, "${pers_card_cardNo}");
            map.put(5, "${pers_person_gender}");
            map.put(6, "${pers_person_password}");
            map.put(7, "${common_linkIO_mobileNo}");
            map.put(8, "Create Time");
            map.put(9, "${pers_person_email}");
            map.put(10, "${pers_person_birthday}");
            // The outer loop runs once.
            for (int i = 0; i < 1; i++) {
            	for (int j = 0; j < selectedCellHeads.length; j++) {
            		if (!"".equals(selectedCellHeads[j])) {
            			gridBean = new GridBean();
                        // The label follows the entry's position, not its value. For "0-1--3",
                        // positions 0, 1 and 3 get labels 1, 2 and 4, and a position past 9 gets a
                        // null label.
                        gridBean.setLabel((map.get((j+1))));
                        gridBean.setId("cell" + j);
                        // Only the last entry takes the remaining width, and if that entry is
                        // empty no column gets "*".
                        gridBean.setWidth(j == selectedCellHeads.length - 1 ? "*" : "83"); //列宽,最后一列自适应
                        gridBean.setType("ro");
                        gridBean.setSort("na");
                        gridBean.setAlign("left");
                        gridBean.setValign("middle");
                        columnList.add(gridBean);
                        minWidthBuffer.append("60,");
                        headerMenuBuffer.append("false,");
                 	}
                }
            }
            headerMap.put("columnList", JsonUtil.listToJson(columnList));
            // Removes the trailing comma; the checkbox column means there is always at least one
            // entry, for example "40,60,60".
            headerMap.put("minWidthBuffer", minWidthBuffer.substring(0, minWidthBuffer.length() - 1));
            headerMap.put("headerMenuBuffer", headerMenuBuffer.substring(0, headerMenuBuffer.length() - 1));
            printWriter(JSONObject.fromObject(headerMap));
        } catch (Exception e) {
            logger.error("", e);
        }
        
        return null;
    }
    
    /**
     * Grid的数据
     * @return
     */
    public String getGridData() {
        try {
            // Row 0 of result is skipped. Each later row i gets id i+1000 and a checkbox with
            // value i, followed by result[i][n] for each non-empty selectedCellHeads entry n; here
            // the entry value itself is the column index.
            org.codehaus.jettison.json.JSONObject allDataJSONObject = new org.codehaus.jettison.json.JSONObject();
            int rowLength = result.length;
            int cellNum = 0;
            JSONArray rowsJSONArray = new JSONArray();
            org.codehaus.jettison.json.JSONObject rowJSONObject = null;
            JSONArray dataJsonArray = null;
            for (int i = 1; i < rowLength; i++) {
                rowJSONObject = new org.codehaus.jettison.json.JSONObject();
                rowJSONObject.put("id", i + 1000);
                dataJsonArray = new JSONArray();
                dataJsonArray
                        .put("<input type='checkbox' onclick=isCheckedAll('impIds','impHeadCheckBox','count',checkedValid"
                                + "Button,noCheckedValidButton) name='impIds' class='checkClass' value='" + i + "'/>");
                for (int j = 0; j < selectedCellHeads.length; j++) {
                    if (!"".equals(selectedCellHeads[j])) {
                        cellNum = Integer.parseInt(selectedCellHeads[j]);
                        dataJsonArray.put(result[i][cellNum]);
                    }
                }
                rowJSONObject.put("data", dataJsonArray);
                rowsJSONArray.put(rowJSONObject);
            }
            allDataJSONObject.put("rows", rowsJSONArray);
            printWriter(allDataJSONObject);
            // retStr becomes "ok" on success and "400" on any exception, such as selectedCellHeads
            // still null because getGridHeader was not called.
            retStr = "ok";
        } catch (Exception e) {
            retStr = "400";
            logger.error("", e);
        }
        return null;
    }
    
    @LogProp
    public String importPersInfo() {

        // Progress runs 5 to 20 percent for parsing, 20 to 30 for validation and 30 to 100 for
        // saving.
        ProcessUtil processUtil = new ProcessUtil();
        processUtil.beginProcess("${common_op_startProcessing}<br/>");
        String type = request.getParameter("fileType");
        // ignoreRows is also stored in the inherited startRowStr. Null or empty means 0, and it is
        // parsed before the try, so non-numeric text is not caught here.
        startRowStr = request.getParameter("ignoreRows");

        int ignoreRows = (startRowStr != null && !"".equals(startRowStr))
                ? Integer.parseInt(startRowStr) : 0;
        
        // 获取到 file 文件
        Map<String, Map<String, String>> results = null;
        try {
            // Only the fileType "Excel" is accepted. Any other value is rejected with the
            // data-is-null message, and a missing fileType throws NullPointerException inside this
            // try.
            if (type.equals("Excel")) {
                // 文件上传成功
                processUtil.setProcess(processUtil.new ProcessBean(0, 5, "${pers_import_uploadFileSuccess}<br/>"));
                // Each entry of the result is one row, given as a map from field keys such as pin
                // or dept.code to cell text.
                results = PersXmlUtil.getExcelData(file, ignoreRows);
                processUtil.setProcess(processUtil.new ProcessBean(0, 20, "${pers_import_resolutionComplete}<br/>"));
            } else {
                throw new IllegalArgumentException("${pers_import_dataIsNull}");
            }

        } catch (Exception e) {
            logger.error("", e);
            // The exception message is HTML-escaped before it is shown in progress and in the
            // response.
            processUtil.finishProcess("<br/><span style='color:red'>" + StringEscapeUtils.escapeHtml4(e.getMessage()) + "</span></br>${common_progress_finish}");
            printWriter("<span style='color:red'>" + StringEscapeUtils.escapeHtml4(e.getMessage()) + "</span>");
            return null;
        }

	    int importDataCount = results.size();
        // Counts existing persons of type 0 plus every row in the file. For example, 950 existing
        // and 60 rows give 1010, which fails against a limit of 1000 before any row is validated.
        int personSize = personBiz.getIdCountByPersonType((short) 0).intValue() + importDataCount;
	    ModuleBean moduleBean = LicenseUtil.getLicenseContext().getLicenseModule("systempers");
	    Boolean licenseResult = false;
	    int count = 0;
	    // 正式版
	  	if (moduleBean.licenseAvaiable()) {
	  		count = LicenseUtil.getLicenseContext().getControlCount(Module.MODULE_SYSTEM_PERS);
	  		if (personSize <= count){
	  			licenseResult=true;
	  		}
	  	} else { // 试用版
	  		count = LicenseUtil.getTrialControlCount("systempers");
	  		if (personSize <= count){
	  			licenseResult=true;
	  		}
	  	}
	  	
	  	if (!licenseResult) {
	  		// The progress message is formatted with importDataCount plus personSize, while the
	  		// response is formatted with importDataCount alone.
	  		processUtil.finishProcess((String.format("<span style='color:red'>" + 
	  				PageUtil.i18n("${common_license_importMaxCount}") + "</span>", importDataCount + personSize)));
	  		printWriter(String.format("<span style='color:red'>" + 
	  				PageUtil.i18n("${common_license_importMaxCount}") + "</span>", importDataCount));
	  		return null;
	  	}
        
        // 导入30000条的限制
        if (importDataCount > 30000) {
            // The row limit is checked only after the license passes.
            processUtil.finishProcess((String.format("<span style='color:red'>" + 
            		PageUtil.i18n("${pers_import_overData}") + "</span>", importDataCount)) + 
            		"</br>${common_progress_finish}");
            printWriter(String.format("<br/><span style='color:red'>" + 
            		PageUtil.i18n("${pers_import_overData}") + "</span>", importDataCount));
            return null;
        }
        if (0 == importDataCount) {
            processUtil.finishProcess("<br/><span style='color:red'>${pers_import_dataIsNull}</span></br>"
                    + "${common_progress_finish}");
            printWriter("<span style='color:red'>${pers_import_dataIsNull}</span>");

            return null;
        }

        String update = request.getParameter("update");
        try {
            Map<String, PersPersonBean> persPersonBeanMap = new HashMap<String, PersPersonBean>();
            PersPersonBean personBean = null;
            String personPwd = "";
            // rowIndex is incremented before each row is checked, so the first row is reported as
            // ignoreRows + 1.
            int rowIndex = ignoreRows;
            
            // 胁迫密码
            List<String> forcePwdList = biz.getForcePwdList();
            
            // 数据库和本次记录中的号码验证
            Map<String, String> pwdMaps = new HashMap<String, String>();
            Map<String, String> pwds = new HashMap<String, String>();
            Map<String, String> cards = new HashMap<String, String>();
            Map<String, String> pinMaps = new HashMap<String, String>();
            Map<String, String> pins = new HashMap<String, String>();
            Map<String, String> certNumberMaps = new HashMap<String, String>();
            Map<String, String> certNumbers = new HashMap<String, String>();
            
            for (Map.Entry<String, Map<String, String>> entry : results.entrySet()) {
            	Map<String, String> map = entry.getValue();
            	
            	
            	personBean = new PersPersonBean();
            	// Maps keys to bean fields. dept.name is ignored, validCardNo becomes cardNo, and
            	// any key containing attrValue goes into an attribute map created on first use.
            	// Other keys are dropped.
            	for (Map.Entry<String, String> obj : map.entrySet()) {
            		switch(obj.getKey()) {
            			case "pin" : 
            				personBean.setPin(obj.getValue());
            				break;
            			case "name":
            				personBean.setName(obj.getValue());
            				break;
            			case "lastName":
            				personBean.setLastName(obj.getValue());
            				break;
            			case "dept.code":
            				personBean.setDeptCode(obj.getValue());
            				break;
            			case "dept.name":
            				break;
            			case "validCardNo" :
            				personBean.setCardNo(obj.getValue());
            				break;
            			case "certType" :
            				personBean.setCertType(obj.getValue());
            				break;
            			case "certNumber" :
            				personBean.setCertNumber(obj.getValue());
            				break;
            			case "gender" :
            				if (PageUtil.i18n("${pers_person_female}").equals(obj.getValue())) {
            					personBean.setGender("F"); // 女
                            }
                            if (PageUtil.i18n("${pers_person_male}").equals(obj.getValue())) {
                            	personBean.setGender("M"); // 男
                            }
            				break;
            			case "personPwd" :
            				// Held in a local and placed on the bean only after the row passes.
            				personPwd = obj.getValue();
            				break;
            			case "selfPwd" :
            				personBean.setSelfPwd(obj.getValue());
            				break;
            			case "mobilePhone" :
            				personBean.setMobilePhone(obj.getValue());
            				break;
            			case "email" :
            				personBean.setEmail(obj.getValue());
            				break;
            			case "birthday" :
            				personBean.setBirthdayStr(obj.getValue());
            				break;
            			default :
            				if (obj.getKey().contains("attrValue")) {
            					Map<String,String> attrMap = personBean.getAttrMap(); 
            					if (attrMap == null) {
            						attrMap = Maps.newHashMap();
            						personBean.setAttrMap(attrMap);
            					}
            					attrMap.put(obj.getKey(), obj.getValue());
            				}
            				break;
            		}
            	}

                rowIndex++;
                
                // Same field check as importData, fed from the bean built above.
                String checkData = PersPersonUtil.checkData(rowIndex, personBean.getPin(), personBean.getName(), personBean.getLastName(),personBean.getCertNumber(), personBean.getCardNo() , personBean.getGender(), personPwd, personBean.getMobilePhone(), personBean.getEmail(), personBean.getBirthdayStr());
                
                // 验证同一条数据中的卡号
	            boolean isExistCard = false;
	            // Card checks follow the same rules as in importData, except that every message
	            // here starts with ", ", which is tidied later.
	            if (StringUtils.isNotBlank(personBean.getCardNo())) {
	            	String[] cardArray = personBean.getCardNo().split(PersConstUtil.CARD_SPLIT);
	            	String cn = null;
	            	for (int j=0;j<cardArray.length;j++) {
	            		cn = cardArray[j];
	            		boolean check = cardBiz.checkCardNoNotPinIsExist(cn, personBean.getPin());
	                    if (check) {
	                    	checkData += ", " + String.format(PageUtil.i18n("${pers_import_cardExist}"), StringEscapeUtils.escapeHtml4(cn));
	                    }
	                    
	                    if (cards.containsKey(cn)) {
	                    	isExistCard = true;
	                    	break;
	                    }
	                    cards.put(cn, cn);
	            	}
	            }
	            if (isExistCard) {
	            	checkData += ", " + String.format(PageUtil.i18n("${pers_import_cardExist}"), StringEscapeUtils.escapeHtml4(personBean.getCardNo()));
	            }
	            
	            /* 验证胁迫密码，数据库中是否存在。
                                                     * 验证当前导入文件中是否存在 */
                PersPerson tempPerson = null;
                boolean isExistPwd = false;
                // Duress password, pin and certificate checks below follow the same rules as in
                // importData, using the shared maps, so values from rejected rows still block
                // later rows.
                if (StringUtils.isNotBlank(personPwd)) {
                    tempPerson = biz.findUniqueByProperty("personPwd", personPwd);
                    if (tempPerson != null) {
                        if (!tempPerson.getPin().equals(personBean.getPin())) {
                            pwdMaps.put(personPwd, personPwd);
                        }
	                }
	                if (!pwds.containsKey(personPwd)) {
	                	pwds.put(personPwd, personPwd);
	                } else {
	                	isExistPwd = true;
	                }
	            }
	            if (isExistPwd || (forcePwdList != null && forcePwdList.contains(personPwd)) || (personPwd!=null && pwdMaps.containsKey(personPwd))) {
	            	checkData += ", " + String.format(PageUtil.i18n("${pers_import_personDuressPwd}"), StringEscapeUtils.escapeHtml4(personPwd));
	            }
	            
	            /* 验证人员编号，数据库中是否存在。 */
                boolean isExistPin = false;
                if (StringUtils.isNotBlank(personBean.getPin())) {
                    if (!"yes".equals(update)) {
                        tempPerson = biz.findUniqueByProperty("pin", personBean.getPin());
                        if (tempPerson != null) {
        	            	pinMaps.put(personBean.getPin(), personBean.getPin());
        	            }
                    }
	                if (!pins.containsKey(personBean.getPin())) {
	                	pins.put(personBean.getPin(), personBean.getPin());
	                } else {
	                	isExistPin = true;
	                }
	            }
	            if (isExistPin || (personBean.getPin()!=null && pinMaps.containsKey(personBean.getPin()))) {
	            	checkData += ", " + String.format(PageUtil.i18n("${pers_import_pinIsRepeat}"), StringEscapeUtils.escapeHtml4(personBean.getPin()));
	            }
	            
	            /* 验证证件号码，数据库中是否存在。
                                                     * 验证当前导入文件中是否存在 */
                PersCertificate persCertificate = null;
                boolean isExistCertNumber = false;
                if (StringUtils.isNotBlank(personBean.getCertNumber())) {
                    persCertificate = certBiz.findUniqueByProperty("certNumber", personBean.getCertNumber());
                    if (persCertificate != null) {
                        if (!persCertificate.getPerson().getPin().equals(personBean.getPin())) {
                            certNumberMaps.put(personBean.getCertNumber(), personBean.getCertNumber());
                        }
	                }
	                if (!certNumbers.containsKey(personBean.getCertNumber())) {
	                    certNumbers.put(personBean.getCertNumber(), personBean.getCertNumber());
	                } else {
	                	isExistCertNumber = true;
	                }
	            }
	            if (isExistCertNumber || (personBean.getCertNumber()!=null && certNumberMaps.containsKey(personBean.getCertNumber()))) {
	            	checkData += ", " + String.format(PageUtil.i18n("${pers_import_certNumberExist}"), StringEscapeUtils.escapeHtml4(personBean.getCertNumber()));
	            }
	            
                if (StringUtils.isNotBlank(checkData)) {
                	// Collapses repeated ", " separators and trims them at the ends, so ", , X"
                	// becomes "X". Unlike importData, failed rows appear only in progress and
                	// never in the final response.
                	checkData = checkData.replaceAll("(, )+", ", ").replaceAll("^(, )|(, )$", "");
                    checkData = String.format("<span style='color:red'>" + PageUtil.i18n("${pers_import_fail}")
                            + "</span><br/>", rowIndex, checkData);
                    processUtil.setProcess(processUtil.new ProcessBean(0, 0, checkData));
                    continue;
                }
                
                // 拆分cardNo
                if (StringUtils.isNoneBlank(personBean.getCardNo())) {
                	String[] cardNoArray = personBean.getCardNo().split(PersConstUtil.CARD_SPLIT, 2);
	                personBean.setCardNo(cardNoArray[0]);
	                if (cardNoArray.length == 2) {
	                personBean.setSupplyCards(cardNoArray[1]);
	                }
                }
                personBean.setPersonPwd(personPwd);

                persPersonBeanMap.put(personBean.getPin(), personBean);
                // Validation fills 20 to 30 percent. For example, rowIndex 51 with ignoreRows 0
                // and 100 rows gives 20 + int(50/100*10), which is 25.
                processUtil
                        .setProcess(processUtil.new ProcessBean(0, 20 + (int) ((rowIndex - 1) * 1.0 / importDataCount * 10)));
            }
            Map<String, Integer> rs = new HashMap<String, Integer>();
            rs.put("add", 0);
            rs.put("update", 0);
            // Batching works as in importData, 888 per call, with progress mapped to 30 to 100.
            // After the first batch of 2000 it reaches 30 + int(889/2000*70), which is 61.
            if (Validator.isNotNull(persPersonBeanMap.values())) {
                logger.info("begin import person data....");
                Map<String, PersDepartment> persdepartMap = persDepartmentBiz.getAllPersDepartmentMap();
                Map<String, PersPersonBean> tempMap = new HashMap<String, PersPersonBean>();
                int i = 0, total = persPersonBeanMap.size();
                for (String key : persPersonBeanMap.keySet()) {
                    tempMap.put(key, persPersonBeanMap.get(key));
                    i++;
                    if (i % 888 == 0) {
                        processUtil.setProcess(processUtil.new ProcessBean(0, 30 + (int) (((i + 1) * 1.0 / total) * 70)));
                        rs = biz.importPersonData(persdepartMap, tempMap.keySet(), tempMap.values(),
                                "yes".equals(update));
                        tempMap = new HashMap<String, PersPersonBean>();
                    }
                }
                if(tempMap.size()>0){
                	rs = biz.importPersonData(persdepartMap, tempMap.keySet(), tempMap.values(), "yes".equals(update));
                    processUtil.setProcess(processUtil.new ProcessBean(0, 30 + (int) (((i + 1) * 1.0 / total) * 70)));
                }
            }

            logger.info("---------------import data complete-----------------");
            // Successes are the valid beans and failures are the parsed rows minus successes.
            StringBuffer rsBuffer = new StringBuffer(String.format(PageUtil.i18n("${pers_import_result}<br/>"), persPersonBeanMap.values().size(),
                    importDataCount - persPersonBeanMap.values().size()));
            processUtil.finishProcess(rsBuffer.toString() + "${common_progress_finish}");
            printWriter(rsBuffer);
        } catch (Exception e) {
            // Any failure after the limit checks ends progress with the save-failure message and
            // is logged.
            processUtil.finishProcess("<span style='color:red'>${pers_import_dataSaveFail}</span></br>"
                    + "${common_progress_finish}");
            printWriter("<span style='color:red'>${pers_import_dataSaveFail}</span>");
            logger.error("", e);
        } finally {
            // Clears the shared upload and preview state, as importData does.
            result = null;
            selectedCellHeads = null;
            selectedRows = null;
        }

        return null;
    }

}
