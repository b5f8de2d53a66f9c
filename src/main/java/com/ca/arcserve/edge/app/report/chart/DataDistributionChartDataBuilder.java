/*
 * Builds the dashboard bar chart of stored data per device type, in compressed and raw sizes, plus
 * a matching table. getChartData fetches rows from DataDistributionOnMediaServiceImpl into the
 * dataList field. updateChartByData turns them into two series with one bar per device type in a
 * fixed order, and getChartTableData lists the same rows with formatted sizes. Because dataList is
 * a field, both outputs come from whatever the last successful fetch stored.
 */
package com.ca.arcserve.edge.app.report.chart;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartSeries;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartType;
import com.ca.arcserve.edge.app.base.webservice.contract.model.DataPoint;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.DataDistributionOnMedia;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.DeviceTypeOnMedia;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportAndChartColor;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportChartData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportTableData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.DashBoardReportFilterData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportType;
import com.ca.arcserve.edge.app.report.webservice.contract.util.CommonFormatterUtil;
import com.ca.arcserve.edge.app.report.webservice.dashboard.DataDistributionOnMediaServiceImpl;
import com.ca.arcserve.edge.app.report.webservice.dashboard.util.DataSizeUtil;

import java.util.List;

import org.apache.log4j.Logger;

public class DataDistributionChartDataBuilder extends ABaseChartDataBuilder
{
	private static final Logger logger = Logger.getLogger(DataDistributionChartDataBuilder.class);
	
	private List<DataDistributionOnMedia> dataList = null;
		
	public DataDistributionChartDataBuilder()
	{
		super(ReportType.DataDistributionOnMedia, ChartType.Bar);
	}
	
	@Override
	public ReportChartData getChartData(DashBoardReportFilterData filterData)
	{
		ReportChartData chartData = new ReportChartData();
		
		//get other data based on the filter data
		ReportParameter parameter = convert2ReportParameter(filterData, new ReportParameter());
		
		DataDistributionOnMediaServiceImpl service = new DataDistributionOnMediaServiceImpl();
		
		try
		{
			// A fault leaves dataList as it was, so the chart and table below are rebuilt from the
			// previous call's rows, or cleared if there were none.
			dataList = service.getDataDistributionOnMediaStatus(parameter);	
		}
		catch (EdgeServiceFault e)
		{
			logger.error("Failed to get chart data.", e);
		}
		
		//update chart by data
		updateChartByData(dataList);
		
		//set chart data
		chartData.setChartXmlData(chart.getChartData());
		
		//get table data
		chartData.setChartTableData(getChartTableData());
		
		return chartData;
	}
	
	private void updateChartByData(List<DataDistributionOnMedia> datas)
	{
		// Only null clears the chart; an empty list still yields two series with no points.
		if (datas == null)
		{
			chart.update(null);
			return;
		}
		
		// One slot per charted device type, one fewer than the enum's constants. The slot index
		// fixes the bar order FSD, Dedupe, Tape, Cloud, D2D, DataStoreDedupe, and a second row of
		// the same type overwrites the first.
		DataDistributionOnMedia[] sortedDatas = new DataDistributionOnMedia[DeviceTypeOnMedia.values().length - 1];
		for (DataDistributionOnMedia data : datas)
		{
			switch (data.getDeviceType())
			{
				case Dedupe:
					sortedDatas[1] = data;
					break;
					
				case FSD:
					sortedDatas[0] = data;
					break;
					
				case Tape:
					sortedDatas[2] = data;
					break;
					
				case Cloud:
					sortedDatas[3] = data;
					break;
					
				case D2D:
					sortedDatas[4] = data;
					break;
					
				case DataStoreDedupe:
					sortedDatas[5] = data;
					break;
					
				// Any other device type is left out of the chart but still listed in the table.
				default:
					break;
			}
		}
		
		ChartSeries chartSeries = new ChartSeries();
		
		// The compressed series is added first and the raw one second; each walks the same slots,
		// so bars pair up by device label, and empty slots are skipped.
		List<DataPoint> dataPoints = chartSeries.addSeries(uiConstants.compressed(), ReportAndChartColor.DataDistributionCompressed.getColor());
		
		for (DataDistributionOnMedia data : sortedDatas)
		{
			if (data != null)
			{
				// Sizes arrive in KB and are charted in GB through DataSizeUtil.
				double value = DataSizeUtil.KbToPrecisionGb(data.getCompressedInKB());
				
				DataPoint dp = new DataPoint();
				dp.setValue(value);
				dp.setLabel(getDeviceTypeString(data.getDeviceType()));
				dataPoints.add(dp);
			}
		}
		
		dataPoints = chartSeries.addSeries(uiConstants.raw(), ReportAndChartColor.DataDistributionRaw.getColor());
		for (DataDistributionOnMedia data : sortedDatas)
		{
			if (data != null)
			{
				double value = DataSizeUtil.KbToPrecisionGb(data.getRawInKB());
				
				DataPoint dp = new DataPoint();
				dp.setValue(value);
				dp.setLabel(getDeviceTypeString(data.getDeviceType()));
				dataPoints.add(dp);
			}
		}
		
		chart.update(chartSeries);
	}
	
	/**
	 * Maps each device type to its display label; types outside the six charted ones fall back to
	 * the unknown label.
	 */
	private String getDeviceTypeString(DeviceTypeOnMedia type)
	{
		switch (type)
			{
				case Dedupe:
					return uiConstants.dataDistributionDedupe();
					
				case FSD:
					return uiConstants.dataDistributionFSD();
					
				case Tape:
					return uiConstants.dataDistributionTape();
					
				case Cloud:
					return uiConstants.dataDistributionCloud();
					
				case D2D:
					return uiConstants.dataDistributionD2D();
					
				case DataStoreDedupe:
					return uiConstants.dataDistributionDatastore();
					
				default:
					return uiConstants.unknown();
			}
	}

	@Override
	protected ReportTableData getChartTableData()
	{
		ReportTableData chartTableData = new ReportTableData();
		
		// When nothing was fetched, the table is empty, without even a header row.
		if (dataList != null)
		{
			String[] cols = new String[3];
			cols[0] = uiConstants.columnDeviceName();
			cols[1] = uiConstants.columnCompressed();
			cols[2] = uiConstants.columnRaw();
			
			chartTableData.addColumnName(cols);
			
			// Rows keep the service order and include every row, unlike the chart, which keeps at
			// most one per charted type.
			for (DataDistributionOnMedia data : dataList)
			{
				cols[0] = getDeviceTypeString(data.getDeviceType());
				// KB values are multiplied by 1024 as longs to get bytes before formatting, so
				// 2048 KB becomes 2097152 bytes.
				cols[1] = CommonFormatterUtil.getDataSizeString(data.getCompressedInKB() * 1024L);
				cols[2] = CommonFormatterUtil.getDataSizeString(data.getRawInKB() * 1024L);
				
				chartTableData.addRow(cols);
			}
		}
		
		return chartTableData;
	}
}
