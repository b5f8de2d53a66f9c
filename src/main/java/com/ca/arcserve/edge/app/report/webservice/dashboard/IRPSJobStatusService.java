/*
 * Service contract that lists RPSFullInfoBean entries with no arguments and reports failure as
 * EdgeServiceFault.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.RPSFullInfoBean;

import java.util.List;

public interface IRPSJobStatusService {
	List<RPSFullInfoBean> getRPSInfoList() throws EdgeServiceFault;
}
