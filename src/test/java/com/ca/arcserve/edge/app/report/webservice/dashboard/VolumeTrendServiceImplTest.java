/*
 * Seeds daily volume samples for nodes of two branch sites and checks VolumeTrendServiceImpl's
 * trend chart with forecast, its refresh for chosen volumes, the per-node drill-in of one day and
 * the volume chart. The sample helper stores capacities and used sizes given in MB as bytes. The
 * filter method fixes branch 9600 and the vol96-* nodes, so branch 9610's samples on 28 February
 * and 5 March must stay out of every result. All rows are deleted by id before and after each
 * test.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ca.arcserve.edge.app.report.TestDb;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.AppDataPoint;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingResult;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.VolumeChartData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.VolumeDrillinData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.VolumeTrendChartData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.BranchParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.GlobalBranchType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.GlobalGroupType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.NodeTier;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportNodeGroup;

/**
 * Branch site 9600 with nodes vol96-a (volumes C: and D:, 10 GB each) and vol96-b (custom group vol96-grp),
 * sampled on 1-3 March 2024; branch site 9610 with node vol96-x, sampled on 28 February and 5 March.
 */
class VolumeTrendServiceImplTest {

	/**
	 * Bytes per MB.
	 */
	private static final long MB = 1024L * 1024;

	@BeforeEach
	void seed() throws Exception {
		cleanup();
		// site96 is the branch site host, with branch 0, and both nodes have branch 9600. The
		// tiers differ so that NodeTier.All must take both.
		TestDb.exec("insert into as_edge_host(rhostid, rhostname, branchid, tier) values"
				+ " (9600, 'site96', 0, 1), (9601, 'vol96-a', 9600, 1), (9602, 'vol96-b', 9600, 2)");
		// Per day C: uses 1024 x day MB and D: uses 1024 MB of 10240 MB each. The day sums are
		// 2048, 3072 and 4096 MB used, and 18432, 17408 and 16384 MB free.
		for (int day = 1; day <= 3; day++) {
			sample(9601, "C:", day, 12, 10240, 1024 * day);
			sample(9601, "D:", day, 12, 10240, 1024);
		}
		// an earlier sample of the day counts less than the day's last one
		sample(9601, "C:", 3, 8, 10240, 100);
		// Raw bytes for node vol96-b: 1000 capacity and 250 used, so 750 free. Its node is the
		// only member of the group.
		TestDb.exec("insert into as_edge_volume_usage values (9602, 'C:', '2024-03-02 12:00:00', 1000, 250)");
		TestDb.exec("insert into as_edge_group(groupid, groupname, grouptype) values (9600, 'vol96-grp', 5)");
		TestDb.exec("insert into as_edge_group_map(groupid, hostid) values (9600, 9602)");
		TestDb.exec("insert into as_edge_host(rhostid, rhostname, branchid, tier) values (9610, 'site96x', 0, 1), (9611, 'vol96-x', 9610, 1)");
		TestDb.exec("insert into as_edge_volume_usage values (9611, 'C:', '2024-02-28 12:00:00', 10, 5), (9611, 'C:', '2024-03-05 12:00:00', 10, 5)");
	}

	private static void sample(int host, String volume, int day, int hour, long capacityMB, long usedMB) throws Exception {
		// Values by position: host, volume, local time text, capacity in bytes, used in bytes.
		TestDb.exec("insert into as_edge_volume_usage values (?, ?, ?, ?, ?)", host, volume,
				String.format("2024-03-%02d %02d:00:00", day, hour), capacityMB * MB, usedMB * MB);
	}

	@AfterEach
	void cleanup() throws Exception {
		// Host and group rows share id 9600 but live in separate tables, so each table is cleared
		// on its own.
		TestDb.exec("delete from as_edge_volume_usage where hostid between 9600 and 9699");
		TestDb.exec("delete from as_edge_host where rhostid between 9600 and 9699");
		TestDb.exec("delete from as_edge_group_map where groupid = 9600");
		TestDb.exec("delete from as_edge_group where groupid = 9600");
	}

	private static ReportParameter filter() {
		BranchParameter branch = new BranchParameter();
		branch.setBranchId(9600);
		branch.setBranchType(GlobalBranchType.ALL);
		ReportNodeGroup group = new ReportNodeGroup();
		group.setGroupType(GlobalGroupType.ALL);
		ReportParameter parameter = new ReportParameter();
		parameter.setBranchParameter(branch);
		parameter.setGroupFilter(group);
		parameter.setNamePattern("vol96-*");
		parameter.setTier(NodeTier.All);
		return parameter;
	}

	private static Date day(int day) {
		// Local midnight of the given day of March 2024, since the month counts from 0.
		return new Date(124, 2, day);
	}

	private static void assertPoints(List<AppDataPoint> points, long... mb) {
		assertEquals(mb.length, points.size());
		for (int i = 0; i < mb.length; i++) {
			// Points must run one per day from 1 March onwards.
			assertEquals(day(i + 1), points.get(i).getDate());
			assertEquals(mb[i], (long) points.get(i).getDataSize());
		}
	}

