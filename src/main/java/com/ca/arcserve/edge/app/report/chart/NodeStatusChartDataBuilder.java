/*
 * Builds the node status dashboard chart and its companion table, either as a pie of total job
 * outcomes or as a stacked bar with one bar per day split by outcome. getChartData queries the
 * node status service, turns the result into chart series, sets the axis configuration, and then
 * calls getChartTableData to build the table. The two methods share state through the dataList and
 * details fields: getChartData fills the one that matches the chart type, and the table reads it
 * back. Both fields are cleared when the service query fails, so the table is left with headers
 * only.
 */
package com.ca.arcserve.edge.app.report.chart;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartConfig;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartSeries;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartType;
import com.ca.arcserve.edge.app.base.webservice.contract.model.DataPoint;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.BackupStatusDetail;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportAndChartColor;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportChartData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportTableData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.DashBoardReportFilterData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportType;
import com.ca.arcserve.edge.app.report.webservice.dashboard.NodeStatusServiceImpl;
import com.ca.arcserve.edge.app.report.webservice.dashboard.util.DateUtil;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class NodeStatusChartDataBuilder extends ABaseChartDataBuilder {
	/**
	 * Holds the label and value pair recorded next to each data point, so the table can show the
	 * same numbers as the chart without querying again.
	 */
	class SummaryData {
		public SummaryData(String label, double value) {
			this.label = label;
			this.value = value;
		}
		
		private String label;
		public String getLabel() {
			return label;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public double getValue() {
			return value;
		}

		public void setValue(double value) {
			this.value = value;
		}

		private double value;
	}
	
	private static final Logger logger = Logger.getLogger(ABaseChartDataBuilder.class);
	/**
	 * Filled only by the pie branch, with one entry per status in the fixed order failed,
	 * cancelled, incomplete, not attempted, successful.
	 */
	private ArrayList<SummaryData> dataList;
	private BackupStatusDetail[] details;
	
	/**
	 * With no argument, the builder defaults to the stacked bar view.
	 */
	public NodeStatusChartDataBuilder() {
		super(ReportType.NodeStatus, ChartType.StackedBar);
	}
	
	public NodeStatusChartDataBuilder(ChartType chartType) {
		super(ReportType.NodeStatus, chartType);
	}

	@Override
	public ReportChartData getChartData(DashBoardReportFilterData filterData) {
		ReportChartData chartData = new ReportChartData();
		
		// The chart type requested in the filter is applied before the branch below, so it decides
		// which query runs and which table layout getChartTableData builds.
		ReportParameter parameter = convert2ReportParameter(filterData, new ReportParameter());
		configChartType(reportType, filterData.getChartType());
		NodeStatusServiceImpl nodeStatusServiceImpl = new NodeStatusServiceImpl();
	
		try {
			// Any chart type other than Pie or StackedBar leaves the chart untouched here, but the
			// table is still built from whatever the fields hold.
			if (chartType == ChartType.Pie) {
				BackupStatusDetail data = nodeStatusServiceImpl.queryBackupStatusReport(parameter);				
				ChartSeries series = new ChartSeries();
				List<DataPoint> dpList = series.addSeries();
				// A fresh list is created on every pie request, so it is empty when the query
				// returns null and the table then gets no rows.
				dataList = new ArrayList<SummaryData>();
				
				if (data != null){
					// The five calls below keep a fixed status order. getChartTableData relies on
					// exactly five entries, so adding or removing a status here means changing
					// that check as well.
					dpList.add(this.createPieChartDataPoint(ReportAndChartColor.NodeStatusFailed, data.getFailed(), dataList, ReportAndChartColor.NodeStatusFailed.getColor()));
					dpList.add(this.createPieChartDataPoint(ReportAndChartColor.NodeStatusCancelled, data.getCancelled(), dataList, ReportAndChartColor.NodeStatusCancelled.getColor()));
					dpList.add(this.createPieChartDataPoint(ReportAndChartColor.NodeStatusIncomplete, data.getIncomplete(), dataList, ReportAndChartColor.NodeStatusIncomplete.getColor()));
					dpList.add(this.createPieChartDataPoint(ReportAndChartColor.NodeStatusNotAttempted, data.getNotAttempted(), dataList, ReportAndChartColor.NodeStatusNotAttempted.getColor()));
					dpList.add(this.createPieChartDataPoint(ReportAndChartColor.NodeStatusSuccessful, data.getComplete(), dataList, ReportAndChartColor.NodeStatusSuccessful.getColor()));
				}
				configPieChart();
				chart.update(series);
			} else if (chartType == ChartType.StackedBar) {
				// This is kept in a field because getChartTableData reads it later. If the query
				// throws, it is cleared.
				details = nodeStatusServiceImpl.queryBackupStatusDetail(parameter);
				
				ChartSeries series = new ChartSeries();								
				if (details != null) {
					ArrayList<SummaryData> failedDataList = new ArrayList<SummaryData>();
                    // Each status gets its own named and coloured series. Every detail adds one
                    // point to all five series, which keeps their points aligned by date.
                    List<DataPoint> failedDPList = series.addSeries(this.getNodeStatusTypeString(ReportAndChartColor.NodeStatusFailed), ReportAndChartColor.NodeStatusFailed.getColor());
                    ArrayList<SummaryData> cancelledDataList = new ArrayList<SummaryData>();
                    List<DataPoint> cancelledDPList = series.addSeries(this.getNodeStatusTypeString(ReportAndChartColor.NodeStatusCancelled), ReportAndChartColor.NodeStatusCancelled.getColor());
                    ArrayList<SummaryData> inCompleteDataList = new ArrayList<SummaryData>();
                    List<DataPoint> inCompleteDPList = series.addSeries(this.getNodeStatusTypeString(ReportAndChartColor.NodeStatusIncomplete), ReportAndChartColor.NodeStatusIncomplete.getColor());
                    ArrayList<SummaryData> notAttemptedDataList = new ArrayList<SummaryData>();
                    List<DataPoint> notAttemptedDPList = series.addSeries(this.getNodeStatusTypeString(ReportAndChartColor.NodeStatusNotAttempted), ReportAndChartColor.NodeStatusNotAttempted.getColor());
                    ArrayList<SummaryData> successfulDataList = new ArrayList<SummaryData>();
                    List<DataPoint> successfulDPList = series.addSeries(this.getNodeStatusTypeString(ReportAndChartColor.NodeStatusSuccessful), ReportAndChartColor.NodeStatusSuccessful.getColor());

                    // maxCount ends as the largest daily total. For example, days with 2+0+1+0+4=7
                    // and 0+0+0+1+2=3 give 7, which turns on automatic axis scaling.
                    int maxCount = 0;
                    for (BackupStatusDetail detail:details){
                    	int count = detail.getFailed() + detail.getCancelled() + detail.getIncomplete() + detail.getNotAttempted() + detail.getComplete();
                    	if (maxCount < count) {
                    		maxCount = count;
                    	}
                    	// The bar label uses the locale's short date format, while the table
                    	// formats dates with DateUtil, so the two can read differently for the
                    	// same day.
                    	String dateLabel = DateFormat.getDateInstance(DateFormat.SHORT).format(detail.getDate());
                    	failedDPList.add(this.createDataPoint(dateLabel, detail.getFailed(), failedDataList));
                    	cancelledDPList.add(this.createDataPoint(dateLabel, detail.getCancelled(), cancelledDataList));
                    	inCompleteDPList.add(this.createDataPoint(dateLabel, detail.getIncomplete(), inCompleteDataList));
                    	notAttemptedDPList.add(this.createDataPoint(dateLabel, detail.getNotAttempted(), notAttemptedDataList));
                    	successfulDPList.add(this.createDataPoint(dateLabel, detail.getComplete(), successfulDataList));
					}
                    // Bar axis settings are only applied when details is non-null. With no
                    // details, an empty series is drawn and the existing config is kept.
                    configBarChart(maxCount);
				}				
				chart.update(series);
			}
		} catch (EdgeServiceFault e){
			logger.error(e.getMessage(), e);
			dataList = null;
			details = null;
			// Both fields are cleared before the table is built, so a failed query yields a
			// header-only table and no rows from an earlier request.
			chart.update(null);
		}
				
		chartData.setChartXmlData(chart.getChartData());
		chartData.setChartTableData(this.getChartTableData());		
		return chartData;
	}
	
	/**
	 * The label embeds the count cut down to an int, so a value of 3.0 for failed shows as the
	 * localized failed text followed by ": 3". The summary entry keeps only the status text and
	 * the raw double.
	 */
	private DataPoint createPieChartDataPoint(ReportAndChartColor type, double value, List<SummaryData> dataList, String color) {
		DataPoint dp = new DataPoint(); 
		String label = "";
		String dataTypeString = this.getNodeStatusTypeString(type);
		label = dataTypeString + ": " + Integer.toString((int)value);
		dp.setLabel(label);
		dp.setValue(value);
		dp.setColor(color);
		dataList.add(new SummaryData(dataTypeString, value));		
		return dp;
	}
	
	private String getNodeStatusTypeString(ReportAndChartColor status){
		String statusString = "";
		// The default branch reuses the successful text, so any status outside these five is
		// labelled as successful.
		switch (status){
			case NodeStatusFailed:
				statusString = uiConstants.failed();
				break;
			case NodeStatusCancelled:
				statusString = uiConstants.cancelled();
				break;
			case NodeStatusIncomplete:
				statusString = uiConstants.incomplete();
				break;
			case NodeStatusNotAttempted:
				statusString = uiConstants.notAttempted();
				break;
			case NodeStatusSuccessful:
				statusString = uiConstants.successful();
				break;
			default:
				statusString = uiConstants.successful();
				break;
		}
		
		return statusString;
	}
	
	/**
	 * Unlike the pie version, the label here is the date and no colour is set; the colour comes
	 * from the series.
	 */
	private DataPoint createDataPoint(String label, double value, List<SummaryData> dataList) {
		DataPoint dp = new DataPoint(); 
		
		dp.setLabel(label);
		dp.setValue(value);
		
		dataList.add(new SummaryData(label, value));
		
		return dp;
	}
	
	private void configPieChart() {
		chart.getConfig().setIntegerYAxisValue(true);
	}
	/**
	 * Settings change only when the chart really is a stacked bar. With a busiest day of 0 or 1
	 * jobs, the axis is pinned to integers from 0 to 5 so a tiny bar is not stretched to full
	 * height; above 1, the range is left to automatic scaling.
	 */
	private void configBarChart(int maxCount){
		if (chart.getChartType() == ChartType.StackedBar) {			
			ChartConfig config = chart.getConfig();									
			if (maxCount > 1) {				
				config.setIntegerYAxisValue(false);
				config.setAdjustDiv(true);    // with this property, div is adjusted dynamically according to the scale of yAxis
				config.setYAxisMinValue(null);
				config.setYAxisMaxValue(null);
			} else {				
				config.setIntegerYAxisValue(true);
				config.setAdjustDiv(false);
				
				config.setYAxisMinValue((double)0);
				config.setYAxisMaxValue((double)5);
			}
		}		
	}
	
	@Override
	protected ReportTableData getChartTableData() {
		ReportTableData chartTableData = new ReportTableData();
		if (chartType == ChartType.Pie) {
			String[] cols = new String[2];
			cols[0] = uiConstants.status();
			cols[1] = uiConstants.count();
			
			chartTableData.addColumnName(cols);
			
			// The size check of 5 holds only after a successful pie query with non-null data, so
			// an empty or cleared list produces no rows.
			if (dataList != null && dataList.size() == 5){
				for (int i=0; i < 5; i++){
					SummaryData item = dataList.get(i);
					cols[0] = item.getLabel();
					// Double.toString renders counts with a decimal part, for example 3 becomes
					// "3.0".
					cols[1] = Double.toString(item.getValue());
					chartTableData.addRow(cols);
				}
			}
		} else {
			String[] cols = new String[6];
			cols[0] = uiConstants.date();
			cols[1] = this.getNodeStatusTypeString(ReportAndChartColor.NodeStatusFailed);
			cols[2] = this.getNodeStatusTypeString(ReportAndChartColor.NodeStatusCancelled);
			cols[3] = this.getNodeStatusTypeString(ReportAndChartColor.NodeStatusIncomplete);
			cols[4] = this.getNodeStatusTypeString(ReportAndChartColor.NodeStatusNotAttempted);
			cols[5] = this.getNodeStatusTypeString(ReportAndChartColor.NodeStatusSuccessful);
			
			chartTableData.addColumnName(cols);
			
			if (details != null) {
				for(BackupStatusDetail detail:details){
					cols[0] = DateUtil.formatDateForTooltip(detail.getDate());
					cols[1] = Integer.toString(detail.getFailed());
					cols[2] = Integer.toString(detail.getCancelled());
					cols[3] = Integer.toString(detail.getIncomplete());
					cols[4] = Integer.toString(detail.getNotAttempted());
					cols[5] = Integer.toString(detail.getComplete());
					
					chartTableData.addRow(cols);
				}
			}
		}
		
		return chartTableData;
	}
}
