/*
 * Integration tests that seed rows in the report database, get a builder from
 * ChartDataBuilderFactory by ReportType, and compare both the chart XML and the table rows with
 * expected strings. seed calls cleanup first, and cleanup runs again after each test. All rows use
 * IDs from 9901 to 9921 so they can be deleted by range. values and rows turn the output into
 * strings, so each check is a single equality.
 */
package com.ca.arcserve.edge.app.report.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartType;
import com.ca.arcserve.edge.app.report.TestDb;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportChartData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportRowItem;
import com.ca.arcserve.edge.app.report.webservice.contract.model.BranchParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.DashBoardReportFilterData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.GlobalBranchType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.GlobalGroupType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.NodeTier;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportNodeGroup;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.WeekViewMode;
import com.ca.arcserve.edge.app.report.webservice.dashboard.util.DateUtil;

class ChartDataBuilderFactoryTest {

	// A job at noon UTC of the day n days ago.
	private static final String DAY = "date(utc_timestamp()) - interval ? day + interval 12 hour";

	@BeforeEach
	void seed() throws Exception {
		cleanup();
		// Three nodes, all matched by the name pattern cd99-*.
		TestDb.exec("insert into as_edge_host(rhostid, rhostname) values (9901, 'cd99-a'), (9902, 'cd99-b'), (9903, 'cd99-c')");
		// status (JSStatusExtention): 1 finished, 3 failed, 4 incomplete
		String job = "insert into as_edge_node_backup_job(jobid, nodeid, status, startTime) values (?, ?, ?, " + DAY + ")";
		// Arguments are jobid, nodeid, status and days ago. Node 9901 failed two days ago and 9902
		// finished yesterday. Node 9903 finished two days ago and was incomplete yesterday, so its
		// last status is incomplete.
		TestDb.exec(job, 9901, 9901, 3, 2);
		TestDb.exec(job, 9902, 9902, 1, 1);
		TestDb.exec(job, 9903, 9903, 1, 2);
		TestDb.exec(job, 9904, 9903, 4, 1);
	}

	@AfterEach
	void cleanup() throws Exception {
		// Child rows are deleted before the hosts they refer to. The host range 9901 to 9921 also
		// covers the hosts 9911, 9920 and 9921 that single tests add.
		TestDb.exec("delete from as_edge_node_backup_job where nodeid between 9901 and 9903");
		TestDb.exec("delete from as_edge_app_data_size where instanceid between 9911 and 9912");
		TestDb.exec("delete from as_edge_app_instance where instanceid between 9911 and 9912");
		TestDb.exec("delete from as_edge_volume_usage where hostid = 9921");
		TestDb.exec("delete from as_edge_host where rhostid between 9901 and 9921");
	}

	/**
	 * The filter keeps every branch, group and tier, covers the last seven days in the
	 * current-week view, and passes chartType through as given, null included.
	 */
	static DashBoardReportFilterData filter(String namePattern, ChartType chartType) {
		DashBoardReportFilterData filter = new DashBoardReportFilterData();
		BranchParameter branch = new BranchParameter();
		branch.setBranchType(GlobalBranchType.ALL);
		filter.setBranchParameter(branch);
		ReportNodeGroup group = new ReportNodeGroup();
		group.setGroupType(GlobalGroupType.ALL);
		filter.setGroupFilter(group);
		filter.setTier(NodeTier.All);
		filter.setNamePattern(namePattern);
		filter.setLastDays(7);
		filter.setViewMode(WeekViewMode.CurrentWeek);
		filter.setChartType(chartType);
		return filter;
	}

	/** The values of each dataset of the chart XML (or of its sets when it has no datasets), by series name. */
	private static Map<String, String> values(String xml) throws Exception {
		Element chart = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getDocumentElement();
		Map<String, String> result = new LinkedHashMap<String, String>();
		// In a multi-series chart, each dataset's values are joined with spaces and keyed by its
		// seriesName.
		NodeList datasets = chart.getElementsByTagName("dataset");
		for (int i = 0; i < datasets.getLength(); i++) {
			Element dataset = (Element) datasets.item(i);
			result.put(dataset.getAttribute("seriesName"), join(dataset.getElementsByTagName("set"), "value"));
		}
		// A chart with no datasets, such as a pie, goes under the key "" with its set labels
		// joined, because there each label carries its count, for example "Failed: 1".
		if (datasets.getLength() == 0) {
			result.put("", join(chart.getElementsByTagName("set"), "label"));
		}
		return result;
	}

