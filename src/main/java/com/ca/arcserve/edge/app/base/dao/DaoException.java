/*
 * Unchecked wrapper that DaoFactory throws for a SQLException, keeping the driver's message.
 */
package com.ca.arcserve.edge.app.base.dao;

public class DaoException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public DaoException(String message, Throwable cause) {
		super(message, cause);
	}
}
