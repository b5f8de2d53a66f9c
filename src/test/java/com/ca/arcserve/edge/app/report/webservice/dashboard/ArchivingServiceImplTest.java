/*
 * Tests the status summary, per-day counts and node list that ArchivingServiceImpl builds for
 * archive jobs, and its branch, application-group and custom-group filters. seed writes a branch
 * host, three nodes, a custom group and seven archive jobs under fixed ids. cleanup deletes them,
 * jobs first, and also runs before seeding. The two filter builders fix the name pattern arc95-*,
 * every tier and the last 7 days, and vary only the branch type and the group.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ca.arcserve.edge.app.report.TestDb;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ArchivingNodeInfo;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ArchivingNodeStatusDetail;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ArchivingNodeStatusReport;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.JSStatusExtention;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.BranchParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.GlobalBranchType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.GlobalGroupType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.NodeTier;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportNodeGroup;

class ArchivingServiceImplTest {

	@BeforeEach
	void seed() throws Exception {
		cleanup();
		// Branch site brA (an ASBU branch) holds arc95-1 (SQL) and arc95-3 (no application); arc95-2 (SQL) is local.
		// Custom group arc95-custom holds arc95-1 and arc95-3.
		TestDb.exec("insert into as_edge_host(rhostid, rhostname, appStatus, branchid, tier) values"
				+ " (9500, 'brA', 0, 0, 1), (9501, 'arc95-1', 2, 9500, 1), (9502, 'arc95-2', 2, 0, 1), (9503, 'arc95-3', 0, 9500, 1)");
		TestDb.exec("insert into as_edge_group(groupid, groupname, grouptype) values (9500, 'arc95-custom', 5)");
		// Puts brA in group -2, and both arc95-1 and arc95-3 in the custom group 9500.
		TestDb.exec("insert into as_edge_group_map(groupid, hostid) values (-2, 9500), (9500, 9501), (9500, 9503)");
		// Local times at noon: today, yesterday, 2 and 30 days ago.
		TestDb.exec("insert into as_edge_archive_job(jobid, nodeid, productType, status, jobTime, dataSize, archiveLocation) values"
				+ " (9500, 9501, 1, 1, curdate() - interval 1 day + interval 12 hour, 1024, 'old'),"
				+ " (9501, 9501, 1, 1, curdate() + interval 12 hour, 2097152, '/arch/a'),"
				+ " (9502, 9501, 1, 3, curdate() + interval 12 hour, 10, null),"
				+ " (9503, 9502, 2, 2, curdate() - interval 2 day + interval 12 hour, 10, null),"
				+ " (9504, 9502, 2, 4, curdate() + interval 12 hour, 10, null),"
				+ " (9505, 9502, 2, 3, curdate() - interval 30 day + interval 12 hour, 10, null),"
				+ " (9506, 9503, 1, 1, curdate() + interval 11 hour, 10, null)");
	}

	@AfterEach
	void cleanup() throws Exception {
		// Jobs, group links and the group go before the hosts they refer to.
		TestDb.exec("delete from as_edge_archive_job where jobid between 9500 and 9599");
		TestDb.exec("delete from as_edge_group_map where hostid between 9500 and 9599");
		TestDb.exec("delete from as_edge_group where groupid = 9500");
		TestDb.exec("delete from as_edge_host where rhostid between 9500 and 9599");
	}

	private static ReportParameter filter(GlobalBranchType branchType, GlobalGroupType groupType, String groupSubType) {
		ReportNodeGroup group = new ReportNodeGroup();
		group.setGroupType(groupType);
		group.setGroupSubType(groupSubType);
		return filter(branchType, group);
	}

	private static ReportParameter filter(GlobalBranchType branchType, ReportNodeGroup group) {
		BranchParameter branch = new BranchParameter();
		branch.setBranchType(branchType);
		ReportParameter parameter = new ReportParameter();
		parameter.setBranchParameter(branch);
		parameter.setGroupFilter(group);
		parameter.setNamePattern("arc95-*");
		parameter.setTier(NodeTier.All);
		parameter.setLastDays(7);
		return parameter;
	}

	@Test
	void countsEachNodeOnceUnderItsWorstStatusOfTheLastDays() throws Exception {
		// Each of the three nodes is counted once: the expected failed, cancelled and complete
		// counts are one each with no incomplete, although arc95-1 has three jobs and arc95-2 two
		// in the window with different statuses. Job 9505, 30 days back, lies outside the window.
		ArchivingNodeStatusReport report = new ArchivingServiceImpl()
				.queryArchivingNodeStatusReport(filter(GlobalBranchType.ALL, GlobalGroupType.ALL, null));

		assertEquals(1, report.getFailed());
		assertEquals(1, report.getCancelled());
		assertEquals(1, report.getComplete());
		assertEquals(0, report.getIncomplete());
	}

	@Test
	void countsTheStatusesOfEachDay() throws Exception {
		ArchivingNodeStatusDetail[] days = new ArchivingServiceImpl()
				.queryArchivingNodeStatusDetail(filter(GlobalBranchType.ALL, GlobalGroupType.ALL, null));

		// lastDays 7 gives eight entries, today and the seven days before it, oldest first, so
		// index 7 is today, 6 yesterday and 5 two days ago; job 9505 is too old to reach index 0.
		assertEquals(8, days.length);
		assertEquals(2, days[7].getComplete());
		assertEquals(1, days[7].getFailed());
		assertEquals(1, days[7].getIncomplete());
		assertEquals(1, days[6].getComplete());
		assertEquals(1, days[5].getCancelled());
		assertEquals(0, days[0].getFailed());
	}

	@Test
	void listsTheNodesOfOneDayWithTheAskedStatus() throws Exception {
		// Day index 7 is today; the finished nodes there are arc95-1 and arc95-3, in that order.
		ArchivingNodeInfo[] nodes = new ArchivingServiceImpl().queryArchivingNodeInfo(
				filter(GlobalBranchType.ALL, GlobalGroupType.ALL, null), JSStatusExtention.JS_FINISHED, 7);

		assertEquals(2, nodes.length);
		assertEquals("arc95-1", nodes[0].getNodeName());
		// The branch name comes from the host that the node's branchid points at.
		assertEquals("brA", nodes[0].getBranchName());
		// The dataSize of 2097152 divided by 1024 twice gives 2.0; only jobs of the asked day
		// count, so yesterday's 1024 is left out.
		assertEquals(2.0, nodes[0].getArchiveSizeInGB());
		assertEquals("/arch/a", nodes[0].getArchiveLocation());
		// arc95-3's job has no archive location, and it comes back as an empty string, not null.
		assertEquals("", nodes[1].getArchiveLocation());
	}

	@Test
	void filtersByBranchTypeAndApplicationGroup() throws Exception {
		ArchivingNodeStatusReport report = new ArchivingServiceImpl()
				.queryArchivingNodeStatusReport(filter(GlobalBranchType.ASBU, GlobalGroupType.ASBUAPP, "2"));

		assertEquals(1, report.getFailed());
		assertEquals(0, report.getCancelled());
		assertEquals(0, report.getComplete());
	}

	@Test
	void filtersByACustomGroupAsTheGroupListGivesIt() throws Exception {
		ReportNodeGroup custom = null;
		// Takes the group object from the same list the service offers, so the filter carries
		// whatever ids and subtypes that list sets rather than hand-built ones.
		for (ReportNodeGroup group : new ReportCommonServiceImpl().getNodeGroupsForReport()) {
			if ("arc95-custom".equals(group.getGroupDisplayName())) {
				custom = group;
			}
		}
		ArchivingNodeStatusReport report = new ArchivingServiceImpl()
				.queryArchivingNodeStatusReport(filter(GlobalBranchType.ALL, custom));

		// The custom group holds arc95-1 and arc95-3, giving one failed and one complete;
		// arc95-2's cancelled job is left out.
		assertEquals(1, report.getFailed());
		assertEquals(1, report.getComplete());
		assertEquals(0, report.getCancelled());
	}
}
