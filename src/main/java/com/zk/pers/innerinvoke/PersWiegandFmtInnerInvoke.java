/*
 * Spring component that implements the abstract edit hook with an empty body, so calling edit
 * changes nothing.
 */
package com.zk.pers.innerinvoke;

import com.zk.common.aop.annotation.SameSuperClassAnnotation;
import com.zk.pers.entity.PersWiegandFmt;

import org.springframework.stereotype.Component;

@Component
@SameSuperClassAnnotation
public class PersWiegandFmtInnerInvoke extends PersWiegandFmtInnerInvokeAbstract{

	@Override
	public void edit(PersWiegandFmt wiegandFmt) {
	}
	
}
