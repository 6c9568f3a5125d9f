/*
 * The service contract of one entity type T. Lookups return T or lists of it; find may return any
 * row type the HQL selects.
 */
package com.zk.common.biz.generic;

import java.io.Serializable;
import java.util.List;

/**
 * The operations every service of an entity offers.
 */
public interface IBaseBiz<T> {

	T get(Serializable id);

	void save(Object entity);

	T merge(T entity);

	void delete(Object entityOrCollection);

	List<T> getAll();

	<X> List<X> find(String hql, Object... values);

	List<T> findBy(String propertyName, Object value);

	/**
	 * The first match or null; several matches are not an error.
	 */
	T findUniqueByProperty(String propertyName, Object value);

	List<T> findByIds(String ids);

	List<T> findByExample(T example);

	boolean isExist(T entity);

	/**
	 * Each id must parse as an integer.
	 */
	void deleteByIds(String[] ids);
}
