/*
 * Runs any HQL or gets any entity by id in the current transactional session, for code that works
 * on more than one entity.
 */
package com.zk.common.biz;

import java.io.Serializable;
import java.util.List;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("baseBiz")
@Transactional
public class BaseBiz implements IBaseBiz {

	@Autowired
	private SessionFactory sessionFactory;

	@Override
	@SuppressWarnings("unchecked")
	public <X> List<X> find(String hql, Object... values) {
		org.hibernate.query.Query<?> query = sessionFactory.getCurrentSession().createQuery(hql);
		for (int i = 0; i < values.length; i++) {
			// Binds values to ?1, ?2, ... in order; the HQL must already carry numbered
			// placeholders, since this method does not rewrite plain "?".
			query.setParameter(i + 1, values[i]);
		}
		return (List<X>) query.list();
	}

	@Override
	public Object get(Class<?> entityClass, Serializable id) {
		// Null when no row has that id.
		return sessionFactory.getCurrentSession().get(entityClass, id);
	}
}
