/*
 * Writes one activity log entry. The module and severity enums become their names (null stays
 * null), and these go with the message and time to the as_edge_log_add DAO call.
 */
package com.ca.arcserve.edge.app.base.webservice.log;

import com.ca.arcflash.webservice.toedge.exception.EdgeServiceErrorCode;
import com.ca.arcserve.edge.app.base.appdaos.IActivityLogDao;
import com.ca.arcserve.edge.app.base.dao.DaoException;
import com.ca.arcserve.edge.app.base.dao.impl.DaoFactory;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.webservice.IActivityLogService;
import com.ca.arcserve.edge.app.base.webservice.contract.log.ActivityLog;

/**
 * Stores activity log entries in as_edge_log.
 */
public class ActivityLogServiceImpl implements IActivityLogService {

	@Override
	public void addLog(ActivityLog log) throws EdgeServiceFault {
		String module = log.getModule() == null ? null : log.getModule().name();
		String severity = log.getSeverity() == null ? null : log.getSeverity().name();
		// Only DaoException becomes a Common_Service_General fault. A runtime exception from the
		// DAO, or the NullPointerException from a null log, propagates unchanged.
		try {
			DaoFactory.getDao(IActivityLogDao.class).as_edge_log_add(module, severity, log.getMessage(), log.getTime());
		} catch (DaoException e) {
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.Common_Service_General, "Failed to add the activity log entry: " + e.getMessage());
		}
	}
}
