/*
 * Server side of IEdgeCommonService. Each call builds a fresh ExternalLinks and fills its one link
 * from the application settings through CommonUtil.getSetting; the arguments are never read.
 */
package com.ca.arcserve.edge.app.base.webservice.common;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.util.CommonUtil;
import com.ca.arcserve.edge.app.base.webservice.IEdgeCommonService;
import com.ca.arcserve.edge.app.base.webservice.contract.common.ExternalLinks;

public class EdgeCommonServiceImpl implements IEdgeCommonService {

	/**
	 * The links are the same for every language: the chart-image help link is the setting
	 * report.chartGenHelp (null when unset).
	 */
	@Override
	public ExternalLinks getExternalLinksForInternal(String language, String country) throws EdgeServiceFault {
		// A new object per call, so no two callers share it.
		ExternalLinks links = new ExternalLinks();
		links.setReportChartGenHelp(CommonUtil.getSetting("report.chartGenHelp"));
		return links;
	}
}
