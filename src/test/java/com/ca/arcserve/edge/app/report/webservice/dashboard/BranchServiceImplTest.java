/*
 * Checks which hosts of group -91 BranchServiceImpl.getBranchSites returns as branch sites, using
 * rows seeded in the test database. Each test seeds four hosts, 9101 to 9104, and puts three of
 * them in group -91. Host 9102 is mapped as gdbid to a different branch, 9104, while 9103 is
 * mapped to itself. The tests expect 9102 to be left out and 9103 to be kept, in that order after
 * 'plain'. A managed connection row that belongs to another host must not change that result.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ca.arcserve.edge.app.report.TestDb;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.BranchInfo;

class BranchServiceImplTest {

	@BeforeEach
	void seed() throws Exception {
		// Runs the cleanup first, so rows left by an earlier run that stopped before its cleanup
		// don't disturb the seed.
		cleanup();
		TestDb.exec("insert into as_edge_host(rhostid, rhostname, appStatus, protectionTypeBitmap) values"
				+ " (9101, 'plain', 1, 4), (9102, 'gdb-alone', 0, 0), (9103, 'gdb-local', 0, 0), (9104, 'branch', 0, 0)");
		TestDb.exec("insert into as_edge_group_map(groupid, hostid) values (-91, 9101), (-91, 9102), (-91, 9103)");
		TestDb.exec("insert into as_edge_host_gdb_branch_map(gdbid, branchid) values (9102, 9104), (9103, 9103)");
		TestDb.exec("insert into as_edge_arcserve_connect_info(hostid, type, managed) values (9101, 1, 1)");
	}

	@AfterEach
	void cleanup() throws Exception {
		TestDb.exec("delete from as_edge_group_map where groupid = -91");
		TestDb.exec("delete from as_edge_host_gdb_branch_map where gdbid in (9102, 9103)");
		// Host 9105 is added only by the second test; it is deleted here so that the cleanup
		// covers every row either test adds.
		TestDb.exec("delete from as_edge_arcserve_connect_info where hostid in (9101, 9105)");
		TestDb.exec("delete from as_edge_host where rhostid between 9101 and 9105");
	}

	@Test
	void listsTheGroupsHostsLeavingOutAGlobalDashboardServerWithoutLocalBranch() throws Exception {
		List<BranchInfo> sites = new BranchServiceImpl().getBranchSites(-91);

		assertEquals(2, sites.size());
		assertEquals("plain", sites.get(0).getName());
		assertEquals(9101, sites.get(0).getId());
		assertEquals(1, sites.get(0).getAppStatus());
		assertEquals(4, sites.get(0).getProtectionType());
		assertEquals("gdb-local", sites.get(1).getName());
	}

	@Test
	void anotherHostsManagedLocalConnectionGivesNoGlobalDashboardServerALocalBranch() throws Exception {
		TestDb.exec("insert into as_edge_host(rhostid, rhostname, appStatus) values (9105, 'local', 2)");
		TestDb.exec("insert into as_edge_arcserve_connect_info(hostid, type, managed) values (9105, 3, 1)");

		List<BranchInfo> sites = new BranchServiceImpl().getBranchSites(-91);

		assertEquals(List.of("plain", "gdb-local"), sites.stream().map(BranchInfo::getName).toList());
	}
}
