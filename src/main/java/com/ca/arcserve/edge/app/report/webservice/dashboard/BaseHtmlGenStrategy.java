/*
 * Builds HTML for exported report items. getImageHtmlTag wraps a report item's chart image file
 * name in an img paragraph, or gives an empty paragraph when no chart is found. getImageFileName
 * scans every content item and keeps the last ReportChartData's name.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportChartData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportContentItem;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportItem;

public class BaseHtmlGenStrategy implements IReportExportService.IHtmlGenStrategy

{


	public String getImageHtmlTag(ReportItem reportItem) {
		String imgName = getImageFileName(reportItem);
		if (imgName.equals(""))
			return "<p></p>";
		else
			return "<p><img src='" + imgName + "' alt='' /><br></br></p>";
	}

	protected String getImageFileName(ReportItem reportItem) {
		String imageFileName = "";
		for (ReportContentItem content : reportItem.getContent()) {
			if (content instanceof ReportChartData) {
				imageFileName = ((ReportChartData) content).getImgFileName();
			}
		}
		return imageFileName;
	}

	/**
	 * Always false, so generated HTML is not limited to body content.
	 */
	public boolean isOnlyHtmlBody() {
		return false;
	}

}
