/*
 * Runs ad hoc SQL on one connection that stays open across calls until CloseDao releases it.
 */
package com.ca.arcserve.edge.app.base.appdaos;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import org.apache.log4j.Logger;

import com.ca.arcserve.edge.app.base.dao.impl.DaoUtils;

/**
 * Runs a given SQL text with its ? parameters and fills a list of row beans; CloseDao releases the connection.
 */
public class EdgeDaoCommonExecuter {
	private static final Logger logger = Logger.getLogger(EdgeDaoCommonExecuter.class);
	private Connection connection;

	public <T> void ExecuteDao(String sql, List<Object> params, Class<T> rowType, List<T> result) throws Exception {
		// Opened on first use and then reused, so all calls between two CloseDao calls share one
		// connection.
		if (connection == null)
			connection = DaoUtils.getConnection();
		try (PreparedStatement ps = connection.prepareStatement(sql)) {
			// Parameters bind in list order to ? positions 1, 2, and so on; an empty list binds
			// none.
			for (int i = 0; i < params.size(); i++)
				ps.setObject(i + 1, params.get(i));
			try (java.sql.ResultSet rs = ps.executeQuery()) {
				// Rows are appended after whatever the list already holds; true shifts Date
				// columns from UTC to local time.
				DaoUtils.fillRows(rs, rowType, result, true);
			}
		}
	}

	public void CloseDao() {
		if (connection == null)
			return;
		try {
			connection.close();
		} catch (SQLException e) {
			logger.error("failed to close the connection", e);
		}
		// Cleared even when close fails, so the next ExecuteDao opens a fresh connection.
		connection = null;
	}
}
