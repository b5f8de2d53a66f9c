/*
 * JDBC helpers for tests. Each call takes its own connection from DaoUtils, binds the varargs in
 * order, and closes the statement and connection through try-with-resources.
 */
package com.ca.arcserve.edge.app.report;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.ca.arcserve.edge.app.base.dao.impl.DaoUtils;

/**
 * Seeds and removes the rows of a test.
 */
public class TestDb {

	public static void exec(String sql, Object... params) throws Exception {
		try (Connection conn = DaoUtils.getConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			// JDBC parameter indexes start at 1, so params[0] fills the first ?.
			for (int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			ps.execute();
		}
	}

	public static long count(String sql, Object... params) throws Exception {
		try (Connection conn = DaoUtils.getConnection(); PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			try (ResultSet rs = ps.executeQuery()) {
				// Reads the first column of the first row, as returned by a count(*) query.
				rs.next();
				return rs.getLong(1);
			}
		}
	}
}
