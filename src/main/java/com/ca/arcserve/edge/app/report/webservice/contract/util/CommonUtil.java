/*
 * Holds static report helpers; the one here walks report data down to its chart items.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.util;

import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportChartData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportContentItem;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportItem;

/**
 * Report helpers shared by the report services.
 */
public class CommonUtil {

	/**
	 * The chart image file name of the report data: that of the last chart that has one, or ""
	 * when there is none.
	 */
	public static String getImageFileName(ReportData reportData) {
		String imageFileName = "";
		if (reportData == null) {
			return imageFileName;
		}
		// Walks every item and content entry in order and overwrites the result at each chart that
		// has a non-empty name, so charts named "a.png", "" and "b.png" give "b.png"; content that
		// is not a chart is skipped.
		for (ReportItem reportItem : reportData.getReportList()) {
			for (ReportContentItem content : reportItem.getContent()) {
				if (content instanceof ReportChartData) {
					String name = ((ReportChartData) content).getImgFileName();
					if (name != null && name.length() > 0) {
						imageFileName = name;
					}
				}
			}
		}
		return imageFileName;
	}
}
