/*
 * Builds the volume usage table for an emailed report. getVolumeTrendInfoList queries the
 * volume-trend DAO over the time window set in filterData. getReportDataTableTemplate sums used
 * and free space over all returned volumes into the table description, then lists one row per
 * volume under a header row for its branch. Sizes are turned into display text by
 * CommonFormatterUtil.
 */
package com.ca.arcserve.edge.app.report.schedulers.mailreport.emailbuilders;

import com.ca.arcserve.edge.app.base.dao.impl.DaoFactory;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.IVolumeTrendDao;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.VolumeTrendDaoDrillinData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportItem;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportRowItem;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportTableData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportType;
import com.ca.arcserve.edge.app.report.webservice.contract.util.CommonFormatterUtil;
import com.ca.arcserve.edge.app.report.webservice.dashboard.DashboardCommonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class VolumeTrendBuilder extends BaseEmailReportBuilder
{

	public VolumeTrendBuilder()
	{

		super(ReportType.VolumeTend);
	}

	@Override
	protected void getReportDataTableTemplate(ReportItem reportItem)
	{
		List<VolumeTrendDaoDrillinData> resultData = new ArrayList<VolumeTrendDaoDrillinData>();

		resultData = getVolumeTrendInfoList();
		int nTotalSize = resultData.size();


		long totalUsedspace = 0;
		long totalFreespace = 0;
		// The first pass only builds totals. For example, volumes of 100 with 40 used and 50 with
		// 10 used give 50 used and 100 free. Free is capacity minus used, so a volume whose used
		// space exceeds its capacity counts negatively toward the free total.
		for (int i = 0; i < nTotalSize; i++)
		{
			long capacity = resultData.get(i).getCapacity();
			long usedspace = resultData.get(i).getUsedSpace();
			long freespace = capacity - usedspace;

			totalUsedspace += usedspace;
			totalFreespace += freespace;
		}
		String totalUsedStr = CommonFormatterUtil.getDataSizeString(totalUsedspace);
		String totalFreeStr = CommonFormatterUtil.getDataSizeString(totalFreespace);
		// The description starts with the date range for lastDays, followed by the used and free
		// totals.
		String emailTable1Desc = DashboardCommonUtil.getDateRangeString(filterData.getLastDays()) + ", "
				+ uiConstants.volumeUsedTrendLineName() + ":" + " " + totalUsedStr +", "
				+ uiConstants.volumeFreeTrendLineName() + ":" + " " + totalFreeStr;

		ReportTableData tableData = new ReportTableData();
		tableData.setTableDescription(emailTable1Desc);
		tableData.addColumnName(new String[] { uiConstants.branchName() });
		tableData.addColumnName(new String[] { uiConstants.nodeNameColumn() });
		tableData.addColumnName(new String[] { uiConstants.mountPoint() });
		tableData.addColumnName(new String[] { uiConstants.volumeSize() });
		tableData.addColumnName(new String[] { uiConstants.usedSpace() });
		tableData.addColumnName(new String[] { uiConstants.freeSpace() });
		tableData.addColumnName(new String[] { uiConstants.usedSpacePercentage() });
		reportItem.addContent(tableData);
		
		// Holds branch names that already have a header row. Only presence is checked, and the
		// stored index is not read here.
		Map<String,Integer> seenBranchNames=new HashMap<String,Integer>();
		
		for (int i = 0; i < nTotalSize; i++)
		{
			long capacity = resultData.get(i).getCapacity();
			long usedspace = resultData.get(i).getUsedSpace();
			long freespace = capacity - usedspace;

			// Used space as a percentage of capacity, e.g. 30 of 120 gives 25.0. "%.0f" below
			// prints it with no decimals, so 24.6 shows as "25". Zero capacity gives 0.
			float UsedSpacePercentage = capacity == 0 ? 0 : (float) (((double) usedspace / capacity) * 100.0);


			String branchName = "";
			// Each name gets a header only once, so rows must arrive grouped by branch. With the
			// order A, B, A, the second A volume would appear under the B header.
			String key = resultData.get(i).getBranchName();

			// A branch header row is emitted once, before its first volume row
			if (seenBranchNames.get(key) == null)
			{
				seenBranchNames.put(key, i);
				branchName = "";
				ReportRowItem rowItem = new ReportRowItem();
				rowItem.addCelltoRowItem(key);
				tableData.addOneRow(rowItem);
			}
			ReportRowItem rowItem = new ReportRowItem();
			// branchName is always empty here, so volume rows leave the branch cell blank and the
			// header row carries the name alone in its single cell.
			rowItem.addCelltoRowItem(branchName);
			rowItem.addCelltoRowItem(resultData.get(i).getNodeName());
			rowItem.addCelltoRowItem(resultData.get(i).getVolumeName());
			rowItem.addCelltoRowItem(CommonFormatterUtil.getDataSizeString(capacity));
			rowItem.addCelltoRowItem(CommonFormatterUtil.getDataSizeString(usedspace));
			rowItem.addCelltoRowItem(CommonFormatterUtil.getDataSizeString(freespace));
			rowItem.addCelltoRowItem(String.format("%.0f", UsedSpacePercentage));
			
			tableData.addOneRow(rowItem);
		}
	}

	public List<VolumeTrendDaoDrillinData> getVolumeTrendInfoList()
	{
		IVolumeTrendDao VolumeTrendDao = DaoFactory.getDao(IVolumeTrendDao.class);
		// The window runs from now minus lastDays to now plus forecastDay. For example, 7 and 3
		// give seven days back to three days ahead.
		Date startTime = DashboardCommonUtil.addDays(new Date(), -filterData.getLastDays());
		Date endTime = DashboardCommonUtil.addDays(new Date(), filterData.getForecastDay());

		List<VolumeTrendDaoDrillinData> datas = new ArrayList<VolumeTrendDaoDrillinData>();
		String branchIdList = "";

		int nodeGroup = filterData.getGroupFilter().getDefaultGroupTypeInt();
		String nodeGroupString = String.format("%d", nodeGroup);
		int groupType = 0;
		// Group 0 gives groupType 0 and any other value gives 1. The group id is also passed on as
		// its decimal string.
		if (nodeGroup == 0)
		{
			groupType = 0;
		}
		else
		{
			groupType = 1;
		}
		String paramFilter = String.valueOf(filterData.getBranchParameter().getParameter());

		try
		{
			// The DAO fills datas in place. The local zone's raw offset in milliseconds is passed,
			// and that value leaves out daylight saving.
			VolumeTrendDao.getVolumeDrillinRecords2(branchIdList, groupType, nodeGroupString, paramFilter,
					filterData.getNamePattern(), filterData.getTier().getValue(), startTime, endTime,
					TimeZone.getDefault().getRawOffset(), datas);
		}
		catch (Throwable e1)
		{
			// Throwable is caught, so even errors are only logged, and the list is still returned
			// with whatever rows the DAO had placed in it.
			_log.error("Failed to get the volume usage.", e1);
		}
		return datas;
	}
}
