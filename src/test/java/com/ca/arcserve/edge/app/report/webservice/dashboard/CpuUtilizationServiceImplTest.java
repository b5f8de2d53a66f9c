/*
 * Checks the trend range and data points of CpuUtilizationServiceImpl against CPU samples seeded
 * through the helpers of UtilizationTestData. Hosts util92-a and util92-b match the filter and
 * other92 does not, so other92's 99 percent samples must never appear in a result. The first test
 * reads the entry's start and end, then asks for the points within exactly that range. The second
 * test clears the name pattern and picks branch 9209 to check which nodes are taken.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import static com.ca.arcserve.edge.app.report.webservice.dashboard.UtilizationTestData.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ca.arcserve.edge.app.report.TestDb;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.CpuUtilizationData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.CpuUtilizationDataEntry;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.DateType;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;

class CpuUtilizationServiceImplTest {

	@BeforeEach
	void seed() throws Exception {
		// This cleanup() is the static one from UtilizationTestData; running it before seeding
		// removes rows that an earlier, stopped run left behind.
		cleanup();
		host(9201, "util92-a", 0);
		host(9202, "util92-b", 0);
		host(9203, "other92", 0);
		String sql = "insert into as_edge_cpu_utilization(hostid, updatedate, dateType, usagePercent) values (?, ?, ?, ?)";
		TestDb.exec(sql, 9201, utc(at(0, 1)), DAILY, 30);
		TestDb.exec(sql, 9202, utc(at(0, 1)), DAILY, 51);
		TestDb.exec(sql, 9201, utc(at(0, 2)), DAILY, 45);
		// The entry is expected to start at this sample time; the older weekly row of other92 is
		// not taken into the range.
		TestDb.exec(sql, 9201, utc(at(-3, 10)), WEEKLY, 20);
		TestDb.exec(sql, 9202, utc(at(-3, 10)), WEEKLY, 40);
		TestDb.exec(sql, 9201, utc(at(-1, 10)), WEEKLY, 60);
		TestDb.exec(sql, 9203, utc(at(-5, 0)), WEEKLY, 99);
		TestDb.exec(sql, 9203, utc(at(0, 1)), DAILY, 99);
	}

	@AfterEach
	void clean() throws Exception {
		cleanup();
	}

	@Test
	void averagesTheNodesPerHourAndTheWeeklySamplesPerSaturdayOverTheEntryRange() throws Exception {
		CpuUtilizationServiceImpl service = new CpuUtilizationServiceImpl();

		CpuUtilizationDataEntry entry = service.getCpuUtilizationDataTrendEntry(filter());
		assertEquals(at(-3, 10), entry.getStartTime());
		assertEquals(at(0, 2), entry.getEndTime());

		Map<Date, String> points = new HashMap<Date, String>();
		for (CpuUtilizationData d : service.getCpuUtilizationData(filter(), entry.getStartTime(), entry.getEndTime()))
			points.put(d.getTime(), d.getDateType() + " " + d.getUsage());
		// (30 + 51) / 2 truncates to 40; the Thursday and Saturday samples of last week meet on its Saturday.
		assertEquals(Map.of(at(0, 1), DateType.Daily + " 40", at(0, 2), DateType.Daily + " 45",
				at(-1, 10), DateType.Weekly + " 40"), points);
	}

	@Test
	void anEmptyNameBoxTakesEveryNode() throws Exception {
		// Host 9204 sits in branch 9209 and has only one weekly sample, so the expected start and
		// end both equal that sample's time.
		host(9204, "util92-c", 9209);
		TestDb.exec("insert into as_edge_cpu_utilization(hostid, updatedate, dateType, usagePercent) values (?, ?, ?, ?)",
				9204, utc(at(-2, 5)), WEEKLY, 10);
		ReportParameter parameter = filter();
		parameter.setNamePattern("");
		parameter.getBranchParameter().setBranchId(9209);

		CpuUtilizationDataEntry entry = new CpuUtilizationServiceImpl().getCpuUtilizationDataTrendEntry(parameter);
		assertEquals(at(-2, 5), entry.getStartTime());
		assertEquals(at(-2, 5), entry.getEndTime());
	}
}
