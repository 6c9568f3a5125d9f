/*
 * Data access for PersBioTemplate with only the generic IBaseDao operations.
 */
package com.zk.pers.dao;

import com.zk.common.dao.IBaseDao;
import com.zk.pers.entity.PersBioTemplate;

public interface IPersBioTemplateDao extends IBaseDao<PersBioTemplate> {
}
