package com.zk.pers.innerinvoke;

import com.zk.common.bean.PromptMsgAbstract;
import com.zk.pers.entity.PersDepartment;

/**
 * Tells the modules that keep persons by department of a saved or deleted department.
 */
public abstract class PersDepartmentInnerInvokeAbstract extends PromptMsgAbstract {

	public abstract void saveAndEditDept(PersDepartment department);

	public abstract void delByIds(String[] ids);
}
