/*
 * Base of the report model catalogues: subclasses supply the lookup by type, and the shared helper
 * turns a model from that lookup into a chart configuration.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.model;

import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartConfig;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartType;

/**
 * Gives the model of each report type and the chart settings derived from it.
 */
public abstract class ReportModelUtils {

	/**
	 * Returns null for a type without a model.
	 */
	public abstract ReportModel getReportModel(ReportType type);

	/**
	 * A new chart configuration for one chart of the report, captioned with the report title.
	 * A null model gives a configuration without a caption.
	 */
	public ChartConfig getChartConfigFromReportModel(ReportModel model, ChartType chartType) {
		// A new ChartConfig on every call, so a caller can change it without affecting anyone
		// else's; only the caption is set here.
		ChartConfig config = new ChartConfig();
		if (model != null) {
			config.setCaption(model.getTitle());
		}
		return config;
	}
}
