/*
 * Service for PersAttributeExt with only the generic IBaseBiz operations.
 */
package com.zk.pers.biz;

import com.zk.common.biz.generic.IBaseBiz;
import com.zk.pers.entity.PersAttributeExt;

public interface IPersAttributeExtBiz extends IBaseBiz<PersAttributeExt> {
}
