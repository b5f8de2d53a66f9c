/*
 * Service contract that lists BranchInfo entries for a group given by its int ID and reports
 * failure as EdgeServiceFault.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.BranchInfo;

import java.util.List;

public interface IBranchService {
	List<BranchInfo> getBranchSites(int groupID) throws EdgeServiceFault;
}
