/*
 * Plain holder for a database location. port stays 0 and the two strings stay null until set;
 * IEdgeCM4EdgeReport.getDatabaseConfiguration returns it.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.configuration;

/**
 * Where a central-management server keeps its database.
 */
public class DBConfigInfo {
	private String server;
	private int port;
	private String databaseName;

	public DBConfigInfo() {
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}
}
