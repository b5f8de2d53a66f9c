/*
 * Exercises the scheduled e-mail report path end to end against the test database and an
 * in-process GreenMail SMTP server. seed inserts fixed-id hosts, backup jobs, a CPU sample and an
 * alert, then starts GreenMail and points the shared mail.smtp.port setting at it. cleanup
 * restores the port and deletes every seeded row, and it also runs before seeding so leftovers
 * from an aborted run cannot clash. Tests either schedule a mail through the database and
 * SchedulerRegisterUtils, or hand the in-memory objects from email() and report() to the builder
 * and the job directly, then read the received mail back with parts().
 */
package com.ca.arcserve.edge.app.report.schedulers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringWriter;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.mail.BodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;
import javax.xml.bind.JAXBContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ca.arcserve.edge.app.base.appdaos.EdgeScheduler_EmailReport;
import com.ca.arcserve.edge.app.base.appdaos.EdgeScheduler_ScheduleEmail;
import com.ca.arcserve.edge.app.base.util.CommonUtil;
import com.ca.arcserve.edge.app.base.webservice.contract.common.AlertEventType;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartType;
import com.ca.arcserve.edge.app.report.TestDb;
import com.ca.arcserve.edge.app.report.common.ReportCommonFormatterUtil;
import com.ca.arcserve.edge.app.report.common.SchedulerRegisterUtils;
import com.ca.arcserve.edge.app.report.schedulers.mailreport.ReportItemStaticDataUtil;
import com.ca.arcserve.edge.app.report.schedulers.mailreport.ScheduleEmailBuildProxy;
import com.ca.arcserve.edge.app.report.schedulers.mailreport.ScheduleEmailBuilderFactory;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportItem;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportJobStatus;
import com.ca.arcserve.edge.app.report.webservice.contract.model.AlertAcknowledgeType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.BranchParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.DashBoardReportFilterData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.GlobalBranchType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.GlobalGroupType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.NodeTier;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportNodeGroup;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.WeekViewMode;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

class EmailSchedulerJobTest {
	// EmailAttachmentType bits: PDF 1, HTML 2, CSV 4
	private static final int PDF_HTML_CSV = 7;

	/**
	 * Created per test on a dynamic port; it is null until seed reaches it, which the guard in
	 * cleanup relies on.
	 */
	private GreenMail greenMail;
	/**
	 * The mail.smtp.port setting as it was before seed overwrote it; cleanup writes it back so
	 * later tests see the original value.
	 */
	private String smtpPort;

	@BeforeEach
	void seed() throws Exception {
		// Runs cleanup first so rows left by an aborted earlier run, with the same fixed ids, are
		// gone before the inserts; greenMail is still null here, so no port is restored.
		cleanup();
		// Both host names match the sm99-* name pattern that filterXml puts into every saved
		// filter.
		TestDb.exec("insert into as_edge_host(rhostid, rhostname) values (9901, 'sm99-a'), (9902, 'sm99-b')");
		// node backup jobs yesterday at noon UTC; status 3 failed, 1 finished
		String job = "insert into as_edge_node_backup_job(jobid, nodeid, status, startTime)"
				+ " values (?, ?, ?, date(utc_timestamp()) - interval 1 day + interval 12 hour)";
		// Job ids equal node ids here: sm99-a gets the failed job and sm99-b the finished one.
		TestDb.exec(job, 9901, 9901, 3);
		TestDb.exec(job, 9902, 9902, 1);
		// a daily CPU sample (dateType 1) of this hour, stored in UTC
		TestDb.exec("insert into as_edge_cpu_utilization(hostid, updatedate, dateType, usagePercent)"
				+ " values (9901, date_format(utc_timestamp(), '%Y-%m-%d %H:00:00'), 1, 37)");
		TestDb.exec("insert into as_edge_alert_message(id, sendHost, nodeName, jobStatus, overAllEventType, alertSubject,"
				+ " sendTime, updateTime) values (9901, 'srv99', 'sm99-a', 3, 1, 'sm99 disk full', utc_timestamp(), utc_timestamp())");

		greenMail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		greenMail.start();
		// Reads the configured port before replacing it with GreenMail's actual port, so the mail
		// code under test sends to the in-process server.
		smtpPort = CommonUtil.getSetting("mail.smtp.port");
		CommonUtil.getSettings().setProperty("mail.smtp.port", Integer.toString(greenMail.getSmtp().getPort()));
	}

