/*
 * Listens for the context refresh and first checks, in one transaction, whether any mapped entity
 * already has a row; if one does, it does nothing more. Otherwise it scans the com.zk packages for
 * implementations of InitDBDataRunnable, creates each one by reflection, sorts them by
 * getInitOrder() and saves the objects each returns. Each runnable gets a transaction of its own,
 * run through the same TransactionTemplate.
 */
package com.zk.common.bean;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.ApplicationListener;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.core.type.filter.AssignableTypeFilter;
import org.springframework.stereotype.Component;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.ClassUtils;

/**
 * The start: once the context is up, every InitDBDataRunnable of the program runs in
 * getInitOrder() order, and the objects it returns are saved in that order. Start-up data goes
 * into a new database only, one that holds none of the program's data yet.
 */
@Component
public class InitDBDataStarter implements ApplicationListener<ContextRefreshedEvent> {

	@Autowired
	private SessionFactory sessionFactory;

	@Autowired
	private PlatformTransactionManager transactionManager;

	@Override
	public void onApplicationEvent(ContextRefreshedEvent event) {
		TransactionTemplate transaction = new TransactionTemplate(transactionManager);
		// allMatch stops at the first entity that has a row. Each query fetches at most one row,
		// so the check stays cheap on large tables. It runs inside the template so that
		// getCurrentSession has a bound session.
		if (!transaction.execute(status -> sessionFactory.getMetamodel().getEntities().stream()
				.allMatch(entity -> sessionFactory.getCurrentSession()
						.createQuery("from " + entity.getJavaType().getName()).setMaxResults(1).list().isEmpty()))) {
			return;
		}
		// false turns off the default @Component filters, so only classes assignable to
		// InitDBDataRunnable are found; the scanner also skips interfaces and abstract classes.
		ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
		scanner.addIncludeFilter(new AssignableTypeFilter(InitDBDataRunnable.class));
		List<InitDBDataRunnable> runnables = new ArrayList<InitDBDataRunnable>();
		for (BeanDefinition definition : scanner.findCandidateComponents("com.zk")) {
			try {
				// Runnables are created with their no-argument constructor, not taken from the
				// context, so they get no injection. A class without an accessible no-argument
				// constructor stops start-up with IllegalStateException.
				runnables.add((InitDBDataRunnable) ClassUtils.forName(definition.getBeanClassName(), null)
						.getDeclaredConstructor().newInstance());
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		// The sort is stable: runnables with equal getInitOrder() keep the order in which the scan
		// found them.
		runnables.sort(Comparator.comparingInt(InitDBDataRunnable::getInitOrder));
		for (InitDBDataRunnable runnable : runnables) {
			// A failing runnable rolls back only its own data; runnables saved before it stay
			// committed.
			transaction.executeWithoutResult(status -> {
				for (Object data : runnable.getInitDBData()) {
					sessionFactory.getCurrentSession().save(data);
				}
			});
		}
	}
}
