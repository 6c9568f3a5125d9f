/*
 * Serves department requests for the web layer. It lists departments through the pager with HQL
 * filters, creates and edits them under a license count limit and a per-parent name check, deletes
 * them except protected ones, exports them, and returns tree JSON, optionally with head counts.
 * The prototype-scoped instance binds request data into department and deptId. The isItselfOrChild
 * field carries the parent-check result between isItself and the recursive isChild. Most actions
 * write a status and message through writerRetResult or writerRetData and return null; page
 * actions return a view name instead.
 */
package com.zk.pers.web;

import com.google.common.collect.Lists;
import com.zk.auth.util.AuthOperateUtil;
import com.zk.auth.util.AuthPermUtil;
import com.zk.base.bean.TreeBuilder;
import com.zk.base.bean.TreeItem;
import com.zk.base.util.JSONObjectUtil;
import com.zk.common.aop.annotation.LogProp;
import com.zk.common.aop.annotation.LogRequest;
import com.zk.common.exception.ZKBusinessException;
import com.zk.common.guard.LicenseUtil;
import com.zk.common.guard.license.bean.Module;
import com.zk.common.guard.license.bean.ModuleBean;
import com.zk.common.util.ExportUtil;
import com.zk.common.util.PageUtil;
import com.zk.common.util.SQLUtil;
import com.zk.common.util.Validator;
import com.zk.common.web.ExportCrudAction;
import com.zk.pers.biz.IPersDepartmentBiz;
import com.zk.pers.biz.IPersPersonBiz;
import com.zk.pers.entity.PersDepartment;
import com.zk.pers.util.PersConstUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Controller;

/**
 * @Description 部门信息Action
 */
@Controller
@Scope("prototype")
public class PersDepartmentAction extends ExportCrudAction<PersDepartment, IPersDepartmentBiz> {

    /**
     * Form-bound department. getAll passes it to the base listing as the entity, edit saves it,
     * isExist checks it, and isItself reads its chosen parent.
     */
    private PersDepartment department   = new PersDepartment(); // 部门信息
    /**
     * Starts true. isItself may reset it, and isChild sets it to false when the chosen parent lies
     * in the department's own subtree; the final value is what isItself writes back.
     */
    private boolean        isItselfOrChild = true;
    
    /**
     * When bound, getAll limits the listing to this department and its normal-status descendants.
     */
    private Integer deptId;
    
    @Autowired
    private IPersPersonBiz persPersonBiz;
    
    @Autowired
    private IPersDepartmentBiz persDepartmentBiz;

    @Override
    public String getAll() {
        // The default order applies only when the requested orderBy is exactly the empty string.
        if ("".equals(pager.getOrderBy())) {
            pager.setOrderBy("updateTime");
            pager.setOrderType("desc");
        }
        
        // Every listing is restricted to status 0, whatever the other filters.
        pager.putConnectHql(" and e.status = 0");
        
        //查询子列表
        if(deptId != null ){
            //当前部门
            PersDepartment dept = biz.get(deptId);
            //子部门
            StringBuffer deptIds = new StringBuffer("(" + dept.getId());
            // Example: dept 5 is normal, with normal child 7 and non-normal child 9. The buffer
            // starts as "(5", the walk appends ",5,7", and the closing bracket gives "(5,5,7)".
            // The root id is listed even when its own status is not normal, and repeating it does
            // not change the IN result.
            deptIds = getAllChildDepts(deptIds, dept);
            deptIds.append(")");
            pager.putConnectHql(" and e.id in " + deptIds.toString());
        }
        
        // filterIds are excluded only when the value passes isIdList; otherwise the parameter is
        // silently ignored.
        String filterIds = request.getParameter("filterIds");
        if (filterIds != null && !"".equals(filterIds) && isIdList(filterIds)) {
            pager.putConnectHql(" and e.id not in(" + filterIds + ") ");
        }
        //人员管理--查询过滤部门的其他人员同事
        String empIds=request.getParameter("findEmpIds");
		// The findEmpIds values are matched against department ids (e.id) and narrow the result to
		// those rows.
		if(empIds !=null &&!"".equals(empIds) && isIdList(empIds)){
			pager.putConnectHql(" and e.id in("+empIds+") ");
		}
        // Hands the bound form entity to the base class before it runs the paged query with the
        // accumulated conditions.
        entity = this.department;

        return super.getAll();
    }

