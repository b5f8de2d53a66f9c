/*
 * Seeds one recovery point server with two nodes, a data store, a plan and five jobs into the test
 * database, then checks the job chart, the server info list and the job detail list of
 * RPSJobStatusServiceImpl against those rows. Every row uses ids in 9600-9699, so cleanup can
 * delete by range. Every query goes through filter, which fixes the date window, server 9650 and
 * the rps96-* name pattern, so each test varies only the job types, the statuses and onlyLast.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ca.arcserve.edge.app.report.TestDb;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.RPSFullInfoBean;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.RPSJobDetailData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.RPSJobFilter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.BranchParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.GlobalBranchType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.GlobalGroupType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportNodeGroup;

/**
 * Recovery point server rps96 (9650) keeps nodes rps96-a (9601, plan 9690) and rps96-b (9602) in data store ds96.
 * Jobs: a: backup success 1 March, backup failed and merge success 2 March; b: backup success and replication out
 * warning 2 March.
 */
class RPSJobStatusServiceImplTest {

	@BeforeEach
	void seed() throws Exception {
		// Cleanup runs first as well, because a run that stopped before @AfterEach leaves rows
		// whose keys would clash with these inserts.
		cleanup();
		TestDb.exec("insert into as_edge_host(rhostid, rhostname, planId) values"
				+ " (9650, 'rps96', 0), (9601, 'rps96-a', 9690), (9602, 'rps96-b', 0)");
		TestDb.exec("insert into as_edge_rps_datastore values (9660, 9650, 'ds96')");
		TestDb.exec("insert into as_edge_rps_policy values (9690, 'plan96')");
		TestDb.exec("insert into as_edge_rps_node values (9650, 9601, 9660), (9650, 9602, 9660)");
		// The columns by position, as the detail test reads them back for job 9605: job id, server
		// id, node id, job type code, status code, start, end and data size.
		TestDb.exec("insert into as_edge_rps_job values"
				+ " (9601, 9650, 9601, 1, 1, '2024-03-01 10:00:00', '2024-03-01 10:05:00', 100),"
				+ " (9602, 9650, 9601, 1, 2, '2024-03-02 10:00:00', '2024-03-02 10:05:00', 200),"
				+ " (9603, 9650, 9601, 3, 1, '2024-03-02 11:00:00', '2024-03-02 11:05:00', 0),"
				+ " (9604, 9650, 9602, 1, 1, '2024-03-02 10:00:00', '2024-03-02 10:01:00', 300),"
				+ " (9605, 9650, 9602, 4, 3, '2024-03-02 12:00:00', '2024-03-02 12:01:00', 400)");
	}

	@AfterEach
	void cleanup() throws Exception {
		// Each delete covers the whole 9600-9699 range, so rows that a failed test added in that
		// range go too.
		TestDb.exec("delete from as_edge_rps_job where jobId between 9600 and 9699");
		TestDb.exec("delete from as_edge_rps_node where rpsid between 9600 and 9699");
		TestDb.exec("delete from as_edge_rps_policy where policyid between 9600 and 9699");
		TestDb.exec("delete from as_edge_rps_datastore where dsid between 9600 and 9699");
		TestDb.exec("delete from as_edge_host where rhostid between 9600 and 9699");
	}

	/**
	 * Types and statuses are comma-separated code lists, and null takes every code. The date
	 * window spans all the seeded March jobs.
	 */
	private static RPSJobFilter filter(String types, String statuses, int onlyLast) {
		RPSJobFilter filter = new RPSJobFilter();
		filter.setJobTypeList(types);
		filter.setJobStatusList(statuses);
		RPSJobFilter.JobDateRange range = new RPSJobFilter.JobDateRange();
		// The deprecated Date constructor counts years from 1900 and months from 0, so (124, 1, 1)
		// is 1 February 2024 and (124, 3, 1) is 1 April 2024, both at local midnight.
		range.setDateFrom(new Date(124, 1, 1));
		range.setDateTo(new Date(124, 3, 1));
		range.setOnlyLast(onlyLast);
		filter.setJobDateRange(range);
		filter.setRpsServerIds("9650");
		filter.setRpsPolicyIds("-1");
		filter.setNamePattern("rps96-*");
		BranchParameter branch = new BranchParameter();
		branch.setBranchType(GlobalBranchType.ALL);
		filter.setBranchParameter(branch);
		ReportNodeGroup group = new ReportNodeGroup();
		group.setGroupType(GlobalGroupType.ALL);
		filter.setGroupFilter(group);
		return filter;
	}

