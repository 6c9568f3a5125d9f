/*
 * Generic Hibernate DAO, meant to be subclassed with a concrete entity type. Every operation uses
 * the current session, so it needs a running transaction. HQL passes through query(), which
 * numbers the placeholders, and then through bind(), which sets values by position. Native SQL
 * skips the numbering and goes straight to bind().
 */
package com.zk.common.dao;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Example;
import org.hibernate.query.Query;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.GenericTypeResolver;

/**
 * Hibernate access for one entity, in the session of the running transaction. Queries take
 * JDBC-style "?" placeholders, which are numbered ?1, ?2, ... before they run, as Hibernate 5.3+
 * requires.
 */
public class BaseDao<T> implements IBaseDao<T> {

	@Autowired
	protected SessionFactory sessionFactory;

	/**
	 * Read from the subclass's type argument: for a class UserDao extends BaseDao<User>, this is
	 * User.class. It cannot be resolved when BaseDao is created without a concrete type argument.
	 */
	@SuppressWarnings("unchecked")
	private final Class<T> entityClass = (Class<T>) GenericTypeResolver.resolveTypeArgument(getClass(), BaseDao.class);

	protected Session getSession() {
		return sessionFactory.getCurrentSession();
	}

	@Override
	public Class<T> getEntityClass() {
		return entityClass;
	}

	@Override
	public T get(Serializable id) {
		return getSession().get(entityClass, id);
	}

	@Override
	public void save(Object entity) {
		// Inserts a transient entity and updates a detached one.
		getSession().saveOrUpdate(entity);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <X> X merge(X entity) {
		return (X) getSession().merge(entity);
	}

	@Override
	public void delete(Object entityOrCollection) {
		// Accepts a single entity or any collection of them, and deletes each element in turn.
		if (entityOrCollection instanceof Collection) {
			for (Object entity : (Collection<?>) entityOrCollection) {
				getSession().delete(entity);
			}
		} else {
			getSession().delete(entityOrCollection);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public <X> List<X> find(String hql, Object... values) {
		return (List<X>) query(hql, values).list();
	}

	@Override
	public List<T> findBy(String propertyName, Object value) {
		// propertyName goes into the HQL as text; for findBy("name", x) the query becomes "from
		// <class> e where e.name = ?1" with x bound.
		return find("from " + entityClass.getName() + " e where e." + propertyName + " = ?", value);
	}

	/**
	 * The rows whose properties equal the example's filled ones (the id, nulls and zeroes aside).
	 */
	@Override
	@SuppressWarnings({ "unchecked", "deprecation" })
	public List<T> findByExample(T example) {
		return getSession().createCriteria(entityClass).add(Example.create(example).excludeZeroes()).list();
	}

	@Override
	public Serializable getId(Object entity) {
		// The id is read through the entity's class metadata, which needs the session as its
		// implementor type; the cast holds for Hibernate sessions.
		return sessionFactory.getClassMetadata(entityClass).getIdentifier(entity,
				(org.hibernate.engine.spi.SharedSessionContractImplementor) getSession());
	}

	@Override
	public List<?> findBySQL(String sql, Object... values) {
		return bind(getSession().createNativeQuery(sql), values).list();
	}

	@Override
	public int excuteSQL(String sql, Object... values) {
		// Flushes pending session changes first, so the SQL sees them and later session state does
		// not overwrite what the SQL changed.
		getSession().flush();
		// Native SQL is not renumbered; its "?" placeholders are bound by position from 1.
		return bind(getSession().createNativeQuery(sql), values).executeUpdate();
	}

	@Override
	public int excuteHql(String hql, Object[] values) {
		return query(hql, values).executeUpdate();
	}

	@Override
	public int excuteHqlByNamedParams(String hql, String[] names, Object[] values) {
		Query<?> query = getSession().createQuery(hql);
		// values must have at least as many entries as names; a Collection value is bound as a
		// list, for use in "in (:name)".
		for (int i = 0; i < names.length; i++) {
			if (values[i] instanceof Collection) {
				query.setParameterList(names[i], (Collection<?>) values[i]);
			} else {
				query.setParameter(names[i], values[i]);
			}
		}
		return query.executeUpdate();
	}

	/**
	 * Appends a running number to each "?": "a = ? and b in (?)" becomes "a = ?1 and b in (?2)",
	 * which matches the 1-based positions set by bind.
	 */
	private Query<?> query(String hql, Object[] values) {
		StringBuilder numbered = new StringBuilder();
		int n = 0;
		for (char c : hql.toCharArray()) {
			numbered.append(c);
			if (c == '?') {
				numbered.append(++n);
			}
		}
		return bind(getSession().createQuery(numbered.toString()), values);
	}

	/**
	 * A Collection becomes a parameter list, as an IN clause needs. A null values array binds
	 * nothing.
	 */
	private static <Q extends Query<?>> Q bind(Q query, Object[] values) {
		for (int i = 0; values != null && i < values.length; i++) {
			if (values[i] instanceof Collection) {
				query.setParameterList(i + 1, (Collection<?>) values[i]);
			} else {
				query.setParameter(i + 1, values[i]);
			}
		}
		return query;
	}
}
