/*
 * Builds the pie chart and status table for the virtualization backup dashboard report.
 * getChartData turns the dashboard filter into a VirtualizationBackupFilter and asks
 * VirtualizationBackupServiceImpl for the most recent backup status summary. It keeps that summary
 * in the detail field and adds one point per status to a single series. It then calls
 * getChartTableData, which reads the same field, so the table is always built after the query
 * within one call. The chart and uiConstants used here are inherited from ABaseChartDataBuilder.
 */
package com.ca.arcserve.edge.app.report.chart;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartSeries;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartType;
import com.ca.arcserve.edge.app.base.webservice.contract.model.DataPoint;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.BackupStatusDetail;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportAndChartColor;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportChartData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportTableData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.VirtualizationBackupFilter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.DashBoardReportFilterData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportType;
import com.ca.arcserve.edge.app.report.webservice.dashboard.VirtualizationBackupServiceImpl;

import java.util.List;

import org.apache.log4j.Logger;

public class VirtualizationBackupChartDataBuilder extends ABaseChartDataBuilder
{
	/**
	 * The logger is keyed to ABaseChartDataBuilder, so this class's messages are logged under the
	 * base class's name.
	 */
	private static final Logger logger = Logger.getLogger(ABaseChartDataBuilder.class);

	/**
	 * Set only by getChartData and read by getChartTableData, so the table reflects whatever the
	 * last getChartData call stored; it is null when the service returned no summary or failed.
	 */
	private BackupStatusDetail detail;
	
	public VirtualizationBackupChartDataBuilder()
	{
		super(ReportType.VirtualizationBackup, ChartType.Pie);
	}

	@Override
	public ReportChartData getChartData(DashBoardReportFilterData filterData)
	{
		ReportChartData chartData = new ReportChartData();

		// convert2ReportParameter fills the shared report settings into the new filter; the VM
		// type is set on top of those here.
		VirtualizationBackupFilter vmBackupFilter = convert2ReportParameter(filterData, new VirtualizationBackupFilter());
		vmBackupFilter.setVMType(filterData.getVmType());

		VirtualizationBackupServiceImpl service = new VirtualizationBackupServiceImpl();
		try
		{
			// The summary is stored in a field rather than a local so that getChartTableData,
			// called below, can read it.
			detail = service.queryMostRecentBackupStatusSummary(vmBackupFilter);

			ChartSeries series = new ChartSeries();
			// The no-argument addSeries gives one unnamed series; points are appended to the
			// returned list before the series is handed to chart.update.
			List<DataPoint> dataPoints = series.addSeries();
			if (detail != null)
			{

				// The add order fixes the slice order: failed, cancelled, incomplete, not
				// attempted, then successful, which takes its count from getComplete.
				dataPoints.add(createPieChartDataPoint(ReportAndChartColor.NodeStatusFailed,
						detail.getFailed(), ReportAndChartColor.NodeStatusFailed.getColor()));
				dataPoints.add(createPieChartDataPoint(ReportAndChartColor.NodeStatusCancelled,
						detail.getCancelled(), ReportAndChartColor.NodeStatusCancelled.getColor()));
				dataPoints.add(createPieChartDataPoint(ReportAndChartColor.NodeStatusIncomplete,
						detail.getIncomplete(), ReportAndChartColor.NodeStatusIncomplete.getColor()));
				dataPoints.add(createPieChartDataPoint(ReportAndChartColor.NodeStatusNotAttempted,
						detail.getNotAttempted(), ReportAndChartColor.NodeStatusNotAttempted.getColor()));
				dataPoints.add(createPieChartDataPoint(ReportAndChartColor.NodeStatusSuccessful,
						detail.getComplete(), ReportAndChartColor.NodeStatusSuccessful.getColor()));
			}
			// Runs even when detail is null, so the pie gets one empty series. On EdgeServiceFault
			// the chart and the table are cleared.
			chart.update(series);

		}
		catch (EdgeServiceFault e)
		{
			// The fault is logged and not rethrown, so the caller still receives a
			// ReportChartData, with whatever chart.update(null) yields and a table built from a
			// null detail.
			logger.error(e.getMessage(), e);
			detail = null;
			chart.update(null);
		}

		// Both paths reach here, so the table always matches the detail value left by the try or
		// catch branch.
		chartData.setChartXmlData(chart.getChartData());
		chartData.setChartTableData(getChartTableData());

		return chartData;
	}


	/**
	 * Builds the label from the localized status name and the count. For example, a failed count
	 * of 3 gives the failed text followed by ": 3". The raw count is the slice value, and the
	 * color is passed in from the enum constant.
	 */
	private DataPoint createPieChartDataPoint(ReportAndChartColor type, int value, String color)
	{
		DataPoint dp = new DataPoint();
		dp.setLabel(getNodeStatusTypeString(type) + ": " + String.valueOf(value));
		dp.setValue(value);
		dp.setColor(color);

		return dp;
	}

	/**
	 * Any constant other than the five listed falls to the default branch and gets the successful
	 * text.
	 */
	private String getNodeStatusTypeString(ReportAndChartColor status)
	{
		String statusString = "";
		switch (status)
	    {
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

	@Override
	protected ReportTableData getChartTableData()
	{
		ReportTableData chartTableData = new ReportTableData();
		
		// When detail is null, the table has neither column names nor rows.
		if(detail != null){
			String[] cols = new String[2];
			cols[0] = uiConstants.status();
			cols[1] = uiConstants.count();
			chartTableData.addColumnName(cols);

			// The rows follow the same status order as the pie slices.
			chartTableData.addRow(new String[]{getNodeStatusTypeString(ReportAndChartColor.NodeStatusFailed), String.valueOf(detail.getFailed())});
			chartTableData.addRow(new String[]{getNodeStatusTypeString(ReportAndChartColor.NodeStatusCancelled), String.valueOf(detail.getCancelled())});
			chartTableData.addRow(new String[]{getNodeStatusTypeString(ReportAndChartColor.NodeStatusIncomplete), String.valueOf(detail.getIncomplete())});
			chartTableData.addRow(new String[]{getNodeStatusTypeString(ReportAndChartColor.NodeStatusNotAttempted), String.valueOf(detail.getNotAttempted())});
			chartTableData.addRow(new String[]{getNodeStatusTypeString(ReportAndChartColor.NodeStatusSuccessful), String.valueOf(detail.getComplete())});
		}

		return chartTableData;
	}
}
