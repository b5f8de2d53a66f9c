/*
 * Contract for external help links; EdgeCommonServiceImpl ignores language and country and returns
 * the same links.
 */
package com.ca.arcserve.edge.app.base.webservice;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.webservice.contract.common.ExternalLinks;

public interface IEdgeCommonService {
	ExternalLinks getExternalLinksForInternal(String language, String country) throws EdgeServiceFault;
}
