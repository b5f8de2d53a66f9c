// Stands in for auto discovery, which commands other machines: it only logs.
package com.ca.arcserve.edge.app.base.webservice.node.discovery;

import org.apache.log4j.Logger;

public class DiscoveryManager {
	private static final Logger logger = Logger.getLogger(DiscoveryManager.class);
	private static final DiscoveryManager instance = new DiscoveryManager();

	public static DiscoveryManager getInstance() {
		return instance;
	}

	public void doAutoDiscovery() {
		logger.info("Auto discovery is not available here; nothing to do.");
	}
}