    // 只允许由数字和逗号组成的ID列表拼接到HQL中
    private static boolean isIdList(String ids) {
        // Accepts only digits, commas, whitespace and hyphens, with at least one character. For
        // example, "3, 4,12" passes but "3;4" and "" fail.
        return ids.matches("[0-9,\\s-]+");
    }

    /**
     * 方法说明：获取部门数量
     * @return
     */
    public String getDeptCounts() {
        // Writes status "ok" with the count from biz; msgStr is sent unchanged.
        long count = biz.getDeptCountsByStatus();
        retStr = "ok";
        writerRetData(retStr, msgStr, count);
        return null;
    }

    // 递归获取所有子部门人数
    private int getAllChildDeptsCount(HashMap<Integer, Integer> deptPersonCount, PersDepartment dept, int count) {
        // The count argument is only the starting value: callers pass 0, and it is returned
        // untouched when the count map is empty. A normal department replaces it with its own head
        // count (0 if absent), and every child's subtree total is added. Example: A is normal with
        // 3 persons and has child B (normal, 2) and child C (hidden) whose child D is normal with
        // 1. The total is 3+2+(0+1)=6.
        if(deptPersonCount.size() > 0) {
            if(dept.getStatus() == PersConstUtil.DEPT_NORMAL) {
                count = (null == deptPersonCount.get(dept.getId())?0:deptPersonCount.get(dept.getId()));
            }
            List<PersDepartment> childDepts = dept.getChildDeptList();
            
            if (childDepts.size() > 0) {
                for (PersDepartment persDepartment : childDepts) {
                    count += getAllChildDeptsCount(deptPersonCount, persDepartment, 0);
                }
            }
        }
        
        return count;
    }
    
