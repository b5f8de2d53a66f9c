/*
 * Method annotation that DaoFactory reads to build each call.
 */
package com.ca.arcserve.edge.app.base.dao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The procedure a DAO method calls. With UTC, Date arguments go from local time to UTC before they
 * are bound and Date columns come back from UTC to local time; without it both pass as they are.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface StoredProcedure {
	/**
	 * Inserted as written into {call name(?,...)}.
	 */
	String name();

	/**
	 * Stays true unless a method sets UTC = false, as IEdgeSchedulerDao does.
	 */
	boolean UTC() default true;
}
