// Stands in for the central-management server: publishes validateUser and getDatabaseConfiguration on localhost.
package com.ca.arcserve.edge.app.base.webservice.cmserver;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

import org.apache.log4j.Logger;

import com.ca.arcserve.edge.app.base.util.CommonUtil;
import com.ca.arcserve.edge.app.base.webservice.IBaseWebService;
import com.ca.arcserve.edge.app.base.webservice.IEdgeCM4EdgeReport;
import com.ca.arcserve.edge.app.base.webservice.client.BaseWebServiceFactory;
import com.ca.arcserve.edge.app.base.webservice.contract.configuration.DBConfigInfo;

/**
 * Publishes http://localhost:port/services/IBaseWebService and .../services/IEdgeCM4EdgeReport.
 * validateUser accepts the user and password the server was started with; getDatabaseConfiguration
 * returns the database settings it was started with.
 */
public class CentralManagementServer {
	private static final Logger logger = Logger.getLogger(CentralManagementServer.class);

	private final int port;
	private final String userName;
	private final String password;
	private final DBConfigInfo dbConfig;
	private final List<Endpoint> endpoints = new ArrayList<Endpoint>();

	public CentralManagementServer(int port, String userName, String password, DBConfigInfo dbConfig) {
		this.port = port;
		this.userName = userName;
		this.password = password;
		this.dbConfig = dbConfig;
	}

	public void start() {
		publish(IBaseWebService.class, new BaseWebService(userName, password));
		publish(IEdgeCM4EdgeReport.class, new CM4EdgeReport(dbConfig));
	}

	public void stop() {
		for (Endpoint endpoint : endpoints) {
			endpoint.stop();
		}
		endpoints.clear();
	}

	private void publish(Class<?> serviceInterface, Object implementor) {
		String address = "http://localhost:" + port + BaseWebServiceFactory.SERVICES_PATH + serviceInterface.getSimpleName();
		endpoints.add(Endpoint.publish(address, implementor));
		logger.info("Published " + address);
	}

	/**
	 * Arguments: port user password [dbServer dbPort dbName]. Without the last three the database is
	 * the one of the settings' db.url.
	 */
	public static void main(String[] args) throws Exception {
		if (args.length != 3 && args.length != 6) {
			System.err.println("Usage: CentralManagementServer port user password [dbServer dbPort dbName]");
			System.exit(2);
		}
		DBConfigInfo dbConfig = new DBConfigInfo();
		if (args.length == 6) {
			dbConfig.setServer(args[3]);
			dbConfig.setPort(Integer.parseInt(args[4]));
			dbConfig.setDatabaseName(args[5]);
		} else {
			URI url = new URI(CommonUtil.getSetting("db.url").substring("jdbc:".length()));
			dbConfig.setServer(url.getHost());
			dbConfig.setPort(url.getPort());
			dbConfig.setDatabaseName(url.getPath().substring(1));
		}
		new CentralManagementServer(Integer.parseInt(args[0]), args[1], args[2], dbConfig).start();
		System.out.println("Central-management stand-in listening on http://localhost:" + args[0] + BaseWebServiceFactory.SERVICES_PATH);
		Thread.currentThread().join();
	}

	@WebService(endpointInterface = "com.ca.arcserve.edge.app.base.webservice.IBaseWebService",
			targetNamespace = IBaseWebService.NAMESPACE, serviceName = "IBaseWebServiceService", portName = "IBaseWebServicePort")
	public static class BaseWebService implements IBaseWebService {
		private final String userName;
		private final String password;

		public BaseWebService(String userName, String password) {
			this.userName = userName;
			this.password = password;
		}

		@Override
		public int validateUser(String userName, String password, String domain) {
			return this.userName.equals(userName) && this.password.equals(password) ? 0 : 1;
		}
	}

	@WebService(endpointInterface = "com.ca.arcserve.edge.app.base.webservice.IEdgeCM4EdgeReport",
			targetNamespace = IBaseWebService.NAMESPACE, serviceName = "IEdgeCM4EdgeReportService", portName = "IEdgeCM4EdgeReportPort")
	public static class CM4EdgeReport implements IEdgeCM4EdgeReport {
		private final DBConfigInfo dbConfig;

		public CM4EdgeReport(DBConfigInfo dbConfig) {
			this.dbConfig = dbConfig;
		}

		@Override
		public DBConfigInfo getDatabaseConfiguration() {
			return dbConfig;
		}
	}
}