	private static List<Long> jobIds(RPSJobDetailData data) {
		// Keeps the order the service returns, so asserting on this list also checks the sort.
		return data.getDetails().stream().map(RPSJobDetailData.RPSJobDetailBean::getJobId).collect(Collectors.toList());
	}

	@Test
	void chartCountsTheJobsPerTypeAndStatusAndTheServerListNamesEachNodesStore() throws Exception {
		RPSJobStatusServiceImpl service = new RPSJobStatusServiceImpl();

		String counts = service.getRPSJobChartData(filter(null, null, 0)).getChartdatas().stream()
				.map(i -> i.getType() + " " + i.getStatus() + " " + i.getJobNum()).collect(Collectors.joining(", "));
		// Jobs 9601 and 9604 are type 1 with status 1, which gives BACKUP2RPS SUCCESS 2. Job 9602
		// (type 1, status 2) gives the FAIL entry, 9603 (type 3) gives MERGE and 9605 (type 4,
		// status 3) gives REPLICA_OUT WARNING.
		assertEquals("BACKUP2RPS SUCCESS 2, BACKUP2RPS FAIL 1, MERGE SUCCESS 1, REPLICA_OUT WARNING 1", counts);

		// The info list takes no filter, so the test picks the first entry of server 9650 out of
		// whatever else the database holds.
		RPSFullInfoBean a = service.getRPSInfoList().stream().filter(i -> i.getRpsid() == 9650).findFirst().get();
		assertEquals(9601, a.getNodeId());
		// plan96 is reached through the planId 9690 of host rps96-a, which matches the policy row.
		assertEquals("rps96-a rps96 ds96 plan96",
				a.getNodeName() + " " + a.getRpsname() + " " + a.getDsName() + " " + a.getRpsPolicyName());
	}

	@Test
	void detailKeepsTheSelectedTypesAndStatusesOrderedByNodeLatestFirst() throws Exception {
		// Types 1 and 4 with statuses 1 and 3 drop 9602 (status 2) and 9603 (type 3). Node 9601
		// comes first, then node 9602's jobs latest first: 9605 at 12:00 before 9604 at 10:00.
		RPSJobDetailData data = new RPSJobStatusServiceImpl().getRPSJobDetail(filter("1,4", "1,3", 0));

		assertEquals(List.of(9601L, 9605L, 9604L), jobIds(data));
		RPSJobDetailData.RPSJobDetailBean job = data.getDetails().get(1);
		assertEquals(9602, job.getNodeId());
		assertEquals(RPSJobDetailData.RPSJobType.REPLICA_OUT, job.getJobType());
		assertEquals(RPSJobDetailData.RPSJobStatus.WARNING, job.getStatus());
		// Job 9605 runs from 12:00 to 12:01, which is 60000 ms.
		assertEquals(60000, job.getEndTime().getTime() - job.getStartTime().getTime());
		assertEquals(400, job.getDataSize());
	}

	@Test
	void onlyLastKeepsEachNodesLastJobOfAType() throws Exception {
		// Node rps96-a has type-1 jobs on 1 and 2 March, and only the later one, 9602, is kept
		// even though it failed, because statuses are null. Node rps96-b has only 9604.
		RPSJobDetailData data = new RPSJobStatusServiceImpl().getRPSJobDetail(filter("1", null, 1));

		assertEquals(List.of(9602L, 9604L), jobIds(data));
	}

	@Test
	void anEmptyNameBoxTakesEveryNodeAsNoNameDoes() throws Exception {
		// An empty pattern and a null pattern must both leave the name filter off. The server id
		// still limits the result to the five seeded jobs.
		RPSJobFilter empty = filter(null, null, 0);
		empty.setNamePattern("");
		RPSJobFilter none = filter(null, null, 0);
		none.setNamePattern(null);

		RPSJobStatusServiceImpl service = new RPSJobStatusServiceImpl();
		List<Long> jobs = jobIds(service.getRPSJobDetail(empty));
		assertEquals(jobIds(service.getRPSJobDetail(none)), jobs);
		assertEquals(5, jobs.size());
	}
}
