/*
 * Tests the chart with forecast, the details page and the one-node trend of
 * BackupSizeTrendServiceImpl, on sizes stored relative to today. seed writes two hosts and per-day
 * backup sizes for the last three days, plus one row 30 days back, under fixed ids that cleanup
 * deletes. day and at10 tie the stored UTC times to local days, so the expected dates hold in any
 * zone. parameter varies only lastDays, and assertSizes checks a series starting at day(-3).
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ca.arcserve.edge.app.report.TestDb;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.AppDataPoint;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.BackupSizeAppType;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.BackupSizeDetail;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.BackupSizeTrendData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingConfig;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingResult;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.BranchParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.GlobalBranchType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.GlobalGroupType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.NodeTier;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportNodeGroup;

class BackupSizeTrendServiceImplTest {

	/** Local midnight of today plus the given days. */
	private static Date day(int plusDays) {
		return Date.from(LocalDate.now().plusDays(plusDays).atStartOfDay(ZoneId.systemDefault()).toInstant());
	}

	/** 10:00 local on today plus the given days, as the UTC text the table stores. */
	private static String at10(int plusDays) {
		// Converts local 10:00 of that day to UTC and formats it as the text the table stores, so
		// the row belongs to that local day.
		return LocalDate.now().plusDays(plusDays).atTime(10, 0).atZone(ZoneId.systemDefault())
				.withZoneSameInstant(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	@BeforeEach
	void seed() throws Exception {
		// cleanup runs first, so rows from an aborted run with the same host ids are gone.
		cleanup();
		TestDb.exec("insert into as_edge_host(rhostid, rhostname, branchid, tier) values (9401, 't94-a', 0, 1), (9402, 't94-b', 0, 1)");
		// three days of backups of two backup-server nodes (appType 1) and one D2D (2), and one old backup
		TestDb.exec("insert into as_edge_backup_size(hostid, appType, backupTime, sizeInMb) values"
				+ " (9401, 1, ?, 100), (9401, 1, ?, 120), (9401, 1, ?, 140),"
				+ " (9402, 1, ?, 50), (9402, 1, ?, 60), (9402, 1, ?, 70),"
				+ " (9401, 2, ?, 20), (9401, 2, ?, 30), (9401, 2, ?, 40), (9402, 1, ?, 999)",
				at10(-3), at10(-2), at10(-1), at10(-3), at10(-2), at10(-1), at10(-3), at10(-2), at10(-1), at10(-30));
	}

	@AfterEach
	void cleanup() throws Exception {
		TestDb.exec("delete from as_edge_backup_size where hostid between 9400 and 9499");
		TestDb.exec("delete from as_edge_host where rhostid between 9400 and 9499");
	}

	private static ReportParameter parameter(int lastDays) {
		BranchParameter branch = new BranchParameter();
		branch.setBranchType(GlobalBranchType.ALL);
		ReportNodeGroup group = new ReportNodeGroup();
		group.setGroupType(GlobalGroupType.ALL);
		group.setGroupSubType("");
		ReportParameter parameter = new ReportParameter();
		parameter.setBranchParameter(branch);
		parameter.setGroupFilter(group);
		parameter.setTier(NodeTier.All);
		parameter.setNamePattern("t94*");
		parameter.setLastDays(lastDays);
		return parameter;
	}

	private static void assertSizes(List<AppDataPoint> points, double... sizes) {
		assertEquals(sizes.length, points.size());
		for (int i = 0; i < sizes.length; i++) {
			// Point i must fall on day i - 3, so every series checked here starts three days back;
			// sizes must match within 1.
			assertEquals(day(i - 3), points.get(i).getDate());
			assertEquals(sizes[i], points.get(i).getDataSize(), 1);
		}
	}

	@Test
	void chartsTheDailySumsPerTypeWithForecastAndListsADaysDetailsAndANodesTrend() throws Exception {
		BackupSizeTrendServiceImpl service = new BackupSizeTrendServiceImpl();

		// The 2 adds two forecast days after the end date, day(-1).
		BackupSizeTrendData trend = service.getBackupSizeTrendChartData(parameter(7), 2);

		assertEquals(day(-3), trend.getStartDate());
		assertEquals(day(-1), trend.getEndDate());
		assertEquals(Arrays.asList(BackupSizeAppType.BackupServer, BackupSizeAppType.D2D, BackupSizeAppType.All), trend.getAllTypes());
		// backup servers: 150, 180, 210 summed over both nodes, then 30 more a day
		List<AppDataPoint> servers = trend.getTrendDataPoints().get(BackupSizeAppType.BackupServer);
		// 150, 180 and 210 grow by 30 a day, so the two forecast points are 240 and 270.
		assertSizes(servers, 150, 180, 210, 240, 270);
		assertTrue(servers.get(3).isForecastData() && servers.get(4).isForecastData());
		assertSizes(trend.getTrendDataPoints().get(BackupSizeAppType.D2D), 20, 30, 40, 50, 60);
		// Each All point is the sum of the two types, forecast included: 240 + 50 = 290 and 270 +
		// 60 = 330.
		assertSizes(trend.getTrendDataPoints().get(BackupSizeAppType.All), 170, 210, 250, 290, 330);

		ReportCommonPagingConfig paging = new ReportCommonPagingConfig();
		paging.setStartIndex(0);
		paging.setCount(10);
		paging.setSortColumnName("sizeInMb");
		paging.setAsc(false);
		// Details for day(-2) across all types, sorted by size descending: 120 for t94-a's backup
		// server row, 60 for t94-b and 30 for the D2D row.
		ReportCommonPagingResult<BackupSizeDetail> details = service.getBackupSizeDetails(paging, parameter(7), day(-2),
				BackupSizeAppType.All);
		assertEquals(3, details.getTotalCount());
		BackupSizeDetail first = details.getData().get(0);
		assertEquals("t94-a", first.getNodeName());
		assertEquals(9401, first.getNodeId());
		assertEquals(BackupSizeAppType.BackupServer, first.getType());
		assertEquals(120, first.getSizeInMb());
		// The stored UTC time converts back to 10:00 local, that is local midnight plus ten hours.
		assertEquals(new Date(day(-2).getTime() + 10 * 3600000L), first.getLastSuccBackupTime());
		assertEquals(60, details.getData().get(1).getSizeInMb());
		assertEquals(BackupSizeAppType.D2D, details.getData().get(2).getType());

		// The trend keeps only the type of the given detail, so t94-a's D2D sizes are not added;
		// with 0 as the last argument, three points come back and none lies beyond day(-1).
		List<AppDataPoint> node = service.getBackupSizeTrendChartDataForOneNode(first, day(-3), day(-1), 0);
		assertSizes(node, 100, 120, 140);
	}

	@Test
	void withNoLastDaysTheChartTakesEveryDay() throws Exception {
		// lastDays 0 sets no day limit, so the 30-day-old row is included and the chart starts on
		// its day.
		BackupSizeTrendData trend = new BackupSizeTrendServiceImpl().getBackupSizeTrendChartData(parameter(0), 0);

		assertEquals(day(-30), trend.getStartDate());
		// The first backup server point is that old row alone, 999, checked with no tolerance.
		assertEquals(999, trend.getTrendDataPoints().get(BackupSizeAppType.BackupServer).get(0).getDataSize(), 0);
	}
}