	private static String join(NodeList sets, String attribute) {
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < sets.getLength(); i++)
			values.add(((Element) sets.item(i)).getAttribute(attribute));
		return String.join(" ", values);
	}

	/**
	 * Builds the date cell expected in a table row, at day precision, for the day the given number
	 * of days back.
	 */
	private static String daysAgo(int days) {
		return DateUtil.formatDateForTooltip(DateUtil.precisionToDay(new Date(System.currentTimeMillis() - days * 86400000L)));
	}

	private static List<String> rows(ReportChartData data) {
		List<String> rows = new ArrayList<String>();
		for (ReportRowItem row : data.getChartTableData().getRowList())
			rows.add(String.join(" ", row.getRowItem()));
		return rows;
	}

	@Test
	void chartsAndTablesEachDaysLastStatusPerNodeAsStackedBars() throws Exception {
		ReportChartData data = ChartDataBuilderFactory.getChartDataBuilder(ReportType.NodeStatus)
				.getChartData(filter("cd99-*", ChartType.StackedBar));

		// The eight days from a week ago to today; the jobs are 2 days and 1 day ago.
		Map<String, String> expected = new LinkedHashMap<String, String>();
		// Columns 0 to 7 run from a week ago to today. Column 5 is two days ago, when 9901 failed
		// and 9903 finished. Column 6 is yesterday, when 9903 was incomplete and 9902 finished.
		expected.put("Failed", "0 0 0 0 0 1 0 0");
		expected.put("Cancelled", "0 0 0 0 0 0 0 0");
		expected.put("Incomplete", "0 0 0 0 0 0 1 0");
		expected.put("Not Attempted", "0 0 0 0 0 0 0 0");
		expected.put("Successful", "0 0 0 0 0 1 1 0");
		assertEquals(expected, values(data.getChartXmlData()));
		List<String> rows = rows(data);
		assertEquals(8, rows.size());
		// Row cells after the date follow the series order Failed, Cancelled, Incomplete, Not
		// Attempted, Successful.
		assertEquals(daysAgo(2) + " 1 0 0 0 1", rows.get(5));
		assertEquals(daysAgo(1) + " 0 0 1 0 1", rows.get(6));
	}

	@Test
	void chartsTheLastStatusOfEachNodeAsAPieWhenTheFilterAsksForIt() throws Exception {
		ReportChartData data = ChartDataBuilderFactory.getChartDataBuilder(ReportType.NodeStatus)
				.getChartData(filter("cd99-*", ChartType.Pie));

		// Each node counts once, by its latest job: 9901 failed, 9903 incomplete and 9902
		// successful, so three of the five slices are 1.
		assertEquals(Map.of("", "Failed: 1 Cancelled: 0 Incomplete: 1 Not Attempted: 0 Successful: 1"),
				values(data.getChartXmlData()));
		// The table gives the same counts as decimals.
		assertEquals(List.of("Failed 1.0", "Cancelled 0.0", "Incomplete 1.0", "Not Attempted 0.0", "Successful 1.0"),
				rows(data));
	}

	@Test
	void clearsTheChartWhenTheReportHasNoRows() throws Exception {
		ReportChartData data = ChartDataBuilderFactory.getChartDataBuilder(ReportType.CpuUtilization)
				.getChartData(filter("cd99-none-*", null));

		// With no node matched, the chart element keeps its attributes but has no children. The
		// table keeps its two column names and has no rows.
		assertTrue(data.getChartXmlData().matches("<chart[^>]*></chart>"), data.getChartXmlData());
		assertEquals(List.of(), rows(data));
		assertEquals(2, data.getChartTableData().getColumnsNames().size());
	}

	private static String day(int day) {
		// With the Date(int, int, int) constructor, year 124 is 2024 and month 2 is March, so
		// day(1) is 1 March 2024 at local midnight.
		return DateUtil.formatDateForTooltip(new Date(124, 2, day));
	}

	@Test
	void chartsEachApplicationAndAllOnceAndTablesTheirSizesInGb() throws Exception {
		TestDb.exec("insert into as_edge_host(rhostid, rhostname, branchid, tier) values (9911, 'cd99-app', 0, 1)");
		TestDb.exec("insert into as_edge_app_instance(instanceid, hostid, categoryID, instanceName, majorVersion, minorVersion) values"
				+ " (9911, 9911, 1, 'MSSQLSERVER', 10, 50), (9912, 9911, 2, '', 14, 0)");
		// sizes in MB
		TestDb.exec("insert into as_edge_app_data_size(instanceid, updatetime, size) values (9911, '2024-03-01 12:00:00', 1536),"
				+ " (9911, '2024-03-02 12:00:00', 3072), (9912, '2024-03-01 12:00:00', 2048), (9912, '2024-03-02 12:00:00', 1024)");

		ReportChartData data = ChartDataBuilderFactory.getChartDataBuilder(ReportType.ApplicationDataTrend)
				.getChartData(filter("cd99-app", null));

		assertEquals(Map.of("SQL Server", "1.5 3", "Exchange", "2 1", "All Applications", "3.5 4"), values(data.getChartXmlData()));
		// Table rows are grouped by series in chart order, with days ascending inside each series.
		assertEquals(List.of(day(1) + " SQL Server 1.5 GB", day(2) + " SQL Server 3 GB", day(1) + " Exchange 2 GB",
				day(2) + " Exchange 1 GB", day(1) + " All Applications 3.5 GB", day(2) + " All Applications 4 GB"), rows(data));
	}

	@Test
	void chartsAndTablesTheVolumesUsedAndFreeSpaceInGb() throws Exception {
		// Bytes in a gigabyte, 2^30.
		long gb = 1024L * 1024 * 1024;
		TestDb.exec("insert into as_edge_host(rhostid, rhostname, branchid, tier) values (9920, 'cd99-site', 0, 1), (9921, 'cd99-vol', 9920, 1)");
		// The expected results treat the first number of each row as the total and the second as
		// the used space, so free space is 150 - 50 = 100 and then 150 - 60 = 90.
		TestDb.exec("insert into as_edge_volume_usage values (9921, 'C:', '2024-03-01 12:00:00', ?, ?), (9921, 'C:', '2024-03-02 12:00:00', ?, ?)",
				150 * gb, 50 * gb, 150 * gb, 60 * gb);
		DashBoardReportFilterData filter = filter("cd99-vol", null);
		// Host 9921 sits under branch 9920, so the filter names that branch both as its ID and as
		// its parameter.
		filter.getBranchParameter().setBranchId(9920);
		filter.getBranchParameter().setParameter(9920);

		ReportChartData data = ChartDataBuilderFactory.getChartDataBuilder(ReportType.VolumeTend).getChartData(filter);

		assertEquals(Map.of("Used Space", "50 60", "Free Space", "100 90"), values(data.getChartXmlData()));
		// The table lists free space before used space, the reverse of the chart's series order.
		assertEquals(List.of(day(1) + " 100 GB 50 GB", day(2) + " 90 GB 60 GB"), rows(data));
	}
}
