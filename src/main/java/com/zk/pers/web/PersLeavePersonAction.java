/*
 * Manages person leave and disable records. Listing is restricted to personType 0. The edit page
 * is prepared with the selected persons' pins or an existing record. Saving either updates one
 * record or batch-processes the ids from the request. Reuse checks and single-record deletion
 * write their status to the client. The form-bound perLeavePerson links the request to getAll and
 * edit.
 */
package com.zk.pers.web;

import com.zk.common.web.ExportCrudAction;
import com.zk.pers.biz.IPersAttributeBiz;
import com.zk.pers.biz.IPersLeavePersonBiz;
import com.zk.pers.biz.IPersPersonBiz;
import com.zk.pers.entity.PersLeavePerson;
import com.zk.pers.entity.PersPerson;
import com.zk.pers.util.PersConstUtil;

import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

@Controller
@Scope("prototype")
public class PersLeavePersonAction extends ExportCrudAction<PersLeavePerson, IPersLeavePersonBiz> {
    private static Logger logger = Logger.getLogger(PersLeavePersonAction.class);
    
    @Autowired
    private IPersPersonBiz personBiz;
    
    @Autowired
    private IPersAttributeBiz persAttributeBiz;
    
    // 禁用、启用人员
    private PersLeavePerson perLeavePerson = new PersLeavePerson();
    
    /**
     * 功能说明：禁用人员及查询
     */
    @Override
    public String getAll() {
        // Passes the bound form as the query entity and always adds the personType 0 condition.
        entity = perLeavePerson;
        pager.putConnectHql(" and  e.personType =  0");
        return super.getAll();
    }
    
    /**
     * 功能说明：人员禁用编辑页面
     */
    public String getById() {
        // The pins of the persons named in ids are joined with ";", so pins 1001 and 1002 give
        // "1001;1002". When an id is present, the existing record replaces the empty default. Any
        // error is only logged, and the edit page is still returned.
        PersLeavePerson tempPersLeavePerson = new PersLeavePerson();
        try {
            String ids = request.getParameter("ids");
            if (ids != null && !ids.equals("")) {
                StringBuffer pinStrBuf = new StringBuffer();
                List<PersPerson> list = this.personBiz.findByIds(ids);
                for (int i = 0; i < list.size(); i++) {
                    PersPerson persPerson = list.get(i);
                    if (i != list.size() - 1) {
                        pinStrBuf.append(persPerson.getPin() + ";");
                    } else {
                        pinStrBuf.append(persPerson.getPin());
                    }
                }
                  request.setAttribute("selectedPerson", pinStrBuf.toString());             
                request.setAttribute("ids", ids);
            }            
            String strId = request.getParameter("id");
            if (strId != null && !strId.equals("")) {
                tempPersLeavePerson = biz.get(Integer.valueOf(strId));
            }
            request.setAttribute("tempPersLeavePerson", tempPersLeavePerson);
            request.setAttribute("editPage", true);
        } catch (NumberFormatException e) {
            logger.error("", e);
        } catch (Exception e) {
            logger.error("", e);
        }
        return "editPage";
    }

    /**
     * 功能说明：禁用人员操作
     * @return
     */
    public String edit() {
        try {
            // With a bound id, only leave date, memo, type and reuse flag are copied onto the
            // stored record. The person type is reset to employee and the change time is stamped
            // before the merge. Without an id, the same form values are applied to every person in
            // the ids parameter.
            if (perLeavePerson.getId() != null && !perLeavePerson.getId().equals("")) {
                PersLeavePerson tempPersLeavePerson = biz.get(perLeavePerson.getId());
                tempPersLeavePerson.setLeaveDate(perLeavePerson.getLeaveDate());
                tempPersLeavePerson.setLeaveMemo(perLeavePerson.getLeaveMemo());
                tempPersLeavePerson.setLeaveType(perLeavePerson.getLeaveType());
                tempPersLeavePerson.setIsReuse(perLeavePerson.getIsReuse());     
                tempPersLeavePerson.setPersonType(PersConstUtil.PERSON_TYPE_EMPLOYEE);
                // 离职、禁用时间
                tempPersLeavePerson.setChangeTime(new Date());
                this.biz.merge(tempPersLeavePerson);
                retStr = "ok";
            } else {
                String ids = request.getParameter("ids");
                this.biz.batchLeave(perLeavePerson,ids);
                retStr = "ok";
            }
        } catch (Exception e) {
            // The finally block writes 400 before the exception is rethrown to the caller.
            retStr = "400";
            logger.error("", e);
            throw new RuntimeException(e);
        } finally {
            writerRetResult(retStr, msgStr);
        }
        return null;
    }
    
    public String checkIsUsed() {
        try {
            String strId = request.getParameter("id");
            if (strId != null && !strId.equals("")) {
                PersLeavePerson tempPersLeavePerson = biz.get(Integer.valueOf(strId));
                // Reports "ok" unless the record's isReuse equals "1", in which case the noReuse
                // message key is sent with 400. A missing id also gives 400.
                if (!tempPersLeavePerson.getIsReuse().equals("1")) {
                    retStr = "ok";
                    
                } else {
                    msgStr = "${pers_leavePerson_noReuse}";
                    retStr = "400";   
                }
            } else {
                retStr = "400";
            }
            
        } catch (Exception e) {
            retStr = "400";
            logger.error("", e);
            throw new RuntimeException(e);
        } finally {
            writerRetResult(retStr, msgStr);
        }
        return null;
    }
    
    public String reinstated(){
        // Only returns the view name; no data is loaded.
        return "reinstatedEditPage";
    }

    /**
     * 功能说明：删除人员离职、禁用表中的数据
     */
    public String delLeavePerson() {
        try {
            String strId = request.getParameter("id");
            if (strId != null && !strId.equals("")) {
                // Removes the record by numeric id. A failure writes 400 from the finally block
                // and rethrows.
                biz.delLeavePerson(Integer.valueOf(strId));
                retStr = "ok";
            }
        } catch (Exception e) {
            retStr = "400";
            logger.error("", e);
            throw new RuntimeException(e);
        } finally {
            writerRetResult(retStr, msgStr);
        }
        return null;
    }
    public PersLeavePerson getPerLeavePerson() {
        return perLeavePerson;
    }

    public void setPerLeavePerson(PersLeavePerson perLeavePerson) {
        this.perLeavePerson = perLeavePerson;
    }
    
}
