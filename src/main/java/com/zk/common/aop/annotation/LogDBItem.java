/*
 * One entity class and its fields, for use inside LogDB; kept at run time.
 */
package com.zk.common.aop.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LogDBItem {
	String entityClass();

	String[] entityFields();
}
