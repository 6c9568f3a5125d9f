package com.zk.common.biz.generic;

import com.zk.base.util.BaseStringUtil;
import com.zk.common.dao.IBaseDao;

import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service base of one entity; hands its subclasses the entity's DAO as dao.
 */
@Transactional
public abstract class BaseBiz<T, D extends IBaseDao<T>> implements IBaseBiz<T> {

	@Autowired
	protected D dao;

	@Override
	public T get(Serializable id) {
		return dao.get(id);
	}

	@Override
	public void save(Object entity) {
		dao.save(entity);
	}

	@Override
	public T merge(T entity) {
		return dao.merge(entity);
	}

	@Override
	public void delete(Object entityOrCollection) {
		dao.delete(entityOrCollection);
	}

	@Override
	public List<T> getAll() {
		return dao.find("from " + dao.getEntityClass().getName());
	}

	@Override
	public <X> List<X> find(String hql, Object... values) {
		return dao.find(hql, values);
	}

	@Override
	public List<T> findBy(String propertyName, Object value) {
		return dao.findBy(propertyName, value);
	}

	/**
	 * The first row with that value, or null.
	 */
	@Override
	public T findUniqueByProperty(String propertyName, Object value) {
		List<T> list = dao.findBy(propertyName, value);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * The rows of the comma-separated ids.
	 */
	@Override
	public List<T> findByIds(String ids) {
		return dao.find("from " + dao.getEntityClass().getName() + " e where e.id in (?)",
				BaseStringUtil.stringToList(ids));
	}

	@Override
	public List<T> findByExample(T example) {
		return dao.findByExample(example);
	}

	/**
	 * True when another row (not the entity's own id) has the entity's filled properties.
	 */
	@Override
	public boolean isExist(T entity) {
		Serializable id = dao.getId(entity);
		for (T other : dao.findByExample(entity)) {
			if (!dao.getId(other).equals(id)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void deleteByIds(String[] ids) {
		for (Integer id : BaseStringUtil.toList(ids)) {
			dao.delete(dao.get(id));
		}
	}
}
