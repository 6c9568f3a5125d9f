package com.zk.common.biz;

import java.io.Serializable;
import java.util.List;

/**
 * Queries on any entity, for code that is not a service of its own.
 */
public interface IBaseBiz {

	<X> List<X> find(String hql, Object... values);

	Object get(Class<?> entityClass, Serializable id);
}
