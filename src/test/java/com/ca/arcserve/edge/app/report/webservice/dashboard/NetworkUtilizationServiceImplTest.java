/*
 * Checks that a node picked from the detail list of NetworkUtilizationServiceImpl can be passed
 * straight back to draw that node's usage series. Host 9201, in branch 9200, has two adapters
 * sampled in one hour, one adapter in the next hour and an older weekly sample. Host 9202 has
 * samples in the same hours, and these must stay out of the series for 9201.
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
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.NetworkUtilizationData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.NetworkUtilizationDetails;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.NetworkUtilizationPagingConfig;

class NetworkUtilizationServiceImplTest {

	@BeforeEach
	void seed() throws Exception {
		cleanup();
		host(9200, "util92-site", 0);
		host(9201, "util92-a", 9200);
		host(9202, "util92-b", 0);
		String sql = "insert into as_edge_nic_utilization(hostid, macAddr, updatedate, dateType, usagePercent, linkspeed)"
				+ " values (?, ?, ?, ?, ?, 1000000000)";
		// Every row gets a link speed of 1000000000, which the details are expected to show as
		// 1000.
		TestDb.exec(sql, 9201, "aa", utc(at(0, 1)), DAILY, 10);
		TestDb.exec(sql, 9201, "bb", utc(at(0, 1)), DAILY, 20);
		TestDb.exec(sql, 9201, "aa", utc(at(0, 2)), DAILY, 30);
		TestDb.exec(sql, 9201, "aa", utc(at(-2, 5)), WEEKLY, 40);
		TestDb.exec(sql, 9202, "cc", utc(at(0, 1)), DAILY, 90);
		TestDb.exec(sql, 9202, "cc", utc(at(0, 2)), DAILY, 80);
	}

	@AfterEach
	void clean() throws Exception {
		cleanup();
	}

	@Test
	void drawsTheSeriesOfTheNodePickedInTheDetails() throws Exception {
		NetworkUtilizationServiceImpl service = new NetworkUtilizationServiceImpl();
		NetworkUtilizationPagingConfig paging = new NetworkUtilizationPagingConfig();
		paging.setCount(10);
		// Sorted by node name, util92-a comes first in the picked hour.
		paging.setSortColumnId(2); // node name

		NetworkUtilizationDetails a = service.getNetworkUtilizationDetails(paging, filter(), at(0, 2)).getData().get(0);
		assertEquals("util92-a aa 30 1000 util92-site", a.getNodeName() + " " + a.getMacAddress() + " " + a.getUsage() + " "
				+ a.getSpeed() + " " + a.getBranchName());

		Map<Date, Long> points = new HashMap<Date, Long>();
		// The detail row itself is the input, so the series is drawn for that row's node only.
		for (NetworkUtilizationData d : service.getNodeNetworkUtilizationData(a, at(0, 0), at(0, 3)))
			points.put(d.getTime(), d.getUsage());
		// The two adapters average to 15; the other node and the samples before the day ahead of from stay out.
		assertEquals(Map.of(at(0, 1), 15L, at(0, 2), 30L), points);
	}
}
