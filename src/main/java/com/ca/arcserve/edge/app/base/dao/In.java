/*
 * Parameter annotation that DaoFactory reads when it binds procedure arguments.
 */
package com.ca.arcserve.edge.app.base.dao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The JDBC type of an input parameter, used to bind it, and to bind null.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface In {
	/**
	 * Used by setNull for a null argument; Types.DATE also makes a Date bind as java.sql.Date
	 * instead of Timestamp.
	 */
	int jdbcType();
}
