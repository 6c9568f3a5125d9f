package com.zk.pers.innerinvoke;

import com.zk.common.aop.annotation.SameSuperClassAnnotation;
import com.zk.pers.entity.PersDepartment;

import org.springframework.stereotype.Component;

/**
 * Concrete bean for the abstract contract; the personnel module itself keeps no link rows, so
 * both calls act on nothing.
 */
@Component
@SameSuperClassAnnotation
public class PersDepartmentInnerInvoke extends PersDepartmentInnerInvokeAbstract {

	@Override
	public void saveAndEditDept(PersDepartment department) {
	}

	@Override
	public void delByIds(String[] ids) {
	}
}
