/*
 * Holds the two ports that BaseWebServiceFactory.getEdgeWebService builds for one server address;
 * it does no work of its own.
 */
package com.ca.arcserve.edge.app.base.webservice.client;

import com.ca.arcserve.edge.app.base.webservice.IBaseWebService;

/**
 * The client ports of one central-management server: its base service and the service asked for.
 */
public class BaseWebServiceClientProxy {
	private final IBaseWebService baseService;
	private final Object service;

	public BaseWebServiceClientProxy(IBaseWebService baseService, Object service) {
		this.baseService = baseService;
		this.service = service;
	}

	public IBaseWebService getBaseService() {
		return baseService;
	}

	/**
	 * Typed as Object; cast it to the interface given to the factory.
	 */
	public Object getService() {
		return service;
	}
}
