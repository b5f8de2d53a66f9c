/*
 * Seeds four virtual machines with their backup jobs and checks the most recent backup status
 * summary and the paged drill-in of VirtualizationBackupServiceImpl. Job times are relative to the
 * database's current UTC time, so the data does not age. Every row stays in the 9500-9599 range
 * that cleanup deletes, and seed calls cleanup first to clear leftovers.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ca.arcserve.edge.app.report.TestDb;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.BackupStatusDetail;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingConfig;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingResult;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.VirtualizationBackupBean;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.VirtualizationBackupFilter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.BranchParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.GlobalBranchType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.GlobalGroupType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.NodeTier;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportNodeGroup;
import com.ca.arcserve.edge.app.report.webservice.contract.model.VMType;

class VirtualizationBackupServiceImplTest {

	@BeforeEach
	void seed() throws Exception {
		cleanup();
		TestDb.exec("insert into as_edge_host(rhostid, rhostname) values"
				+ " (9510, 'vm95-1'), (9511, 'vm95-2'), (9512, 'vm95-3'), (9513, 'vm95-4')");
		// vm95-1, -2 and -4 are VMware machines, vm95-3 a Hyper-V one.
		TestDb.exec("insert into as_edge_vm(hostid, vmType, osType, protectType, hypervisorName, proxyName) values"
				+ " (9510, 0, 0, 1, 'esx1', null), (9511, 0, 1, 1, 'esx1', 'proxy1'), (9512, 1, 0, 2, 'hv1', null),"
				+ " (9513, 0, 0, 1, 'esx2', null)");
		// UTC times. vm95-1: failed, then finished; -2: finished, then failed; -3: finished; -4: only 30 days ago.
		TestDb.exec("insert into as_edge_node_backup_job(jobid, nodeid, productType, status, startTime, recoveryPointType) values"
				+ " (9510, 9510, 3, 3, utc_timestamp() - interval 2 day, 0),"
				+ " (9511, 9510, 3, 1, utc_timestamp() - interval 1 day, 10),"
				+ " (9512, 9511, 3, 1, utc_timestamp() - interval 3 day, 10),"
				+ " (9513, 9511, 3, 3, utc_timestamp() - interval 1 day, 0),"
				+ " (9514, 9512, 3, 1, utc_timestamp() - interval 1 day, 10),"
				+ " (9515, 9513, 3, 1, utc_timestamp() - interval 30 day, 10)");
	}

	@AfterEach
	void cleanup() throws Exception {
		TestDb.exec("delete from as_edge_node_backup_job where jobid between 9500 and 9599");
		TestDb.exec("delete from as_edge_vm where hostid between 9500 and 9599");
		TestDb.exec("delete from as_edge_host where rhostid between 9500 and 9599");
	}

	private static VirtualizationBackupFilter filter(VMType vmType) {
		BranchParameter branch = new BranchParameter();
		branch.setBranchType(GlobalBranchType.ALL);
		ReportNodeGroup group = new ReportNodeGroup();
		group.setGroupType(GlobalGroupType.ALL);
		VirtualizationBackupFilter filter = new VirtualizationBackupFilter();
		filter.setBranchParameter(branch);
		filter.setGroupFilter(group);
		filter.setNamePattern("vm95-*");
		filter.setTier(NodeTier.All);
		// Only jobs from the last 7 days count, so vm95-4, whose only job is 30 days old, counts
		// as not attempted.
		filter.setLastDays(7);
		filter.setVMType(vmType);
		return filter;
	}

	@Test
	void countsTheVmsByTheStatusOfTheirMostRecentBackup() throws Exception {
		BackupStatusDetail detail = new VirtualizationBackupServiceImpl()
				.queryMostRecentBackupStatusSummary(filter(VMType.ALL));

		// vm95-1 (latest finished) and vm95-3 are complete, vm95-2 (latest failed) is failed and
		// vm95-4 is not attempted.
		assertEquals(2, detail.getComplete());
		assertEquals(1, detail.getFailed());
		assertEquals(1, detail.getNotAttempted());
	}

	@Test
	void countsOnlyTheVmsOfTheAskedType() throws Exception {
		BackupStatusDetail detail = new VirtualizationBackupServiceImpl()
				.queryMostRecentBackupStatusSummary(filter(VMType.VMWare));

		// The Hyper-V machine vm95-3 drops out, so complete falls to 1 while the other counts stay
		// the same.
		assertEquals(1, detail.getComplete());
		assertEquals(1, detail.getFailed());
		assertEquals(1, detail.getNotAttempted());
	}

	@Test
	void returnsOnePageOfTheVmsAndTheirTotal() throws Exception {
		ReportCommonPagingConfig paging = new ReportCommonPagingConfig();
		// The start index counts from 0, so over names sorted ascending, vm95-1 to vm95-4, a page
		// of two from index 1 holds vm95-2 and vm95-3.
		paging.setStartIndex(1);
		paging.setCount(2);
		paging.setSortColumnName("nodeName");
		paging.setAsc(true);

		ReportCommonPagingResult<VirtualizationBackupBean> page = new VirtualizationBackupServiceImpl()
				.queryMostRecentBackupStatusDrillin(paging, filter(VMType.ALL), null, -1);

		// The total counts all four machines, not just the page.
		assertEquals(4, page.getTotalCount());
		assertEquals(2, page.getData().size());
		VirtualizationBackupBean vm2 = page.getData().get(0);
		assertEquals("vm95-2", vm2.getNodeName());
		// Status 3 comes from vm95-2's later failed job 9513, but recovery point type 10 comes
		// from its earlier finished job 9512, since 9513 has type 0.
		assertEquals(3, vm2.getMostRecentStatus());
		assertEquals("proxy1", vm2.getProxyName());
		assertEquals(10, vm2.getRecoveryPointType());
		assertNotNull(vm2.getMst_rpt());
		assertEquals("vm95-3", page.getData().get(1).getNodeName());
	}
}
