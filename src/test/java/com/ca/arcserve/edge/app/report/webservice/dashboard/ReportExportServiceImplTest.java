/*
 * Exports one sample report as CSV, PDF, HTML zip and XML through ReportExportServiceImpl and
 * reads each result back from the report temp folder. The report method builds that sample, and
 * ReportCommonServiceImplTest uses it as well. tempFile registers every file or folder that a test
 * creates or expects, so cleanup deletes them after each test even when an assertion fails.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.util.CommonUtil;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportChartData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportItem;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportTableData;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

class ReportExportServiceImplTest {
	/**
	 * Files and folders to remove after each test.
	 */
	private final List<File> files = new ArrayList<File>();

	/**
	 * One report with a pie chart (its data as a table) and a node table; imgFileName is the chart's
	 * image in the report temp folder ("" for none).
	 */
	static ReportData report(String title, String imgFileName) {
		ReportTableData chartTable = new ReportTableData();
		chartTable.addColumnName("Status", "Nodes");
		chartTable.addRow(new String[] { "Failed", "1" });
		ReportChartData chart = new ReportChartData();
		// One pie slice. The PDF and HTML exports draw the chart from this XML when no image file
		// name is given.
		chart.setChartXmlData("<chart caption='Status'><set label='Failed' value='1'/></chart>");
		chart.setSwfPath("FusionCharts/Pie2D.swf");
		// The CSV export writes this table in place of the chart.
		chart.setChartTableData(chartTable);
		chart.setImgFileName(imgFileName);
		ReportTableData nodes = new ReportTableData();
		nodes.addColumnName("Node", "Last backup");
		nodes.addRow(new String[] { "r7-node-1", "Failed" });
		ReportItem item = new ReportItem();
		item.setTitle(title);
		item.setDescription("Backup status of the nodes");
		item.addFilter("Group:", "All");
		item.addContent(chart);
		item.addContent(nodes);
		ReportData data = new ReportData();
		data.setTime("2024-01-02 03:04");
		data.setUTCTime("UTC+00:00");
		data.addOneReport(item);
		return data;
	}

	@AfterEach
	void cleanup() {
		for (File file : files) {
			file.delete();
		}
	}

	private File tempFile(String name) {
		File file = new File(CommonUtil.getReportFileTempDir(), name);
		files.add(file);
		return file;
	}

	@Test
	void writesCsvIntoAFreshTempFolderThenPdfAndHtmlZipOfATableAndAChart() throws Exception {
		ReportExportServiceImpl service = new ReportExportServiceImpl();
		ReportData data = report("R7 Export", "");

		// The temp folder setting is switched to a folder that does not exist yet, to show that
		// the CSV export creates it. It is restored in finally because the later exports in this
		// test use the same setting.
		String tempDir = CommonUtil.getSetting("report.tempDir");
		File fresh = new File(tempDir, "fresh-" + System.nanoTime());
		CommonUtil.getSettings().setProperty("report.tempDir", fresh.getPath());
		try {
			byte[] csv = Files.readAllBytes(new File(fresh, service.exportCSVReport(data)).toPath());
			// The first three bytes must be the UTF-8 byte order mark.
			assertArrayEquals(new byte[] { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF }, Arrays.copyOf(csv, 3));
			String csvText = new String(csv, 3, csv.length - 3, StandardCharsets.UTF_8);
			// Both tables are written with CRLF row ends: the chart's data first, then the nodes.
			assertTrue(csvText.contains("Status,Nodes\r\nFailed,1\r\n") && csvText.contains("Node,Last backup\r\nr7-node-1,Failed\r\n"), csvText);
		} finally {
			CommonUtil.getSettings().setProperty("report.tempDir", tempDir);
			// listFiles would give null for a missing folder, hence the exists check.
			for (File file : fresh.exists() ? fresh.listFiles() : new File[0]) {
				file.delete();
			}
			fresh.delete();
		}

		// The returned name is relative to the restored temp folder.
		File pdf = tempFile(service.exportPDFReport(data));
		PdfReader reader = new PdfReader(pdf.getAbsolutePath());
		String text = new PdfTextExtractor(reader).getTextFromPage(1);
		assertTrue(text.contains("R7 Export") && text.contains("r7-node-1"), text);
		PdfDictionary resources = reader.getPageN(1).getAsDict(PdfName.RESOURCES);
		// The image file name is empty, so the single image on page 1 is the chart drawn from its
		// XML.
		assertEquals(1, resources.getAsDict(PdfName.XOBJECT).size()); // the chart image from the renderer
		reader.close();

		File zip = tempFile(service.exportHTMLReport(data));
		try (ZipFile zipFile = new ZipFile(zip)) {
			List<String> names = new ArrayList<String>();
			for (ZipEntry entry : Collections.list(zipFile.entries())) {
				names.add(entry.getName());
			}
			// Exactly the PNG chart and the HTML page, in that order.
			assertEquals(2, names.size(), names.toString());
			String html = new String(zipFile.getInputStream(zipFile.getEntry(names.get(1))).readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(names.get(1).endsWith(".html") && names.get(0).endsWith(".PNG"), names.toString());
			assertTrue(html.contains("<img src='" + names.get(0) + "'"), html);
			assertTrue(html.contains("<td class='data_cell'>r7-node-1</td>"), html);
		}

		// The XML export returns an empty string for this report.
		assertEquals("", service.exportXMLReport(data));
	}

	@Test
	void anHtmlZipThatCannotBeWrittenIsAFault() throws Exception {
		// folders in the way of the zip file of this and the next seconds
		SimpleDateFormat second = new SimpleDateFormat("yyyyMMddHHmmss");
		// Covers the current second and the nine after it. For example, at 12:00:05 the folders
		// are R7Zip_..120005.zip through R7Zip_..120014.zip, so the export is blocked if it starts
		// within ten seconds.
		for (int i = 0; i < 10; i++) {
			File folder = tempFile("R7Zip_" + second.format(new Date(System.currentTimeMillis() + i * 1000L)) + ".zip");
			folder.mkdir();
			// Only registers the HTML name so cleanup removes any page the export wrote before the
			// zip failed.
			tempFile(folder.getName().replace(".zip", ".html"));
		}

		assertThrows(EdgeServiceFault.class, () -> new ReportExportServiceImpl().exportHTMLReport(report("R7Zip", "")));
	}
}
