/*
 * Contract of the per-entity DAO: session operations, HQL with plain "?" placeholders, example
 * queries, id lookup, native SQL and bulk updates.
 */
package com.zk.common.dao;

import java.io.Serializable;
import java.util.List;

public interface IBaseDao<T> {

	Class<T> getEntityClass();

	T get(Serializable id);

	void save(Object entity);

	<X> X merge(X entity);

	void delete(Object entityOrCollection);

	<X> List<X> find(String hql, Object... values);

	List<T> findBy(String propertyName, Object value);

	List<T> findByExample(T example);

	Serializable getId(Object entity);

	List<?> findBySQL(String sql, Object... values);

	int excuteSQL(String sql, Object... values);

	/**
	 * Takes an array, not varargs, so callers must pass the values array themselves, or null when
	 * there are none.
	 */
	int excuteHql(String hql, Object[] values);

	int excuteHqlByNamedParams(String hql, String[] names, Object[] values);
}