	@Test
	void chartSumsTheVolumesPerDayAndForecastsTheFollowingDays() throws Exception {
		// Asks for a forecast of 2 days past the last real day, 3 March, so the final date is 5
		// March.
		VolumeTrendChartData data = new VolumeTrendServiceImpl().getVolumeTrendChartData("9600", filter(), 2);

		assertEquals(day(1), data.getStartDate());
		assertEquals(day(3), data.getEndDate());
		assertEquals(day(5), data.getFinalDate());
		List<AppDataPoint> used = data.getUsedSpaceTrendDataPoints();
		// The forecast goes on with the real step of 1024 MB a day: 4096 then 5120 and 6144. Free
		// space falls by the same step.
		assertPoints(used, 2048, 3072, 4096, 5120, 6144);
		assertPoints(data.getFreeSpaceTrendDataPoints(), 18432, 17408, 16384, 15360, 14336);
		assertFalse(used.get(1).isForecastData());
		assertTrue(used.get(2).isLastRealDataPoint());
		assertTrue(used.get(3).isForecastData() && used.get(4).isForecastData());
	}

	@Test
	void refreshChartsOnlyTheCheckedVolumes() throws Exception {
		// The checked volume key is branch id, node name and volume name joined by |. With 0
		// forecast days only the three real days come back.
		VolumeTrendChartData data = new VolumeTrendServiceImpl().refreshVolumeTrendChartData("9600", filter(),
				"9600|vol96-a|C:", 0);

		// Only vol96-a's C: is charted: used 1024 x day MB and free 10240 minus that.
		assertPoints(data.getUsedSpaceTrendDataPoints(), 1024, 2048, 3072);
		assertPoints(data.getFreeSpaceTrendDataPoints(), 9216, 8192, 7168);
	}

	@Test
	void drillinListsTheClickedDaysVolumesPerNode() throws Exception {
		ReportCommonPagingResult<VolumeDrillinData> page = new VolumeTrendServiceImpl().getVolumeDrillinData("9600",
				filter(), day(2));

		// Both nodes have samples on 2 March.
		assertEquals(2, page.getTotalCount());
		VolumeDrillinData a = page.getData().get(0);
		assertEquals("site96", a.getBranchName());
		assertEquals("vol96-a", a.getNodeName());
		assertEquals(2, a.getVolumes().size());
		assertEquals("C:", a.getVolumes().get(0).getVolumeName());
		// 2048 MB used of 10240 MB is 0.2.
		assertEquals(2048 * MB, a.getVolumes().get(0).getUsedSpace());
		assertEquals(0.2, a.getVolumes().get(0).getUsedPercentage(), 1e-9);
		VolumeDrillinData b = page.getData().get(1);
		assertEquals(9600, b.getBranchId());
		// 1000 minus 250 bytes.
		assertEquals(750, b.getVolumes().get(0).getFreeSpace());
	}

	@Test
	void volumeChartOfACustomGroupAsTheGroupListGivesIt() throws Exception {
		ReportParameter parameter = filter();
		// The name filter is cleared so the group alone selects the node. The group object comes
		// from the service's own list so its fields match what the group list gives.
		parameter.setNamePattern("");
		for (ReportNodeGroup group : new ReportCommonServiceImpl().getNodeGroupsForReport()) {
			if ("vol96-grp".equals(group.getGroupDisplayName())) {
				parameter.setGroupFilter(group);
			}
		}
		VolumeChartData chart = new VolumeTrendServiceImpl().getVolumeChartData("", parameter);

		// The group holds only vol96-b, whose single sample on 2 March gives one point per line.
		assertEquals(Map.of(day(2), 250L), chart.getUsedSpaceTrendLine());
		assertEquals(Map.of(day(2), 750L), chart.getFreeSpaceTrendLine());
	}

	@Test
	void volumeChartRefreshTakesTheTimeRangeOfTheBranch() throws Exception {
		VolumeChartData chart = new VolumeTrendServiceImpl().refreshVolumeChartData("", filter(), "9600|vol96-a|C:");

		// day() is local midnight, and the expected times are the stored 12:00 read as UTC. For
		// example, in a zone with a raw offset of +1 hour this is 43,200,000 + 3,600,000 ms after
		// midnight.
		long noon = 12 * 3600 * 1000L + TimeZone.getDefault().getRawOffset();
		assertEquals(new Date(day(1).getTime() + noon), chart.getStartTime());
		assertEquals(new Date(day(3).getTime() + noon), chart.getEndTime());
		// Unlike the trend chart in MB, this chart keeps bytes: 1024, 2048 and 3072 MB used by C:
		// on 1-3 March.
		assertEquals(Map.of(day(1), 1024 * MB, day(2), 2048 * MB, day(3), 3072 * MB), chart.getUsedSpaceTrendLine());
	}
}
