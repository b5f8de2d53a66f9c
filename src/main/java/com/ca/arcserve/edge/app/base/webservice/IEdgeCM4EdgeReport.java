/*
 * Web-service contract the report back end uses to find the server's database. It shares
 * IBaseWebService's namespace so BaseWebServiceFactory can locate it.
 */
package com.ca.arcserve.edge.app.base.webservice;

import javax.jws.WebService;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.webservice.contract.configuration.DBConfigInfo;

/**
 * What a central-management server offers the report back end.
 */
@WebService(name = "IEdgeCM4EdgeReport", targetNamespace = IBaseWebService.NAMESPACE)
public interface IEdgeCM4EdgeReport {
	DBConfigInfo getDatabaseConfiguration() throws EdgeServiceFault;
}
