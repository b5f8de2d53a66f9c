/*
 * Checks ManagedCapacityServiceImpl's capacity totals, pricing tiers and paged node list, and the
 * chart built by ManagedCapacityChartDataBuilder. The data comes from hosts named mc97-* seeded in
 * the test database. Raw data sizes of 1 TB and 2 TB give the 3 TB total, which decides the
 * current pricing tier. Each node row carries a branch, plan, status, installed applications, last
 * successful backup and formatted sizes, and the way the status is found depends on protectedBy.
 * The last test points report.configDir at an empty temporary folder to get the default tiers,
 * then writes a one-tier file into it.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ca.arcserve.edge.app.base.util.CommonUtil;
import com.ca.arcserve.edge.app.base.webservice.contract.node.NodeProtectionStatus;
import com.ca.arcserve.edge.app.report.TestDb;
import com.ca.arcserve.edge.app.report.chart.ManagedCapacityChartDataBuilder;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ApplicationType;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ManagedCapacityData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ManagedCapacityNodeData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ManagedCapacityPricingTier;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportChartData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingConfig;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingResult;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.BranchParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.DashBoardReportFilterData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.GlobalBranchType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.GlobalGroupType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.NodeTier;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportNodeGroup;

class ManagedCapacityServiceImplTest {

	/**
	 * Binary units: the test expects 1536 bytes to be formatted as 1.5 KB, so sizes step by powers
	 * of 1024.
	 */
	private static final long GB = 1024L * 1024 * 1024;
	private static final long TB = 1024L * GB;

	@BeforeEach
	void seed() throws Exception {
		cleanup();
		// protectedBy: 1 ARCserve, 2 D2D, 3 host-based VM backup; lastBackupStatus: 1 successful, 3 failed
		TestDb.exec("insert into as_edge_host(rhostid, rhostname, appStatus, planId, lastBackupStatus, branchid, protectedBy)"
				+ " values (9700, 'mc97-branch', 0, 0, null, 0, 0), (9701, 'mc97-arc', 10, 0, 3, 9700, 1),"
				+ " (9702, 'mc97-d2d', 4, 9701, 1, 9700, 2), (9703, 'mc97-vm', 0, 0, 1, 0, 3)");
		TestDb.exec("insert into as_edge_rps_policy(policyid, rpsPolicyName) values (9701, 'mc97-plan')");
		// Host 9703 has a raw size of 0 and host 9700 has no capacity row, so only 9701 and 9702
		// add to the 3 TB total.
		TestDb.exec("insert into as_edge_managed_capacity(hostid, rawDataSize, syncDataSize, ntfsVolumeSize,"
				+ " virtualDiskProvisionSize) values (9701, ?, 0, -1, null), (9702, ?, 1536, ?, null), (9703, 0, null, null, null)",
				TB, 2 * TB, GB);
		// This job of node 9702, with status 1, is the one expected to give its last successful
		// backup time.
		TestDb.exec("insert into as_edge_node_backup_job(jobid, nodeid, status, startTime) values (9701, 9702, 1, '2026-12-01 10:00:00')");
	}

	@AfterEach
	void cleanup() throws Exception {
		TestDb.exec("delete from as_edge_node_backup_job where jobid between 9700 and 9799");
		TestDb.exec("delete from as_edge_managed_capacity where hostid between 9700 and 9799");
		TestDb.exec("delete from as_edge_rps_policy where policyid between 9700 and 9799");
		TestDb.exec("delete from as_edge_host where rhostid between 9700 and 9799");
	}

	/**
	 * Fills the given parameter with a filter on mc97-* names that takes every branch, group and
	 * tier, then returns it; lastDays is left unset.
	 */
	private static ReportParameter filter(ReportParameter p) {
		BranchParameter branch = new BranchParameter();
		branch.setBranchType(GlobalBranchType.ALL);
		p.setBranchParameter(branch);
		ReportNodeGroup group = new ReportNodeGroup();
		group.setGroupType(GlobalGroupType.ALL);
		p.setGroupFilter(group);
		p.setTier(NodeTier.All);
		p.setNamePattern("mc97-*");
		return p;
	}

	@Test
	void totalsTheNodesAndPagesThemWithStatusesAndSizes() throws Exception {
		ManagedCapacityServiceImpl service = new ManagedCapacityServiceImpl();

		ManagedCapacityData data = service.getManagedCapacityData(filter(new ReportParameter()));
		// 1 TB from 9701 plus 2 TB from 9702.
		assertEquals(3 * TB, data.getTotalDataSize());
		assertEquals("3 TB", data.getFormatedTotalDataSize());
		// Six tiers; the tier at index 1 is 5 TB, and its display name is "5" without the unit.
		assertEquals(6, data.getPricingTiers().getPricingTiers().length);
		assertEquals(5 * TB, data.getPricingTiers().getPricingTiers()[1].getSize());
		assertEquals("5", data.getPricingTiers().getPricingTiers()[1].getDisplayName());

		ReportCommonPagingConfig paging = new ReportCommonPagingConfig();
		paging.setCount(10);
		// The test expects three rows, mc97-arc, mc97-d2d and mc97-vm in name order; mc97-branch,
		// which has no capacity row, is not among them.
		paging.setSortColumnName("nodeName");
		ReportCommonPagingResult<ManagedCapacityNodeData> page = service.getManagedCapacityNodeDataByPaging(paging,
				filter(new ReportParameter()));
		assertEquals(3, page.getTotalCount());
		List<ManagedCapacityNodeData> rows = page.getData();

		ManagedCapacityNodeData arc = rows.get(0);
		assertEquals("mc97-arc", arc.getNodeName());
		assertEquals("mc97-branch", arc.getBranchName());
		// ARCserve rows: the status code of the row (3 failed)
		assertEquals(NodeProtectionStatus.ProtectedWithError, arc.getStatus());
		// The appStatus of 10 on mc97-arc is expected to give SqlServer and Exchange, and the 4 on
		// mc97-d2d to give SqlServer alone.
		assertEquals(List.of(ApplicationType.SqlServer, ApplicationType.Exchange), arc.getInstalledApps());
		assertEquals("1 TB", arc.getFormatedRawDataSize());
		// 0, -1 and null are shown empty
		assertEquals(List.of("", "", ""), List.of(arc.getFormatedSyncDataSize(), arc.getFormatedNtfsVolumeSize(),
				arc.getFormatedVirtualDiskProvisionSize()));

		ManagedCapacityNodeData d2d = rows.get(1);
		assertEquals("mc97-d2d", d2d.getBranchName());
		assertEquals("mc97-plan", d2d.getPolicyName());
		// Other rows: the node's plan and last backup status (through the node service)
		assertEquals(NodeProtectionStatus.ProtectedSuccessful, d2d.getStatus());
		assertEquals(List.of(ApplicationType.SqlServer), d2d.getInstalledApps());
		// The expected time is the seeded job time plus the raw offset of the default time zone,
		// which is how the test expects it to come back.
		assertEquals(Timestamp.valueOf("2026-12-01 10:00:00").getTime() + TimeZone.getDefault().getRawOffset(),
				d2d.getLastSuccessfulBackupTime().getTime());
		// A raw size of 2 TB, a sync size of 1536 bytes shown as 1.5 KB, and an NTFS volume of 1
		// GB.
		assertEquals(List.of("2 TB", "1.5 KB", "1 GB"), List.of(d2d.getFormatedRawDataSize(), d2d.getFormatedSyncDataSize(),
				d2d.getFormatedNtfsVolumeSize()));

		// Successful last backup, but no plan: unprotected
		assertEquals(NodeProtectionStatus.UnprotectedWithAnyPlan, rows.get(2).getStatus());
	}

	/**
	 * Copies the filter fields of a ReportParameter into the DashBoardReportFilterData that the
	 * chart builder takes.
	 */
	private static DashBoardReportFilterData filterData() {
		ReportParameter parameter = filter(new ReportParameter());
		DashBoardReportFilterData filterData = new DashBoardReportFilterData();
		filterData.setBranchParameter(parameter.getBranchParameter());
		filterData.setGroupFilter(parameter.getGroupFilter());
		filterData.setNamePattern(parameter.getNamePattern());
		filterData.setTier(parameter.getTier());
		return filterData;
	}

	@Test
	void placesTheTotalInTheFirstTierItFits() throws Exception {
		ReportChartData chart = new ManagedCapacityChartDataBuilder().getChartData(filterData());

		// 3 TB lies in the tier from 1 TB to 5 TB
		assertArrayEquals(new String[] { "1", "5", "15", "25", "50", "100", "Unlimited" }, chart.getLeftChartData().getContents());
		// The current level is the index of "5", the upper bound of that tier, in the contents.
		assertEquals(1, chart.getLeftChartData().getCurrentLevel());
		// The row with the current tier text moves with the tier count: row 8 with six tiers here,
		// row 3 with the single tier in the last test.
		assertEquals("Current tier: 1 TB - 5 TB", chart.getChartTableData().getRowList().get(8).getValue(0));
	}

	@Test
	void withoutATierFileTheDefaultTiersServeAndASingleTierHoldsATotalOfItsSize(@TempDir File config) throws Exception {
		// The Properties object from CommonUtil.getSettings() is changed in place, so the finally
		// block must restore configDir or later tests would read tiers from the deleted temporary
		// folder.
		Properties settings = CommonUtil.getSettings();
		String configDir = settings.getProperty("report.configDir");
		settings.setProperty("report.configDir", config.getPath());
		try {
			ManagedCapacityPricingTier[] tiers = new ManagedCapacityServiceImpl().getManagedCapacityData(filter(new ReportParameter()))
					.getPricingTiers().getPricingTiers();
			// With no PricingTier.xml in the folder, the six default tiers are returned.
			assertEquals(List.of("1", "5", "15", "25", "50", "100"),
					Arrays.stream(tiers).map(ManagedCapacityPricingTier::getDisplayName).toList());

			// A single tier of 3 TB, which the 3 TB total fills exactly; that tier is expected to
			// start at 0 TB.
			Files.writeString(new File(config, "PricingTier.xml").toPath(),
					"<pricingTiers><unit>TB</unit><pricingTier><size>3</size></pricingTier></pricingTiers>");
			ReportChartData chart = new ManagedCapacityChartDataBuilder().getChartData(filterData());
			assertEquals("Current tier: 0 TB - 3 TB", chart.getChartTableData().getRowList().get(3).getValue(0));
		} finally {
			settings.setProperty("report.configDir", configDir);
		}
	}
}
