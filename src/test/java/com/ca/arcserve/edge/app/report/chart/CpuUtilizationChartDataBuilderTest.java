/*
 * Seeds CPU samples for two hosts through the UtilizationTestData helpers and runs
 * CpuUtilizationChartDataBuilder over the current week to check its table rows. It then calls the
 * same builder with a filter that matches no samples.
 */
package com.ca.arcserve.edge.app.report.chart;

import static com.ca.arcserve.edge.app.report.webservice.dashboard.UtilizationTestData.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ca.arcserve.edge.app.report.TestDb;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportRowItem;
import com.ca.arcserve.edge.app.report.webservice.contract.model.DashBoardReportFilterData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.WeekViewMode;
import com.ca.arcserve.edge.app.report.webservice.dashboard.util.DateUtil;

class CpuUtilizationChartDataBuilderTest {

	@BeforeEach
	void seed() throws Exception {
		cleanup();
		host(9201, "util92-a", 0);
		host(9202, "util92-b", 0);
		String sql = "insert into as_edge_cpu_utilization(hostid, updatedate, dateType, usagePercent) values (?, ?, ?, ?)";
		// Two daily samples share one time: 30 for 9201 and 51 for 9202. A second time has only
		// 9201's 45. The weekly 60 is the sample that must not appear.
		TestDb.exec(sql, 9201, utc(at(0, 1)), DAILY, 30);
		TestDb.exec(sql, 9202, utc(at(0, 1)), DAILY, 51);
		TestDb.exec(sql, 9201, utc(at(0, 3)), DAILY, 45);
		TestDb.exec(sql, 9201, utc(at(-1, 10)), WEEKLY, 60);
	}

	@AfterEach
	void clean() throws Exception {
		cleanup();
	}

	@Test
	void tablesTheHourlyAveragesOfTheCurrentWeek() throws Exception {
		ReportParameter parameter = filter();
		// The builder takes a DashBoardReportFilterData, so the fields of the ReportParameter are
		// copied over one by one and the view mode is set to the current week.
		DashBoardReportFilterData filterData = new DashBoardReportFilterData();
		filterData.setBranchParameter(parameter.getBranchParameter());
		filterData.setGroupFilter(parameter.getGroupFilter());
		filterData.setNamePattern(parameter.getNamePattern());
		filterData.setTier(parameter.getTier());
		filterData.setViewMode(WeekViewMode.CurrentWeek);

		CpuUtilizationChartDataBuilder builder = new CpuUtilizationChartDataBuilder();
		List<String> rows = new ArrayList<String>();
		// Each row is reduced to its time and average. The first row expects 40.0 from 30 and 51,
		// whose mean of 40.5 loses its fraction. The second expects 45.0 from 9201 alone.
		for (ReportRowItem row : builder.getChartData(filterData).getChartTableData().getRowList())
			rows.add(row.getValue(0) + " " + row.getValue(1));

		// The weekly sample of last week stays out of the current week.
		assertEquals(List.of(DateUtil.formatDateForTooltip(at(0, 1)) + " 40.0", DateUtil.formatDateForTooltip(at(0, 3)) + " 45.0"), rows);

		// Asked again for nodes without samples, the builder keeps nothing of the first answer.
		filterData.setNamePattern("util92-none");
		assertEquals(0, builder.getChartData(filterData).getChartTableData().getRowList().size());
	}
}
