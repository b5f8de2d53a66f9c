/*
 * Checks NodeStatusServiceImpl in three ways: its backup status counts over the last seven days,
 * overall and per day; its paged node list with optional status and day narrowing; and its job log
 * list for one node. Jobs and logs are seeded at noon a set number of days back through DAY. Each
 * node is counted by its last job only. For ns-a, a later finished job replaces an older failure,
 * and for ns-b, a failure one hour after a finished job decides that day. Host other has a job but
 * falls outside the ns-* filter.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ca.arcserve.edge.app.report.TestDb;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.BackupStatusDetail;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.BackupStatusNodeInfo;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.JSStatusExtention;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ProductTypeForReport;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingConfig;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingResult;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportJobsLogRecord;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportNodeLogParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.BranchParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.GlobalBranchType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.GlobalGroupType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.NodeTier;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportNodeGroup;

class NodeStatusServiceImplTest {

	// A job at noon UTC of the day n days ago.
	private static final String DAY = "date(utc_timestamp()) - interval ? day + interval 12 hour";

	@BeforeEach
	void seed() throws Exception {
		cleanup();
		TestDb.exec("insert into as_edge_host(rhostid, rhostname) values (9301, 'ns-a'), (9302, 'ns-b'), (9303, 'ns-c'),"
				+ " (9304, 'other')");
		// status: 1 finished, 2 cancelled, 3 failed, 4 incomplete
		String job = "insert into as_edge_node_backup_job(jobid, nodeid, status, startTime) values (?, ?, ?, " + DAY + ")";
		TestDb.exec(job, 9311, 9301, 3, 2);
		TestDb.exec(job, 9312, 9301, 1, 1);
		TestDb.exec(job, 9313, 9302, 1, 2);
		// Written out instead of reusing the job string, so the extra hour makes this failure the
		// last job of ns-b on that day.
		TestDb.exec("insert into as_edge_node_backup_job(jobid, nodeid, status, startTime) values (9314, 9302, 3, "
				+ DAY + " + interval 1 hour)", 2);
		TestDb.exec(job, 9315, 9303, 4, 1);
		TestDb.exec(job, 9316, 9304, 2, 1);
		String log = "insert into as_edge_job_log(productType, jobId, nodeid, severity, logTime, message) values (2, ?, ?, ?, "
				+ DAY + ", ?)";
		// The log rows reuse the job ids; only the logs of 9311 and 9312 belong to node 9301,
		// which the log test asks for.
		TestDb.exec(log, 9311, 9301, 2, 2, "failed");
		TestDb.exec(log, 9312, 9301, 0, 1, "finished");
		TestDb.exec(log, 9313, 9302, 0, 2, "of another node");
	}

	@AfterEach
	void cleanup() throws Exception {
		TestDb.exec("delete from as_edge_job_log where nodeid between 9301 and 9304");
		TestDb.exec("delete from as_edge_node_backup_job where nodeid between 9301 and 9304");
		TestDb.exec("delete from as_edge_host where rhostid between 9301 and 9304");
	}

	private static ReportParameter lastWeekOfNs() {
		ReportParameter p = new ReportParameter();
		BranchParameter branch = new BranchParameter();
		branch.setBranchType(GlobalBranchType.ALL);
		p.setBranchParameter(branch);
		ReportNodeGroup group = new ReportNodeGroup();
		group.setGroupType(GlobalGroupType.ALL);
		p.setGroupFilter(group);
		p.setTier(NodeTier.All);
		p.setNamePattern("ns-*");
		p.setLastDays(7);
		return p;
	}

	/**
	 * Builds a paging config; start is a zero-based row index, as page(1, 1, ...) returning the
	 * second node shows.
	 */
	private static ReportCommonPagingConfig page(int start, int count, String sort) {
		ReportCommonPagingConfig paging = new ReportCommonPagingConfig();
		paging.setStartIndex(start);
		paging.setCount(count);
		paging.setSortColumnName(sort);
		return paging;
	}

	@Test
	void countsNodesByTheStatusOfTheirLastJobInAllAndPerDay() throws Exception {
		NodeStatusServiceImpl service = new NodeStatusServiceImpl();

		BackupStatusDetail total = service.queryBackupStatusReport(lastWeekOfNs());
		assertEquals(1, total.getComplete());
		assertEquals(1, total.getFailed());
		assertEquals(1, total.getIncomplete());
		assertEquals(0, total.getCancelled());

		BackupStatusDetail[] days = service.queryBackupStatusDetail(lastWeekOfNs());
		// Eight entries, where index 7 - n holds the day n days ago: 7 is today, 6 is one day ago
		// and 5 is two days ago.
		assertEquals(8, days.length);
		// On that day ns-a failed, and the later failed job of ns-b outweighs its finished one,
		// which gives 2 failed and 0 complete.
		assertEquals(2, days[5].getFailed());
		assertEquals(0, days[5].getComplete());
		// The day before today holds ns-a's finished job and ns-c's incomplete one.
		assertEquals(1, days[6].getComplete());
		assertEquals(1, days[6].getIncomplete());
		assertEquals(0, days[7].getFailed() + days[7].getComplete());
	}

	@Test
	void pagesTheNodeListAndNarrowsItToOneDaysStatus() throws Exception {
		NodeStatusServiceImpl service = new NodeStatusServiceImpl();

		ReportCommonPagingResult<BackupStatusNodeInfo> second = service.queryNodeListForBackupStatus(page(1, 1, "nodeName"),
				lastWeekOfNs(), null, -1);
		assertEquals(3, second.getTotalCount());
		assertEquals(1, second.getData().size());
		assertEquals("ns-b", second.getData().get(0).getNodeName());
		assertEquals(1, second.getData().get(0).getRecoveryNumber());

		// Day 5 of the range: both ns-a and ns-b ended that day failed.
		ReportCommonPagingResult<BackupStatusNodeInfo> failed = service.queryNodeListForBackupStatus(page(0, 10, null),
				lastWeekOfNs(), JSStatusExtention.JS_FAILED, 5);
		// Day index 5 with JS_FAILED returns ns-a and ns-b, with ns-a first under a null sort
		// column.
		assertEquals(2, failed.getTotalCount());
		assertEquals("ns-a", failed.getData().get(0).getNodeName());
	}

	@Test
	void listsTheJobLogsOfOneNode() throws Exception {
		ReportNodeLogParameter param = new ReportNodeLogParameter();
		param.setProductType(ProductTypeForReport.D2D);
		// Only the two logs of node 9301 match; the log of job 9313 belongs to 9302.
		param.setNodeId(9301);
		ReportCommonPagingConfig paging = page(0, 10, "logTime");
		// Sorting by descending log time puts the "finished" log from one day ago before the
		// failed log of job 9311 from two days ago.
		paging.setAsc(false);

		ReportCommonPagingResult<ReportJobsLogRecord> logs = new NodeStatusServiceImpl().queryReportJobLogs(param, paging);

		assertEquals(2, logs.getTotalCount());
		List<ReportJobsLogRecord> rows = logs.getData();
		assertEquals("finished", rows.get(0).getMessage());
		assertEquals(9311, rows.get(1).getJobId());
	}
}
