/*
 * Contract for storing one ActivityLog entry; any failure reaches the caller as EdgeServiceFault.
 */
package com.ca.arcserve.edge.app.base.webservice;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.webservice.contract.log.ActivityLog;

public interface IActivityLogService {
	void addLog(ActivityLog log) throws EdgeServiceFault;
}
