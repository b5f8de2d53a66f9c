/*
 * Base for chart data builders: the constructor resolves the report model for a report type, takes
 * its chart configuration for the chart type and asks ChartFactory for the chart object that
 * subclasses then fill. Subclasses use convert2ReportParameter to map dashboard filters onto
 * service parameters and dpPostProcess to hide or highlight points by span, and they implement
 * getChartTableData for the tabular form.
 */
package com.ca.arcserve.edge.app.report.chart;

import com.ca.arcserve.edge.app.base.webservice.contract.chartwrapper.Chart;
import com.ca.arcserve.edge.app.base.webservice.contract.chartwrapper.ChartFactory;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartConfig;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartType;
import com.ca.arcserve.edge.app.base.webservice.contract.model.DataPoint;
import com.ca.arcserve.edge.app.report.ui.client.i18n.DashboardUIConstants;
import com.ca.arcserve.edge.app.report.ui.client.i18n.DashboardUIMessageFactory;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportTableData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.BackendReportModelUtils;
import com.ca.arcserve.edge.app.report.webservice.contract.model.DashBoardReportFilterData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportModel;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportModelUtils;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportType;

import org.apache.log4j.Logger;

public abstract class ABaseChartDataBuilder implements IChartDataBuilder {
	private static final Logger logger = Logger.getLogger(ABaseChartDataBuilder.class);
	/**
	 * Static, so one constants instance is shared by every builder.
	 */
	protected static DashboardUIConstants uiConstants = DashboardUIMessageFactory.getUIConstants();

	protected ReportType reportType;
	protected ChartType chartType;
	protected Chart chart;
	/**
	 * Day-span threshold read by dpPostProcess.
	 */
	protected Integer monthUnit = 30;
    /**
     * Field initialisers run before the constructor body, so this is ready when configChartType is
     * called from the constructor.
     */
    protected ReportModelUtils reportModelUtils = BackendReportModelUtils.getInstance();

	public ABaseChartDataBuilder(ReportType reportType, ChartType chartType) {
		// This runs before subclass constructors and subclass field initialisers, so an override
		// of configChartType must not depend on subclass fields.
		configChartType(reportType, chartType);
	}

	protected void configChartType(ReportType reportType, ChartType chartType) {
		this.reportType = reportType;
		this.chartType = chartType;
		ReportModel reportModel = reportModelUtils.getReportModel(reportType);
		ChartConfig chartConfig = reportModelUtils.getChartConfigFromReportModel(reportModel, chartType);
		// create the model level chart.
		chart = ChartFactory.getInstance().create(chartType, chartConfig);
	}

	@Override
	public String getSwfPath() {
		// Logs and returns null when no chart was created, instead of throwing.
		if (chart == null) {
			logger.error("The chart object is null.");
			return null;
		}
		return chart.getChartType().getSwfPath();
	}

	protected <T extends ReportParameter> T convert2ReportParameter(
			DashBoardReportFilterData infilter, T outFilter) {
		// Copies the five shared filter values onto outFilter and returns that same object, typed
		// as the caller's subclass.
		outFilter.setBranchParameter(infilter.getBranchParameter());
		outFilter.setGroupFilter(infilter.getGroupFilter());
		outFilter.setNamePattern(infilter.getNamePattern());
		outFilter.setTier(infilter.getTier());
		outFilter.setLastDays(infilter.getLastDays());
		return outFilter;
	}

	/**
	 * Above monthUnit days (30), every point is hidden when pointCount is over 1, and a lone point is
	 * always highlighted. For example, 31 days with 5 points hides all of them, while 10 days with
	 * 5 points changes nothing.
	 */
	protected void dpPostProcess(int dayCount, int pointCount, DataPoint dp) {
		if (dayCount > monthUnit.intValue() && pointCount > 1) {
			dp.setToNormalHide();
		} else if (pointCount == 1) {
			dp.setToHighlightShow();
		}
	}

	/**
	 * Return the table content of the chart data.
	 * 
	 * @return table data
	 */
	protected abstract ReportTableData getChartTableData();

}
