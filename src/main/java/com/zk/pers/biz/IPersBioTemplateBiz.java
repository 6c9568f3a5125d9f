/*
 * Service for PersBioTemplate adding per-person template counts by type.
 */
package com.zk.pers.biz;

import com.zk.common.biz.generic.IBaseBiz;
import com.zk.pers.entity.PersBioTemplate;

public interface IPersBioTemplateBiz extends IBaseBiz<PersBioTemplate> {

	Object[] getAllBioTemplateCount(Object personId);
}
