/*
 * All four exports share one shape: a ReportData goes in, a file name comes out, and failure is an
 * EdgeServiceFault. IHtmlGenStrategy keeps the choice of image tag and page wrapping out of the
 * export calls, so the same HTML can come out as a full page or as a fragment.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportItem;

/**
 * Exports reports to files. Each export returns the name of the file it wrote, relative to the
 * report temp folder.
 */
public interface IReportExportService {

	/**
	 * How the HTML of a report is generated: the tag that shows a report's chart image, and
	 * whether only the body is produced (without the html, head and body wrapper).
	 */
	public interface IHtmlGenStrategy {
		String getImageHtmlTag(ReportItem reportItem);

		boolean isOnlyHtmlBody();
	}

	String exportPDFReport(ReportData reportData) throws EdgeServiceFault;

	String exportHTMLReport(ReportData reportData) throws EdgeServiceFault;

	String exportCSVReport(ReportData reportData) throws EdgeServiceFault;

	String exportXMLReport(ReportData reportData) throws EdgeServiceFault;
}
