/*
 * Web-service contract every central-management server exposes; BaseWebServiceFactory always
 * connects to it alongside the requested service.
 */
package com.ca.arcserve.edge.app.base.webservice;

import javax.jws.WebParam;
import javax.jws.WebService;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;

/**
 * The base service of a central-management server.
 */
@WebService(name = "IBaseWebService", targetNamespace = IBaseWebService.NAMESPACE)
public interface IBaseWebService {
	/**
	 * BaseWebServiceFactory builds every service QName from this namespace, so clients and servers
	 * must agree on it.
	 */
	String NAMESPACE = "http://webservice.base.app.edge.arcserve.ca.com/";

	/**
	 * 0 when the user is valid.
	 */
	int validateUser(@WebParam(name = "userName") String userName, @WebParam(name = "password") String password,
			@WebParam(name = "domain") String domain) throws EdgeServiceFault;
}
