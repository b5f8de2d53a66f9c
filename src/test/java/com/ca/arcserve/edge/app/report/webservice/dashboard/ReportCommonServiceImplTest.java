/*
 * Checks ReportCommonServiceImpl's node group list, its print HTML, its report mail and its fetch
 * of database settings from a central server. Before each test it inserts two groups and writes a
 * blank 40x20 PNG into the report temp folder to serve as the report's chart image. The report
 * content comes from ReportExportServiceImplTest.report. The mail helper points the shared
 * mail.smtp.port setting at a GreenMail server on a free port and restores it afterwards. The
 * central server test starts a CentralManagementServer on a port it has just found free.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.mail.BodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ca.arcserve.edge.app.base.util.CommonUtil;
import com.ca.arcserve.edge.app.base.webservice.cmserver.CentralManagementServer;
import com.ca.arcserve.edge.app.base.webservice.contract.configuration.DBConfigInfo;
import com.ca.arcserve.edge.app.report.TestDb;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportChartData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportEmailInfo;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportTableData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.GlobalGroupType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportNodeGroup;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

class ReportCommonServiceImplTest {
	/**
	 * Set by seed. Cleanup checks it for null because seed calls cleanup before assigning it on
	 * the first run.
	 */
	private File image;

	@BeforeEach
	void seed() throws Exception {
		cleanup();
		// listsTheNodeGroups expects type 4 to come back as EDGEAPP and type 5 as EDGECUSTOM.
		TestDb.exec("insert into as_edge_group(groupid, groupname, grouptype) values (9800, 'r7-sql', 4), (9801, 'r7-mine', 5)");
		// the chart image of the report, as the UI saved it in the report temp folder
		image = new File(CommonUtil.getReportFileTempDir(), "r7-chart.png");
		Files.createDirectories(image.getParentFile().toPath());
		// The pixels don't matter; the export and mail code only need a readable PNG file under
		// this name.
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", image);
	}

	@AfterEach
	void cleanup() throws Exception {
		TestDb.exec("delete from as_edge_group where groupid in (9800, 9801)");
		if (image != null) {
			image.delete();
		}
	}

	@Test
	void listsTheNodeGroups() throws Exception {
		List<String> mine = new ArrayList<String>();
		for (ReportNodeGroup group : new ReportCommonServiceImpl().getNodeGroupsForReport()) {
			// The database may hold other groups, so only the r7- ones are compared, in the order
			// the service returns them.
			if (group.getGroupDisplayName().startsWith("r7-")) {
				mine.add(group.getGroupType() + " " + group.getGroupSubType() + " " + group.getGroupDisplayName());
			}
		}

		assertEquals(List.of(GlobalGroupType.EDGEAPP + " r7-sql r7-sql", GlobalGroupType.EDGECUSTOM + " r7-mine r7-mine"), mine);
	}

	@Test
	void printHtmlIsTheBodyWithTheImageFromTheFileServlet() throws Exception {
		ReportData data = ReportExportServiceImplTest.report("R7 Print", image.getName());
		((ReportTableData) data.getReportList().get(0).getContent().get(1)).addRow(new String[] { "r7 <b>", "Failed" });
		String html = new ReportCommonServiceImpl().getPrintHtml(data);

		assertTrue(html.startsWith("<h1 class=\"mid_title\" align='center'>R7 Print</h1>"), html);
		// The print page links the chart by file name through the file servlet rather than
		// embedding it, at width 800.
		assertTrue(html.contains("<p><img src='service/reportFileServlet?fileName=r7-chart.png&imagedownload=true' alt='' width='800' /></p>"), html);
		// The result is a body fragment with no html wrapper.
		assertTrue(html.contains("<td class='data_cell'>r7-node-1</td>") && !html.contains("<html>"), html);
		assertTrue(html.contains("<td class='data_cell'>r7 &lt;b&gt;</td>"), html);
	}

	/** Sends the report with the attachments asked for and returns the mails received. */
	private static MimeMessage[] send(ReportData data, String imageFolder, int attachment) throws Exception {
		// The settings object is shared, so changing the port here reaches sendEmail. The old
		// value is kept for the finally block.
		Properties settings = CommonUtil.getSettings();
		String port = settings.getProperty("mail.smtp.port");
		// A dynamic port keeps the server from clashing with anything already listening.
		GreenMail greenMail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
		greenMail.start();
		try {
			settings.setProperty("mail.smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
			ReportEmailInfo info = new ReportEmailInfo();
			info.setSubject("R7 mail");
			info.setComment("Hello <team>");
			info.setTo("r7@localhost");
			info.setAttachment(attachment);
			info.setReportData(data);

			new ReportCommonServiceImpl().sendEmail(info, imageFolder);
			return greenMail.getReceivedMessages();
		} finally {
			settings.setProperty("mail.smtp.port", port);
			greenMail.stop();
		}
	}

	@Test
	void mailsCommentReportInlineImageAndTheAttachmentsAskedFor() throws Exception {
		ReportData data = ReportExportServiceImplTest.report("R7 Mail", image.getName());
		// 1 | 4 is 5, so both the PDF and the CSV are asked for.
		MimeMessage[] mails = send(data, CommonUtil.getReportFileTempDir(), 1 | 4); // EmailAttachmentType PDF and CSV

		assertEquals(1, mails.length);
		assertEquals("R7 mail", mails[0].getSubject());
		MimeMultipart parts = (MimeMultipart) mails[0].getContent();
		// Four parts: the HTML body, the inline chart image, the PDF and the CSV.
		assertEquals(4, parts.getCount());
		String html = (String) parts.getBodyPart(0).getContent();
		// The comment is escaped and placed before the report HTML, and the chart is referenced by
		// content id.
		assertTrue(html.startsWith("Hello &lt;team&gt;<html>") && html.contains("<img src='cid:image'") && html.contains("r7-node-1"), html);
		BodyPart inline = parts.getBodyPart(1);
		assertEquals("<image>", inline.getHeader("Content-ID")[0]);
		assertTrue(inline.isMimeType("image/png"));
		// The attachment name is the title with its space turned into an underscore, followed by a
		// 14-digit timestamp.
		assertTrue(parts.getBodyPart(2).getFileName().matches("R7_Mail_\\d{14}\\.pdf"), parts.getBodyPart(2).getFileName());
		assertTrue(parts.getBodyPart(3).getFileName().matches("R7_Mail_\\d{14}\\.csv"), parts.getBodyPart(3).getFileName());
		assertFalse(image.exists()); // sent files are removed
	}

	@Test
	void anImageOutsideTheImageFolderIsNeitherMailedNorRemoved() throws Exception {
		File imageFolder = new File(CommonUtil.getReportFileTempDir(), "r7-images");
		imageFolder.mkdir();
		try {
			// The ../ prefix points out of imageFolder at the real chart file, which the service
			// must neither attach nor delete.
			ReportData data = ReportExportServiceImplTest.report("R7 Mail", "../" + image.getName());
			((ReportChartData) data.getReportList().get(0).getContent().get(0)).setChartXmlData(null); // no chart to draw anew
			MimeMessage[] mails = send(data, imageFolder.getPath(), 0);

			// Only the body part is sent: there is no inline image, and attachment 0 asks for no
			// files.
			assertEquals(1, ((MimeMultipart) mails[0].getContent()).getCount());
			assertTrue(image.exists());
		} finally {
			// The folder is empty again here, so the delete can remove it.
			imageFolder.delete();
		}
	}

	@Test
	void getsTheDatabaseSettingsOfTheCentralServerForTheRightUserOnly() throws Exception {
		int port;
		// Port 0 lets the system choose a free port. The socket closes before the server binds
		// that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		DBConfigInfo db = new DBConfigInfo();
		db.setServer("r7-db");
		db.setPort(3398);
		db.setDatabaseName("r7edge");
		CentralManagementServer server = new CentralManagementServer(port, "r7admin", "secret", db);
		server.start();
		try {
			ReportCommonServiceImpl service = new ReportCommonServiceImpl();
			DBConfigInfo got = service.getCmDatabaseConfiguration("localhost", port, "http", "", "r7admin", "secret");
			assertEquals("r7-db:3398/r7edge", got.getServer() + ":" + got.getPort() + "/" + got.getDatabaseName());
			// A wrong password gives null rather than an exception.
			assertNull(service.getCmDatabaseConfiguration("localhost", port, "http", "", "r7admin", "wrong"));
		} finally {
			server.stop();
		}
	}
}