	@AfterEach
	void cleanup() throws Exception {
		// Only restores and stops when seed got as far as creating the server.
		if (greenMail != null) {
			CommonUtil.getSettings().setProperty("mail.smtp.port", smtpPort);
			greenMail.stop();
		}
		// Deletes dependent rows before the rows they point at: report entries, then e-mail
		// entries, then the schedule, and the hosts last. The id ranges cover every fixed id the
		// tests insert.
		TestDb.exec("delete from as_edge_emailreport where emailID between 9900 and 9999");
		TestDb.exec("delete from as_edge_scheduleemail where ID between 9900 and 9999");
		TestDb.exec("delete from as_edge_schedule where ID between 9900 and 9999");
		TestDb.exec("delete from as_edge_alert_message where id = 9901");
		TestDb.exec("delete from as_edge_cpu_utilization where hostid between 9901 and 9902");
		TestDb.exec("delete from as_edge_node_backup_job where nodeid between 9901 and 9902");
		TestDb.exec("delete from as_edge_host where rhostid between 9901 and 9902");
	}

	/** The saved filter of a report as the dashboard stores it: every branch, group and tier, nodes sm99-*, the last week. */
	private static String filterXml(ChartType chartType) throws Exception {
		DashBoardReportFilterData filter = new DashBoardReportFilterData();
		BranchParameter branch = new BranchParameter();
		branch.setBranchType(GlobalBranchType.ALL);
		filter.setBranchParameter(branch);
		ReportNodeGroup group = new ReportNodeGroup();
		group.setGroupType(GlobalGroupType.ALL);
		filter.setGroupFilter(group);
		filter.setTier(NodeTier.All);
		filter.setNamePattern("sm99-*");
		filter.setLastDays(7);
		filter.setViewMode(WeekViewMode.CurrentWeek);
		filter.setJobStatus(ReportJobStatus.All);
		filter.setAck(AlertAcknowledgeType.All);
		filter.setEvent(AlertEventType.All);
		// A null chartType leaves the field unset; only the node status entry of the first test
		// asks for StackedBar.
		filter.setChartType(chartType);
		StringWriter xml = new StringWriter();
		// Marshals into XML text, the form reportParam holds both in as_edge_emailreport rows and
		// in report().
		JAXBContext.newInstance(DashBoardReportFilterData.class).createMarshaller().marshal(filter, xml);
		return xml.toString();
	}

	/**
	 * Builds a report entry in memory only; nothing is written to the database, so it needs no
	 * cleanup.
	 */
	private static EdgeScheduler_EmailReport report(int reportID) throws Exception {
		EdgeScheduler_EmailReport report = new EdgeScheduler_EmailReport();
		report.setReportID(reportID);
		report.setReportParam(filterXml(null));
		return report;
	}

	/**
	 * In-memory e-mail settings with id 9901, inside the range cleanup deletes, with all three
	 * attachment bits set.
	 */
	private static EdgeScheduler_ScheduleEmail email() {
		EdgeScheduler_ScheduleEmail email = new EdgeScheduler_ScheduleEmail();
		email.setID(9901);
		email.setMailSubject("sm99 alerts");
		email.setToAddresses("ops@localhost");
		email.setPriority(3);
		email.setAttachment(PDF_HTML_CSV);
		return email;
	}

