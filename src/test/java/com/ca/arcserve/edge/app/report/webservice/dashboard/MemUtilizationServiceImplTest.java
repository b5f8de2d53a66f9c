/*
 * Checks MemUtilizationServiceImpl.getMemUtilizationDetails, which lists the nodes that have a
 * daily memory sample in the clicked hour, one page at a time. Three nodes have samples in that
 * hour, and 9201 has one more sample in the following hour that must not appear. Because 9201
 * belongs to branch 9200, its row carries the id and name of that site.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import static com.ca.arcserve.edge.app.report.webservice.dashboard.UtilizationTestData.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ca.arcserve.edge.app.report.TestDb;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.MemUtilizationDetails;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.MemUtilizationTrendDetailPagingResult;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.MemUtilizationTrendPagingConfig;

class MemUtilizationServiceImplTest {

	@BeforeEach
	void seed() throws Exception {
		cleanup();
		host(9200, "util92-site", 0);
		host(9201, "util92-a", 9200);
		host(9202, "util92-b", 0);
		host(9203, "util92-c", 0);
		String sql = "insert into as_edge_mem_utilization(hostid, updatedate, dateType, usagePercent, capacity,"
				+ " PFusagePercent, PFcapacity) values (?, ?, ?, ?, ?, ?, ?)";
		// The columns after the type are usage, memory capacity, page file usage and page file
		// capacity, the order in which the assertion joins them.
		TestDb.exec(sql, 9201, utc(at(0, 1)), DAILY, 30, 8192, 10, 2048);
		TestDb.exec(sql, 9202, utc(at(0, 1)), DAILY, 70, 4096, 20, 1024);
		TestDb.exec(sql, 9203, utc(at(0, 1)), DAILY, 50, 4096, 20, 1024);
		TestDb.exec(sql, 9201, utc(at(0, 2)), DAILY, 90, 8192, 10, 2048);
	}

	@AfterEach
	void clean() throws Exception {
		cleanup();
	}

	@Test
	void pagesTheNodesOfTheClickedHourSortedByUsage() throws Exception {
		MemUtilizationTrendPagingConfig paging = new MemUtilizationTrendPagingConfig();
		// Sorting usage in descending order gives 70, 50, 30, so start index 1 with count 2 skips
		// util92-b and returns util92-c, then util92-a.
		paging.setStartIndex(1);
		paging.setCount(2);
		paging.setSortColumnId(3); // usage
		paging.setAsc(false);

		MemUtilizationTrendDetailPagingResult result = new MemUtilizationServiceImpl().getMemUtilizationDetails(paging, filter(), at(0, 1));

		assertEquals(3, result.getTotalCount());
		assertEquals(1, result.getStartIndex());
		List<MemUtilizationDetails> rows = result.getData();
		assertEquals(2, rows.size());
		assertEquals("util92-c", rows.get(0).getNodeName());
		MemUtilizationDetails a = rows.get(1);
		assertEquals("util92-a 30 8192 10 2048 9200 util92-site", a.getNodeName() + " " + a.getUsage() + " " + a.getMemCapacity()
				+ " " + a.getPageFileUsage() + " " + a.getPageFileCapacity() + " " + a.getBranchId() + " " + a.getBranchName());
	}
}
