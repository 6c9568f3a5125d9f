package com.zk.common.bean;

import java.util.List;

/**
 * Start-up data of a module: at start every implementation runs in getInitOrder() order and the
 * objects it returns are saved.
 */
public interface InitDBDataRunnable {
	List<?> getInitDBData();

	int getInitOrder();
}
