/*
 * Service for PersLeaveAttributeValue with only the generic IBaseBiz operations.
 */
package com.zk.pers.biz;

import com.zk.common.biz.generic.IBaseBiz;
import com.zk.pers.entity.PersLeaveAttributeValue;

public interface IPersLeaveAttributeValueBiz extends IBaseBiz<PersLeaveAttributeValue> {
}