	/** The parts of a received mail: the HTML body first, then "cid:<id>" per image and the attachment file names. */
	private static List<String> parts(MimeMessage message) throws Exception {
		// Casts without checking, so a single-part message would fail here with
		// ClassCastException.
		MimeMultipart multipart = (MimeMultipart) message.getContent();
		List<String> parts = new ArrayList<String>();
		for (int i = 0; i < multipart.getCount(); i++) {
			BodyPart part = multipart.getBodyPart(i);
			String[] contentId = part.getHeader("Content-ID");
			// Part 0 is taken as the HTML body whatever its headers; the order of the later parts
			// is kept so tests can slice the list by position.
			if (i == 0) {
				parts.add((String) part.getContent());
			} else if (contentId != null) {
				// getHeader returns the raw value, so the entry keeps its angle brackets, e.g.
				// cid:<reportChartImg_8>.
				parts.add("cid:" + contentId[0]);
			} else {
				// MimeUtility.decodeText turns an RFC 2047 encoded file name back into plain text,
				// so suffix checks such as .pdf work.
				parts.add(MimeUtility.decodeText(part.getFileName()));
			}
		}
		return parts;
	}

	@Test
	void aScheduleDueNowCountsTheRunAndMailsEveryReportWithChartImagesAndAttachments() throws Exception {
		// startTime now() makes the schedule due at once; actedTimes starts at 0 so the test can
		// check that exactly one run was counted.
		TestDb.exec("insert into as_edge_schedule(ID, name, startTime, repeatInterval, actedTimes) values (9900, 'sm99', now(), 0, 0)");
		TestDb.exec("insert into as_edge_scheduleemail(ID, scheduleID, mailSubject, toAddresses, attachment)"
				+ " values (9900, 9900, 'sm99 daily', 'ops@localhost', ?)", PDF_HTML_CSV);
		String report = "insert into as_edge_emailreport(ID, emailID, reportID, reportParam) values (?, 9900, ?, ?)";
		TestDb.exec(report, 9900, ReportType.NodeStatus.getId(), filterXml(ChartType.StackedBar));
		TestDb.exec(report, 9901, ReportType.CpuUtilization.getId(), filterXml(null));
		TestDb.exec(report, 9902, ReportType.Alert.getId(), filterXml(null));

		// The test sends nothing itself; the next lines wait up to 60 seconds for GreenMail to
		// receive the one mail the registered jobs should produce.
		SchedulerRegisterUtils.registerJobs();

		assertTrue(greenMail.waitForIncomingEmail(60000, 1));
		MimeMessage[] messages = greenMail.getReceivedMessages();
		// Exactly one message: a second one would mean the schedule ran twice.
		assertEquals(1, messages.length);
		assertTrue(messages[0].getSubject().startsWith("sm99 daily - "));
		// actedTimes was inserted as 0, so 1 means the run was counted once.
		assertEquals(1, TestDb.count("select actedTimes from as_edge_schedule where ID = 9900"));

		List<String> parts = parts(messages[0]);
		String html = parts.get(0);
		for (ReportType type : new ReportType[] { ReportType.NodeStatus, ReportType.CpuUtilization, ReportType.Alert })
			assertTrue(html.contains(">" + ScheduleEmailBuilderFactory.getReportName(type) + "</h1>"), type.toString());
		// the node table, the CPU average and the alert row
		assertTrue(html.contains("sm99-b"));
		assertTrue(html.contains("37.0%"));
		assertTrue(html.contains("sm99 disk full"));
		// The body must reference both chart images by content id, and the parts at positions 1
		// and 2 must carry those ids in this order.
		assertTrue(html.contains("cid:reportChartImg_8") && html.contains("cid:reportChartImg_5"));
		assertEquals(List.of("cid:<reportChartImg_8>", "cid:<reportChartImg_5>"), parts.subList(1, 3));
		// Positions 0 to 2 are the body and the two images, so the attachments start at 3: the
		// PDF, the HTML export as a zip, then the CSV.
		List<String> attachments = parts.subList(3, parts.size());
		assertEquals(3, attachments.size());
		assertTrue(attachments.get(0).endsWith(".pdf") && attachments.get(1).endsWith(".zip")
				&& attachments.get(2).endsWith(".csv"), attachments.toString());
		// the HTML zip holds the page and the two chart images
		List<String> entries = new ArrayList<String>();
		// Body part 4 is the zip: index 0 is the body, 1 and 2 the images, 3 the PDF.
		try (ZipInputStream zip = new ZipInputStream(((MimeMultipart) messages[0].getContent()).getBodyPart(4).getInputStream())) {
			// Keeps only each entry's lower-cased extension, so file names and letter case do not
			// matter.
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry())
				entries.add(entry.getName().substring(entry.getName().lastIndexOf('.') + 1).toLowerCase());
		}
		// Sorting makes the check independent of the order in which entries were written to the
		// zip.
		Collections.sort(entries);
		assertEquals(List.of("html", "png", "png"), entries);
	}

	@Test
	void aReportTypeWithoutABuilderIsSkipped() throws Exception {
		// Sets the factory locale explicitly, since the failing-export test changes and resets it
		// and test order is not fixed.
		ScheduleEmailBuilderFactory.setLocale(Locale.getDefault(Locale.Category.FORMAT));
		// Report id 99 has no builder; the Alert entry is the control that must still be built.
		List<EdgeScheduler_EmailReport> reports = List.of(report(99), report(ReportType.Alert.getId()));

		// No mail is sent here; the test only reads the generated body and the collected report
		// data.
		ScheduleEmailBuildProxy proxy = new ScheduleEmailBuildProxy(email(), reports, "now");
		String html = (String) proxy.generateMailMainText().getBodyPart(0).getContent();

		// Only the Alert item remains, showing that the unknown id was dropped instead of aborting
		// the build.
		List<ReportItem> items = proxy.getReportData().getReportList();
		assertEquals(1, items.size());
		assertEquals(ReportType.Alert.getId(), items.get(0).getReportID());
		assertTrue(html.contains("sm99 disk full"));
	}

	@Test
	void aFailingAttachmentExportLeavesTheMailGoingOut() throws Exception {
		// The PDF of a Japanese server needs a font file; with none in the font folder the export fails.
		Properties settings = CommonUtil.getSettings();
		// Saved here and written back in finally, together with the format locale and the factory
		// locale, so later tests run with the usual settings even if processScheduledEmail throws.
		String fontDir = settings.getProperty("report.fontDir");
		Locale locale = Locale.getDefault(Locale.Category.FORMAT);
		// A folder that does not exist, combined with the Japanese format locale set next, makes
		// the PDF export fail as the comment above describes.
		settings.setProperty("report.fontDir", "/nonexistent-fonts-9901");
		Locale.setDefault(Locale.Category.FORMAT, Locale.JAPAN);
		try {
			// Called directly rather than through a schedule, so no schedule rows are needed.
			new EmailSchedulerJob().processScheduledEmail(email(), List.of(report(ReportType.Alert.getId())));
		} finally {
			Locale.setDefault(Locale.Category.FORMAT, locale);
			ScheduleEmailBuilderFactory.setLocale(locale);
			settings.setProperty("report.fontDir", fontDir);
		}

		// Delivery still happens: the export failure must not stop the send.
		assertTrue(greenMail.waitForIncomingEmail(30000, 1));
		List<String> parts = parts(greenMail.getReceivedMessages()[0]);
		assertTrue(parts.get(0).contains("sm99 disk full"));
		// the failed PDF export stops the later exports: the mail has no attachment
		assertEquals(1, parts.size());
	}

	@Test
	void mailTextsGiveSizesAsPlainNumbersAndNameAnApplicationGroupAfterItsApplication() {
		// 1536 bytes is 1.5 KB; the expected text comes from the default-locale NumberFormat, so
		// the decimal separator matches whatever locale the run uses.
		assertEquals(NumberFormat.getInstance().format(1.5) + " KB", ReportCommonFormatterUtil.getDataSizeString(1536));

		ReportNodeGroup group = new ReportNodeGroup();
		group.setGroupType(GlobalGroupType.ASBUAPP);
		group.setGroupSubType("2"); // ASBUAPPType.SQL
		// Only the suffix is checked, so any prefix the group text puts before the application
		// name is allowed.
		assertTrue(ReportItemStaticDataUtil.getGroupUIStringFromGroupFilter(group).endsWith("SQL Server"));
	}
}