    /**
     * 递归获取所有子部门ID
     * @param deptIds
     * @param dept
     * @return
     */
    private StringBuffer getAllChildDepts(StringBuffer deptIds, PersDepartment dept) {
        // Only normal departments add their id, but the walk still descends through other
        // departments, so their normal descendants are included.
        if(dept.getStatus() == PersConstUtil.DEPT_NORMAL){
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
     * Create and update share this method. A missing id means create, which first checks the
     * license limit; both paths then run the name check and save.
     */
    @LogRequest(requestParams = "department.code/department.name/department.sortNo")
    public String edit() {
        if (Validator.isNull(department.getId())) {
          //部门新增最大限制
            int departmentSize = biz.getIdCountByCode();
            // With a valid license the limit is the licensed control count; otherwise it is the
            // trial count. Creation is allowed only when the existing count is strictly below the
            // limit, so with a limit of 50 and 50 existing departments the exception is thrown.
            ModuleBean moduleBean = LicenseUtil.getLicenseContext().
                    getLicenseModule("systemdepartment");
            Boolean licenseResult = false;
            int count = 0;
            if (moduleBean.licenseAvaiable()) {
                count = Integer.valueOf(
                        LicenseUtil.getLicenseContext().getControlCount(Module.MODULE_SYSTEM_DEPARTMENT));
                if (departmentSize < count) {
                    licenseResult = true;
                }
            } else {
                count = LicenseUtil.getTrialControlCount("systemdepartment");
                if (departmentSize < count) {
                    licenseResult = true;
                }
            }        
            if(!licenseResult){
                throw new ZKBusinessException(
                        PageUtil.i18n("${common_license_maxCount}"));
            }
        } 
        // A parent with no id is treated as top level, so both the name lookup and the save see a
        // null parent.
        if (department.getParentDept() == null || department.getParentDept().getId() == null) {
            department.setParentDept(null);
        }
        List<PersDepartment> departmentList = null;
            // Looks for other departments with the same name under the same parent, excluding this
            // id. Any match gives status 400 and nothing is saved.
            departmentList = biz.getDeptByNameAndParentFilterId(department.getName(),department.getParentDept(), department.getId());
        if (departmentList.size() > 0) {
            retStr = "400";
            msgStr = PageUtil.i18n("${pers_dept_nameExist}");
        } else {
            if (department.getId() != null) {
                // 编辑时保留表单不带的状态、子部门和授权用户
                PersDepartment storedDepartment = biz.get(department.getId());
                storedDepartment.setCode(department.getCode());
                storedDepartment.setName(department.getName());
                storedDepartment.setSortNo(department.getSortNo());
                storedDepartment.setParentDept(department.getParentDept());
                // From here on the stored entity carries the four form values, so createOperator
                // and editDept act on it rather than on the bare form object.
                department = storedDepartment;
            }
            department.setCreateOperator(AuthPermUtil.getUsername());
            biz.editDept(department);
            retStr = "ok";
        }
        writerRetResult(retStr, msgStr);
        return null;
    }
    
    @LogRequest(requestParams = "ids")
    public String del() {
        // ID为1是初始根目录，不允许被删除；
        // 部门编码="hotel"的部门不允许删除
        boolean op = true;
        // Expects a comma-separated ids parameter. Each id is checked in turn, and the first
        // protected id stops the loop.
        String[] ids = request.getParameter("ids").split(",");
        for (String id : ids) {
            if ("1".equals(id)) {
                op = false;
                break;
            }
            // The hotel-code check runs only when the hotel module is present. Each id is then
            // loaded and its code compared with "hotel".
            if (AuthOperateUtil.isExistInSystemModule("hotel")) {
                PersDepartment tempDept = biz.get(Integer.parseInt(id));
                if ("hotel".equals(tempDept.getCode())) {
                    op = false;
                    break;
                }
            }                        
        }
        // Deletion is all or nothing: if any listed id is protected, none are deleted.
        if (op) {
            biz.delById(ids);
            retStr = "ok";
        } else {
            retStr = "400";
            // The message is sent as the raw i18n placeholder, not resolved through PageUtil as in
            // edit.
            msgStr = "${common_prompt_initDataCanNotDel}";
        }
        writerRetResult(retStr, msgStr);
        return null;
    }

    @LogProp
    public String export(){
        try {
            List<PersDepartment> persDepartmentList = null;
            Map<String, String> map = new HashMap<String, String>();
            // A template request skips the query and exports an empty list under the template file
            // name.
            if (!"true".equals(request.getParameter("isTemplate"))) { //判断是否下载模板
                String queryConditions = request.getParameter("queryConditions");//查询条件
                String hql = SQLUtil.getHQL("pers.cardAction.getAllDept");
                hql += AuthPermUtil.getFilterHqlByUser(PersDepartment.class, "e");
                List<String> params = new ArrayList<String>();
                // When the conditions contain no "sort" text, the export is ordered by id
                // descending.
                if (!queryConditions.contains("sort")) {
                    queryConditions = queryConditions + "&sortName=id&sortOrder=desc";
                }
                String treeId = request.getParameter("treeId");
                // treeId carries the department after "&deptId=". For example, "...&deptId=12"
                // restricts the export to dept 12 and its normal descendants, using the same id
                // list as getAll.
                if (treeId.contains("&deptId=")) {
                    String deptId = treeId.split("&deptId=")[1];
                    PersDepartment dept = persDepartmentBiz.get(Integer.valueOf(deptId));
                    //子部门
                    StringBuffer deptIds = new StringBuffer("(" + dept.getId());
                    deptIds = getAllChildDepts(deptIds, dept);
                    deptIds.append(")");
                    hql += " and e.id in" + deptIds.toString();
                }
                // Merges the request's query conditions into the HQL, collecting values in params,
                // before the rows are loaded.
                hql = ExportUtil.packageHQL(queryConditions, params, hql);
                persDepartmentList = getDataSource(hql);
                // Tells the exporter to render createTime as a long date.
                map.put("createTime", "dateLong");
            } else {
                request.setAttribute("tableNameParam", PageUtil.i18n("${pers_export_deptTemplateFileName}"));
                persDepartmentList = Lists.newArrayList();
            }
            return exportNew(persDepartmentList, map, null, null);
        } catch (Exception e) {
            exportResult = 2;
            retStr = "400";
            logger.error("", e);
            writerRetResult(retStr, msgStr);
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Passes the ids to biz and relays its ret, msg and data entries to the client unchanged.
     */
    public String isMayDel() {
        String[] ids = request.getParameter("ids").split(",");
        
        Map<String, String> retMap = biz.isMayDel(ids);
        
        retStr = retMap.get("ret");
        msgStr = retMap.get("msg");
        dataObj = retMap.get("data");
        
        writerRetData(retStr, msgStr, dataObj);
        
        return null;
    }
    
    public String getDeparts() throws Exception {
        List<PersDepartment> list = new ArrayList<PersDepartment>();
        list.add(new PersDepartment(1, "2","test"));
        JSONArray jsonArray = new JSONArray();
        for (PersDepartment department : list) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", department.getId());
            jsonObject.put("name", department.getName());
            jsonObject.put("code", department.getCode());
            jsonArray.put(jsonObject);
        }
        printWriter(jsonArray);
        return null;
    }
    /**
     * 功能说明：查询编辑页面
     */
    public String getById() {
        // Prepares the edit page. deptCallData holds "parentId^parentName^grandparentId", with
        // -999 when the parent is top level. For example, parent 4 "Sales" under department 1
        // gives "4^Sales^1". Without a parent it stays empty.
        try {       
            int id = Integer.parseInt(request.getParameter("id"));    
            PersDepartment tempDepartment = biz.get(id);
            request.setAttribute("tempDepartment", tempDepartment);   
            StringBuffer deptCallData = new StringBuffer();
            if (null != tempDepartment.getParentDept()) {                
                if (null == tempDepartment.getParentDept().getParentDept()) {
                    deptCallData.append(tempDepartment.getParentDept().getId() + "^"
                    		 + tempDepartment.getParentDept().getName() + "^" + "-999" 
                    		 + ","
                    		 );
                } else {
                    deptCallData.append(tempDepartment.getParentDept().getId() + "^"
                            + tempDepartment.getParentDept().getName() + "^"
                            + tempDepartment.getParentDept().getParentDept().getId()
                            + ",");
                }
            }
            
            // Strips the trailing comma, and only when something was appended.
            request.setAttribute("deptCallData", ("".equals(deptCallData.toString())?"":deptCallData.substring(0, deptCallData.length() - 1)));
        } catch (Exception e) {
            logger.error("", e);
        }
        // Errors while loading are only logged; the edit page is still returned.
        request.setAttribute("editPage", true);
        return "editPage";
    }
    
    /**
     * 功能说明：更新部门下拉树数据
     */
    public String getChildDepByParentId() {
        // Loads the siblings of the department given by "Id": those with the same parent, or all
        // top-level departments when it has none. They are ordered by sortNo and then id for the
        // edit-page tree.
        try {
            String ids = request.getParameter("Id");
            int id = Integer.parseInt(ids);    
            PersDepartment tempDepartment = biz.get(id);
            
            StringBuffer hql = new StringBuffer(SQLUtil.getHQL("pers.cardAction.getAllDept"));
            if (tempDepartment.getParentDept() != null) {
                int parentId = tempDepartment.getParentDept().getId();                             
                hql.append(" and parentDept.id = '"+parentId+"'");
            } else {
                hql.append(" and parentDept.id is null");
            }            
            hql.append(" order by sortNo, id");
            
            List<PersDepartment> persDepartmentList = this.biz.find(hql.toString());
            
            request.setAttribute("persDepartmentList", persDepartmentList);
            request.setAttribute("editPage", true);
        } catch(Exception e) {
            logger.error("",e);
        }
        return "editDepartTree";
    }
    
    /**
     * 功能说明：设置部门向上排序,最上层不可上升
     */
    public String setDepartmentUp() {
        // Department 1 is never moved, yet the reply is still "ok".
        try {
            String id = request.getParameter("id");
            if(!id.equals("1")) {
                biz.setDepartmentUp(Integer.parseInt(id));
            }
            retStr = "ok";
        } catch (Exception e) {
            retStr = "400";
            logger.error("", e);
            throw new RuntimeException(e);
        } finally {
            writerRetResult(retStr, msgStr);
        }
        return null;
    }
    
    /**
     * 功能说明：设置部门向下排序，最下层不能下降
     */
    public String setDepartmentDown() {
        // Same rule as setDepartmentUp, but without a try block, so a non-numeric id propagates
        // without a written reply.
        String id = request.getParameter("id");
        if(!id.equals("1")) {   
            biz.setDepartmentDown(Integer.parseInt(id));
        }
        
        retStr = "ok";
        writerRetResult(retStr, msgStr);
        return null;
    }
    
    /**
     * 功能说明：返回所有部门数据
     */
    public String getAllJsonData() throws Exception {
        // Returns every department from biz.getAll as id, name and code, applying no status or
        // user filter.
        List<PersDepartment> departmentList = biz.getAll();
        JSONArray jsonArray = new JSONArray();
        for (PersDepartment department : departmentList) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", department.getId());
            jsonObject.put("name", department.getName());
            jsonObject.put("code", department.getCode());
            jsonArray.put(jsonObject);
        }
        
        printWriter(jsonArray);
        return null;
    }
    
    /**
     * 功能说明：部门增加、修改界面部门树初使化
     */
    public String getDeptTreeJson() throws Exception {        
        JSONObject jsonObj = createDepartTree(false);  
        printWriter(jsonObj);
        return null;
    }
    
    /**
     * Collects hidden-status ids so that each one is bounded by commas. For example, hidden 3 and
     * 8 give ",3,8,", and no hidden departments give ",".
     */
    public String getDefaultDeptTreeIds() throws Exception {
        List<PersDepartment> deptList = this.biz.findBy("status", PersConstUtil.DEPT_HIDDEN);
        String defIds =",";
        JSONObject jsonObj = new JSONObject();
        for(PersDepartment dept:deptList) {
            defIds+=dept.getId()+",";
        }
        jsonObj.put("ids", defIds);
        printWriter(jsonObj);
        return null;
    }
    
    /**
     * 方法说明：转化子部门列表为jsonArray
     * @param deptList
     * @param curDept
     * @param dynamic
     * @param filterId
     * @return
     * @throws JSONException
     */
    public JSONArray getSubDeptJson(List<PersDepartment> deptList, PersDepartment curDept, boolean dynamic, String filterId) throws JSONException{
        // Picks the entries whose parent is the same object as curDept (compared with ==), or
        // every entry when curDept is null. In dynamic mode it only flags "child": 1 if the
        // department has children. The exception is a department whose single child has the id
        // filterId, which gets 0; filterId must therefore be numeric when that case is reached.
        // Otherwise it recurses to nest the children under "item", with "open" set to 1.
        JSONArray subDeptArray = new JSONArray();
        PersDepartment dept = null;
        JSONObject subDeptJson = null;
        Iterator<PersDepartment> it = deptList.iterator();
        while(it.hasNext()) {
            dept = it.next();
            if((dept.getParentDept() == curDept) || (curDept == null)) {
                subDeptJson = new JSONObject();
                subDeptJson.put("id", dept.getId());
                subDeptJson.put("text", dept.getName());
                
                if(dynamic) {//异步
                    int deptCount = dept.getChildDeptList().size();
                    if(deptCount > 0) {
                        if(deptCount == 1 && dept.getChildDeptList().get(0).getId() == Integer.parseInt(filterId)) {
                            subDeptJson.put("child", 0);
                        } else {
                            subDeptJson.put("child", 1);
                        }
                    } else {
                        subDeptJson.put("child", 0);
                    }
                } else if (dept.getChildDeptList().size() > 0) {//非异步
                    JSONArray subArray = getSubDeptJson(deptList, dept, dynamic, filterId);
                    subDeptJson.put("open", 1);
                    subDeptJson.put("item", subArray);
                }
                
                subDeptArray.put(subDeptJson);
            }
        }
        return subDeptArray;
    }

    public String getDeptPersonCountTreeJson() throws Exception {        
        JSONObject jsonObj = createDepartTree(true);
        printWriter(jsonObj);
        return null;
    }

    /**
     * Reads the request parameters id (parent filter, ignored when blank or "0"), filterId
     * (excluded ids, used only if isIdList accepts it) and exceptDeptCode (bound as a parameter).
     * It adds the user's permission filter, loads the departments and sorts them by their natural
     * order. It then builds the tree under a root with id 0.
     */
    private JSONObject createDepartTree(boolean showPersonCount) throws JSONException{
        String deptId = request.getParameter("id");
        String filterId = request.getParameter("filterId");
        String exceptDeptCode = request.getParameter("exceptDeptCode") == null ? "" : request.getParameter("exceptDeptCode");
        List<TreeItem> items = new ArrayList<TreeItem>();
        List<Object> values = new ArrayList<Object>();
        StringBuffer initHqlBuffer = new StringBuffer(
                SQLUtil.getHQL("pers.cardAction.getAllDept"));
        initHqlBuffer.append(AuthPermUtil.getFilterHqlByUser(PersDepartment.class,"e"));
        if (StringUtils.isNotBlank(deptId) && !"0".equals(deptId)) {
            initHqlBuffer.append(" and parentDept.id=?");
            values.add(Integer.valueOf(deptId.trim()));
        }
        
        if (StringUtils.isNotBlank(filterId) && isIdList(filterId)) {
            initHqlBuffer.append(" and id not in (" + filterId + ")");
        }
        
        if (StringUtils.isNotBlank(exceptDeptCode)) {
            initHqlBuffer.append(" and code != ?");
            values.add(exceptDeptCode);
        }
        
        initHqlBuffer.append(" order by id");
        List<PersDepartment> deptList = this.biz.find(initHqlBuffer.toString(), values.toArray());
        // Head counts are fetched once per request, and only when labels need them.
        HashMap<Integer, Integer> deptPersonCount = null;
        if(showPersonCount) {
            deptPersonCount = this.biz.getDeptPersonCount();
        }
        Collections.sort(deptList);
        TreeItem item = null;
        TreeItem pItem = null;
        for (PersDepartment persDepartment : deptList) {
            item = new TreeItem();
            item.setId(persDepartment.getId());
            
            if(showPersonCount) {
                // The label shows the subtree total, for example "Sales(6)".
                item.setText(persDepartment.getName() +"(" + getAllChildDeptsCount(deptPersonCount, persDepartment, 0) + ")");
            } else {
                item.setText(persDepartment.getName());
            }
            
            item.setOpen(1);
            pItem = null;
            // The item's parent is the department's parent id. Top-level departments hang under
            // -1, except a department whose own id is -1, which gets no parent.
            if (persDepartment.getParentDept() != null) {
                pItem = new TreeItem(persDepartment.getParentDept().getId());
            } else if(persDepartment.getId() != -1) {
                pItem = new TreeItem(-1);
            }
            item.setParent(pItem);
            items.add(item);
        }

        items = TreeBuilder.newTreeBuilder(TreeItem.class, Integer.class)
                .buildToTreeList(items);

        JSONObject jsonObj = new JSONObject();
        
        jsonObj.put("id", 0);
        jsonObj.put("item", JSONObjectUtil.listToArray(items));
        
        return jsonObj;
    }

    public String isExist() {
        // Writes the negation of biz.isExist, so true means the bound department does not yet
        // exist.
        isExist = !biz.isExist(department);
        writerRetResult(isExist);
        return null;
    }
    
    /**
     * Checks whether the chosen parent may be used for department id. A top-level parent that is
     * not the department itself yields true; otherwise isChild searches the department's subtree.
     * The bound department's parent must be set whenever id is given.
     */
    public String isItself() {
        String id = request.getParameter("id");
        if (id != null) {
            PersDepartment parentDept = biz.get(department.getParentDept().getId());
            if (null == parentDept.getParentDept()
                    && parentDept.getId() != (Integer.parseInt(id))
                    ) {
                this.isItselfOrChild = true;  
            }else {
                this.isItselfOrChild = isChild(Integer.parseInt(id));
            }
        }                
        writerRetResult(isItselfOrChild);
        return null;
    }

    /**
     * 方法说明：判断是否是子节点
     * @param id
     * @return
     */
    private boolean isChild(int id) {
        // Loads each department in the subtree and recurses through its children. The result
        // travels through the isItselfOrChild field, not through the recursive return values.
        // Example: editing dept 5, which has child 7, with parent 7 chosen: visiting 7 matches, so
        // the flag becomes false.
        PersDepartment dept = biz.get(id);
        List<PersDepartment> childDepts = dept.getChildDeptList();
        if (childDepts.size() != 0) {
            for (PersDepartment childDept : childDepts) {
                this.isChild(childDept.getId());
            }
        }
        if(dept.getId().equals(this.department.getParentDept().getId())){
           return this.isItselfOrChild = false;
        }
        
        return this.isItselfOrChild;
    }

    public PersDepartment getDepartment() {
        return department;
    }

    public void setDepartment(PersDepartment department) {
        this.department = department;
    }

    public Integer getDeptId() {
        return deptId;
    }

    public void setDeptId(Integer deptId) {
        this.deptId = deptId;
    }
    
}
