/*
 * Service for PersAttribute with only the generic IBaseBiz operations.
 */
package com.zk.pers.biz;

import com.zk.common.biz.generic.IBaseBiz;
import com.zk.pers.entity.PersAttribute;

public interface IPersAttributeBiz extends IBaseBiz<PersAttribute> {
}
