/*
 * Tests the application size chart, forecast, details paging and per-instance history of
 * AppDataTrendServiceImpl on three instances spread over two nodes. seed writes hosts, instances
 * and per-day size rows under fixed ids, and cleanup deletes them, sizes first. parameter, paging
 * and day build the inputs, and assertSizes compares a series point by point with the dates from
 * day(1) onward.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ca.arcserve.edge.app.report.TestDb;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.AppDataPoint;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.AppTrendData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.AppTrendDetailPagingResult;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.AppTrendPagingConfig;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ApplicationData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ApplicationDetails;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ApplicationType;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.BranchParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.GlobalBranchType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.GlobalGroupType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.NodeTier;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportNodeGroup;

class AppDataTrendServiceImplTest {

	@BeforeEach
	void seed() throws Exception {
		// cleanup also runs first, so leftovers from an aborted run with the same ids are removed.
		cleanup();
		TestDb.exec("insert into as_edge_host(rhostid, rhostname, branchid, tier) values (9401, 't94-a', 0, 1), (9402, 't94-b', 0, 1)");
		// SQL Server instances on both nodes, Exchange on t94-a
		TestDb.exec("insert into as_edge_app_instance(instanceid, hostid, categoryID, instanceName, majorVersion, minorVersion) values"
				+ " (9401, 9401, 1, 'MSSQLSERVER', 10, 50), (9402, 9401, 2, '', 14, 0), (9403, 9402, 1, 'INST2', 11, 0)");
		// Rows sit at noon on days 1 to 3 of the month used by day(); instance 9402 has no row for
		// day 2, which gives the gap in its series.
		TestDb.exec("insert into as_edge_app_data_size(instanceid, updatetime, size) values"
				+ " (9401, '2024-03-01 12:00:00', 100), (9401, '2024-03-02 12:00:00', 110), (9401, '2024-03-03 12:00:00', 120),"
				+ " (9403, '2024-03-01 12:00:00', 20), (9403, '2024-03-02 12:00:00', 30), (9403, '2024-03-03 12:00:00', 40),"
				+ " (9402, '2024-03-01 12:00:00', 50), (9402, '2024-03-03 12:00:00', 70)");
	}

	@AfterEach
	void cleanup() throws Exception {
		// Sizes are deleted before instances, and instances before hosts, the reverse of the
		// insert order.
		TestDb.exec("delete from as_edge_app_data_size where instanceid between 9400 and 9499");
		TestDb.exec("delete from as_edge_app_instance where instanceid between 9400 and 9499");
		TestDb.exec("delete from as_edge_host where rhostid between 9400 and 9499");
	}

	private static Date day(int d) {
		// Local midnight in the system zone, the form in which the point dates are expected.
		return Date.from(LocalDate.of(2024, 3, d).atStartOfDay(ZoneId.systemDefault()).toInstant());
	}

	private static ReportParameter parameter(String namePattern) {
		BranchParameter branch = new BranchParameter();
		branch.setBranchType(GlobalBranchType.ALL);
		ReportNodeGroup group = new ReportNodeGroup();
		group.setGroupType(GlobalGroupType.ALL);
		ReportParameter parameter = new ReportParameter();
		parameter.setBranchParameter(branch);
		parameter.setGroupFilter(group);
		parameter.setTier(NodeTier.All);
		parameter.setNamePattern(namePattern);
		return parameter;
	}

	private static AppTrendPagingConfig paging(int start, int count) {
		AppTrendPagingConfig paging = new AppTrendPagingConfig();
		paging.setStartIndex(start);
		paging.setCount(count);
		paging.setSortColumnId(7); // size
		paging.setAsc(false);
		return paging;
	}

	/**
	 * Point i must fall on day i + 1; NaN in sizes stands for a point flagged as null data, and
	 * other values must match within 1.
	 */
	private static void assertSizes(List<AppDataPoint> points, double... sizes) {
		assertEquals(sizes.length, points.size());
		for (int i = 0; i < sizes.length; i++) {
			assertEquals(day(i + 1), points.get(i).getDate());
			if (Double.isNaN(sizes[i]))
				assertTrue(points.get(i).isNullData());
			else
				assertEquals(sizes[i], points.get(i).getDataSize(), 1);
		}
	}

	@Test
	void chartsEachTypeWithForecastAndListsDetailsAndANodesData() throws Exception {
		AppDataTrendServiceImpl service = new AppDataTrendServiceImpl();

		// The 2 asks for two forecast days, so the final date is the end date, day 3, plus two.
		AppTrendData trend = service.getAppDataPoints(parameter("t94*"), 2);

		assertEquals(day(1), trend.getStartDate());
		assertEquals(day(3), trend.getEndDate());
		assertEquals(day(5), trend.getFinalDate());
		List<AppDataPoint> sql = trend.getTrendDataPoints().get(ApplicationType.SqlServer);
		// both SQL Server instances summed per day: 120, 140, 160, then the line goes on by 20 a day
		assertSizes(sql, 120, 140, 160, 180, 200);
		// Day 3 is marked as the last real point and the two days after it as forecast.
		assertTrue(sql.get(2).isLastRealDataPoint());
		assertTrue(sql.get(3).isForecastData() && sql.get(4).isForecastData());
		// Exchange has no row on day 2, so that point is null; the forecast continues the line
		// from 50 to 70, adding 10 a day.
		assertSizes(trend.getTrendDataPoints().get(ApplicationType.Exchange), 50, Double.NaN, 70, 80, 90);
		// All: 170, 140, 230, its own forecast raised to the sum of the types' forecasts (180 + 80)
		assertSizes(trend.getTrendDataPoints().get(ApplicationType.All), 170, 140, 230, 260, 290);

		// A null type list takes every application type. Sorted by size descending, day 3 gives
		// 120 for MSSQLSERVER on t94-a, 70 for the unnamed instance and 40 for INST2.
		AppTrendDetailPagingResult details = service.getApplicationDetails(paging(0, 10), parameter("t94*"), day(3), null);
		assertEquals(3, details.getTotalCount());
		ApplicationDetails first = details.getData().get(0);
		assertEquals("t94-a", first.getNodeName());
		assertEquals("MSSQLSERVER", first.getInstanceName());
		assertEquals(ApplicationType.SqlServer, first.getType());
		assertEquals(10, first.getMajorVersion());
		assertEquals(120, first.getSizeInMb());
		assertEquals(70, details.getData().get(1).getSizeInMb());
		assertEquals(40, details.getData().get(2).getSizeInMb());

		// History of one instance between two dates, with both ends included: day 1 and day 2 give
		// 100 and 110.
		List<ApplicationData> node = service.getNodeApplicationData(first, day(1), day(2));
		assertEquals(2, node.size());
		assertEquals(day(1), node.get(0).getTime());
		assertEquals(100, node.get(0).getSizeInMb());
		assertEquals(110, node.get(1).getSizeInMb());
	}

	@Test
	void aDetailsPageStartsAtItsIndexAndTheTotalCountsEveryRow() throws Exception {
		// Start index 2 over three rows leaves one row, the smallest at 40, while the total still
		// counts all three.
		AppTrendDetailPagingResult details = new AppDataTrendServiceImpl().getApplicationDetails(paging(2, 2), parameter("t94*"),
				day(3), null);

		assertEquals(3, details.getTotalCount());
		assertEquals(2, details.getStartIndex());
		assertEquals(1, details.getData().size());
		assertEquals(40, details.getData().get(0).getSizeInMb());
	}

	@Test
	void detailsKeepTheChosenAppTypesAndTheNodesMatchingTheName() throws Exception {
		AppDataTrendServiceImpl service = new AppDataTrendServiceImpl();

		List<ApplicationDetails> exchange = service.getApplicationDetails(paging(0, 10), parameter("t94*"), day(3),
				Arrays.asList(ApplicationType.Exchange)).getData();
		assertEquals(1, exchange.size());
		assertEquals(ApplicationType.Exchange, exchange.get(0).getType());

		// A leading wildcard matches t94-b only, so only INST2 remains.
		List<ApplicationDetails> nodeB = service.getApplicationDetails(paging(0, 10), parameter("*94-b"), day(3), null).getData();
		assertEquals(1, nodeB.size());
		assertEquals("INST2", nodeB.get(0).getInstanceName());
	}
}
