/*
 * Tests the paged alert list and acknowledgement of AlertReportServiceImpl against six fixed-id
 * alert rows. seed inserts rows that each differ in one way from a web* backup alert of the last 7
 * days. cleanup removes them and also runs first in seed. webBackupAlerts and page build the
 * filter and paging that both tests share.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ca.arcserve.edge.app.base.webservice.contract.common.AlertEventType;
import com.ca.arcserve.edge.app.report.TestDb;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.AlertReportModel;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.AlertReportParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingConfig;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingResult;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportJobStatus;
import com.ca.arcserve.edge.app.report.webservice.contract.model.AlertAcknowledgeType;

class AlertReportServiceImplTest {

	@BeforeEach
	void seed() throws Exception {
		cleanup();
		// overAllEventType 1 backup, 2 restore; jobStatus 3 failed, 7 not-attempted-failed, 1 successful
		String alert = "insert into as_edge_alert_message(id, sendHost, nodeName, jobStatus, overAllEventType, alertSubject,"
				+ " isAcknowledge, sendTime, updateTime) values (?, 'srv', ?, ?, ?, ?, ?, utc_timestamp() - interval ? day,"
				+ " utc_timestamp() - interval ? day)";
		// Only 9301 to 9303 match name web*, the backup event and the 7-day window: 9304 fails on
		// the name, 9305 on the event type and 9306 on its age. 9302 is already acknowledged.
		TestDb.exec(alert, 9301, "web01", 3, 1, "s1", 0, 3, 3);
		TestDb.exec(alert, 9302, "web02", 7, 1, "s2", 1, 2, 2);
		TestDb.exec(alert, 9303, "web03", 1, 1, "s3", 0, 1, 1);
		TestDb.exec(alert, 9304, "db01", 3, 1, "other name", 0, 1, 1);
		TestDb.exec(alert, 9305, "web04", 3, 2, "other event", 0, 1, 1);
		TestDb.exec(alert, 9306, "web05", 3, 1, "too old", 0, 30, 30);
	}

	@AfterEach
	void cleanup() throws Exception {
		TestDb.exec("delete from as_edge_alert_message where id between 9301 and 9306");
	}

	private static AlertReportParameter webBackupAlerts(AlertAcknowledgeType ack, ReportJobStatus status) {
		AlertReportParameter p = new AlertReportParameter();
		p.setNamePattern("web*");
		p.setOverAllEventType(AlertEventType.BackUpJob_ForAlert);
		p.setJobStatus(status);
		p.setAckType(ack);
		p.setLastDays(7);
		return p;
	}

	private static ReportCommonPagingConfig page(int start, int count) {
		ReportCommonPagingConfig paging = new ReportCommonPagingConfig();
		paging.setStartIndex(start);
		paging.setCount(count);
		// Sorting by node name gives the fixed order web01, web02, web03 that the page assertions
		// rely on.
		paging.setSortColumnName("nodeName");
		return paging;
	}

	@Test
	void listsOnePageOfTheMatchingAlertsWithTheirTotal() throws Exception {
		// Start index 1 with count 1 skips web01 and returns web02 alone, while the total still
		// counts all three matches.
		ReportCommonPagingResult<AlertReportModel> result = new AlertReportServiceImpl().getAlertReportList(page(1, 1),
				webBackupAlerts(AlertAcknowledgeType.All, ReportJobStatus.All));

		assertEquals(3, result.getTotalCount());
		assertEquals(1, result.getStartIndex());
		List<AlertReportModel> rows = result.getData();
		assertEquals(1, rows.size());
		assertEquals("web02", rows.get(0).getNodeName());
		// Stored job status 7 comes back as Failed, so the Failed filter below counts both web01
		// and web02.
		assertEquals(ReportJobStatus.Failed, rows.get(0).getJobstatus());
		assertEquals(AlertEventType.BackUpJob_ForAlert, rows.get(0).getOverAllEventType());

		ReportCommonPagingResult<AlertReportModel> failed = new AlertReportServiceImpl().getAlertReportList(page(0, 10),
				webBackupAlerts(AlertAcknowledgeType.All, ReportJobStatus.Failed));
		assertEquals(2, failed.getTotalCount());
	}

	@Test
	void anAcknowledgedAlertLeavesTheUnacknowledgedList() throws Exception {
		AlertReportServiceImpl service = new AlertReportServiceImpl();

		// Acknowledges web01; web02 was acknowledged in seed, so the Display filter leaves only
		// web03.
		service.setAcknowledgeToInvisible(9301);

		ReportCommonPagingResult<AlertReportModel> shown = service.getAlertReportList(page(0, 10),
				webBackupAlerts(AlertAcknowledgeType.Display, ReportJobStatus.All));
		assertEquals(1, shown.getTotalCount());
		assertEquals("web03", shown.getData().get(0).getNodeName());
	}
}
