/*
 * Turns a ReportData model into downloadable report files in the report temp directory: a PDF
 * built with iText, a zip of an HTML page plus its chart images, or a UTF-8 CSV. Each export
 * builds a file name from the report title and a timestamp, walks the report items in order, and
 * dispatches each content item by its runtime type, chart or table, to a format-specific writer.
 * Chart images are either reused from an earlier rendering, checked to lie inside the temp
 * directory, or rendered on demand by ChartImageProducer. An optional left-hand chart is rendered
 * separately and joined to the main chart. Scheduled reports add a mail-style header with
 * in-document links to each report section, and these links depend on anchor names written later
 * by the same export.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import com.ca.arcflash.webservice.toedge.exception.EdgeServiceErrorCode;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.util.CommonUtil;
import com.ca.arcserve.edge.app.base.util.CsvBuilder;
import com.ca.arcserve.edge.app.base.util.StringUtil;
import com.ca.arcserve.edge.app.base.webservice.contract.chartwrapper.ChartGenErrorHolder;
import com.ca.arcserve.edge.app.report.chart.imgproduce.ChartImageProducer;
import com.ca.arcserve.edge.app.report.chart.imgproduce.PriceTierForMCPImageProducer;
import com.ca.arcserve.edge.app.report.schedulers.mailreport.ScheduleEmailBuilderFactory;
import com.ca.arcserve.edge.app.report.ui.client.i18n.DashboardUIConstants;
import com.ca.arcserve.edge.app.report.ui.client.i18n.DashboardUIMessageFactory;
import com.ca.arcserve.edge.app.report.ui.client.i18n.DashboardUIMessages;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportChartData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportContentItem;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportFilterItem;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportItem;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportRowItem;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportTableData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportType;
import com.lowagie.text.Anchor;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.draw.LineSeparator;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;

/**
 * All state is static and shared: fonts per locale, the HTML CSS block and a per-thread timestamp
 * format. Every export method therefore works only from its ReportData argument and the files it
 * writes.
 */
public class ReportExportServiceImpl implements IReportExportService {	        

	private static final Logger logger = Logger.getLogger(ReportExportServiceImpl.class);
	/**
	 * Used whenever a locale is missing or unmapped. Times-Roman is one of iText's built-in fonts,
	 * so it needs no font file on disk.
	 */
	private static final ReportSetting DEFAULT_REPORT_SETTING = new ReportSetting(BaseFont.TIMES_ROMAN, BaseFont.CP1252);
	/**
	 * Keyed by the upper-cased Locale.toString() form, such as "ZH_CN", and filled once in the
	 * static block. getReportSettingByLocale upper-cases the incoming locale name, so "zh_cn" and
	 * "ZH_CN" both match.
	 */
	private static Map<String, ReportSetting> reportSettingMap = new Hashtable<String, ReportSetting>();
	/**
	 * Lower bound of the width clamp in getExportChartWidth; the upper bound is the literal 800.
	 */
	private static final int MIN_PDF_CHART_WIDTH = 600;
	/**
	 * Minimum pixel width of the left-hand chart; getLeftChartWidth uses it whenever 30% of the
	 * export width falls below it.
	 */
	private static final int MIN_LEFT_CHART_WIDTH = 230;
	private static DashboardUIConstants uiConstants = DashboardUIMessageFactory.getUIConstants();
	private static DashboardUIMessages uiMsgs = DashboardUIMessageFactory.getUIMessages();
	/**
	 * SimpleDateFormat is not thread-safe, so each thread gets its own instance. It yields a
	 * 14-digit yyyyMMddHHmmss suffix for file names.
	 */
	private static final ThreadLocal<SimpleDateFormat> fileNameTimeFormat = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyyMMddHHmmss"));
	/**
	 * Shared stylesheet for both the standalone HTML page and the scheduled-email header. The
	 * classes here (top_title, title, mid_title, footer, report, data_table, data_header,
	 * data_cell, chart_error) are the ones the generated markup refers to.
	 */
	public static final String EMAIL_HTML_CSS = "<style type=\"text/css\">tbody {background: #ffffff; margin: 20 20 20 20;}tbody, p, th, td, li, span, a {font-family: Arial;}p, th, td, li {font-size: 9pt;line-height: 120%;color: #333333;} .top_title {font-weight: bold;font-size: 11pt;line-height: 11pt;}.title {font-weight: bold;font-size: 16pt;} .mid_title {font-weight: bold;font-size: 13pt; FONT-FAMILY: Arial; COLOR: black;}.footer {font-size: 8pt;line-height: 140%;color: #666666;}.report {color: #0084c9;}a.report:link, a.report:visited, a.report:active, a.report:hover {color: #0084c9;text-decoration: underline;}.data_table {border-width: 1px;border-style: solid;border-color: #000000;border-collapse: collapse;}.data_header {border-width: 1px;border-style: solid;}.data_cell {border-width: 1px;border-style: solid;}.chart_error{ font-size: 10.5pt;font-weight:bold; color:#980000; } </style>";
	/**
	 * Strategy used by exportHTMLReport. generateHtmlMainBody lets the caller supply a different
	 * one.
	 */
	private static IReportExportService.IHtmlGenStrategy defaultHtmlStrategy = new BaseHtmlGenStrategy();

	//We need to put more entries if new languages are supported. 
	static
	{
		reportSettingMap.put(Locale.CHINA.toString().toUpperCase(),new ReportSetting("simhei.ttf", BaseFont.IDENTITY_H));
		reportSettingMap.put(Locale.TAIWAN.toString().toUpperCase(),new ReportSetting("simhei.ttf", BaseFont.IDENTITY_H));
		// The ",1" suffix follows iText's convention for choosing a font by index inside a
		// TrueType collection file. Identity-H encoding lets these fonts render CJK glyphs that
		// CP1252 cannot.
		reportSettingMap.put(Locale.JAPAN.toString().toUpperCase(),new ReportSetting("msmincho.ttc,1", BaseFont.IDENTITY_H));
	}

	/**
	 * Throws a fault on null input, unlike exportCSVReport, which returns null. Any exception
	 * raised while writing is logged and rethrown as a general fault. On success it returns only
	 * the file name, not the full path.
	 */
	public String exportPDFReport(ReportData reportData) throws EdgeServiceFault {		
		if(reportData == null){						
			logger.error("The report data is empty.");
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.Common_Service_General, "The report data is empty.");
		}
		
		String resultFileName = null;
		try {
			String rootPath = CommonUtil.getReportFileTempDir();
			resultFileName = getReportNamePrefix(reportData) + ".pdf";
			String fontName = getFontNameByLocale(reportData);
			String fontEncoding = getEncodingByLocale(reportData);
	        // EMBEDDED places the font inside the PDF so CJK text renders on machines without that
	        // font. An unreadable font path throws here, which aborts the whole export through the
	        // catch below.
	        BaseFont baseFont = BaseFont.createFont(fontName, fontEncoding, BaseFont.EMBEDDED);
			Document document = new Document(); //using default page size and margin
			PdfWriter.getInstance(document, new FileOutputStream(rootPath + File.separator + resultFileName));
			document.open();
			
			boolean isForSchedulerReport = reportData.isScheduleReport();
			if (isForSchedulerReport)
			{
				//Scheduled reports add a mail header
				appendMailHeaderToDocument(reportData, document, baseFont);
			}
			List<ReportItem> reportItemList = reportData.getReportList();
			for (int i = 0; i < reportItemList.size(); i++) {
				ReportItem reportItem = reportItemList.get(i);				
				// The named anchor "report" + id is the target of the internal links that
				// appendMailHeaderToDocument writes for scheduled reports. Renaming one side
				// breaks the navigation.
				Anchor link = new Anchor(new Chunk(new LineSeparator()));
				link.setName("report" + reportItem.getReportID());
				document.add(link);
				
				Font titleFont = new Font(baseFont, 16, Font.BOLD);
				Paragraph title = new Paragraph(reportItem.getTitle(), titleFont);
				title.setAlignment(Element.ALIGN_CENTER);
				document.add(title);
				
				Font contentFont = new Font(baseFont, 10);
				// Scheduled reports already show both times once in the mail header, so the
				// per-item time lines are left out for them.
				if (!isForSchedulerReport)
				{
					Font timeFont = new Font(baseFont, 9);
					Paragraph utcTime = new Paragraph(reportData.getUTCTime(), timeFont);
					utcTime.setAlignment(Element.ALIGN_RIGHT);
					document.add(utcTime);
					
					Paragraph time = new Paragraph(reportData.getTime(), timeFont);
					time.setAlignment(Element.ALIGN_RIGHT);
					document.add(time);
				}
				
				Paragraph description = new Paragraph(reportItem.getDescription(), contentFont);				
				document.add(description);
				
				Paragraph filter = new Paragraph(reportItem.getFilterString(), contentFont);
				document.add(filter);
				
				if(reportItem.getSpecificFilters() != null) {
					document.add(Chunk.NEWLINE);
					appendTableDataToDocument(document, reportItem.getSpecificFilters(), baseFont, contentFont);
				}
				
				for(ReportContentItem reportContentItem : reportItem.getContent()) {
					if(reportContentItem instanceof ReportChartData) {
						document.add(Chunk.NEWLINE);
						ReportChartData chartData = (ReportChartData)reportContentItem;
						appendChartDataToDocument(document, chartData, baseFont);
					} else if(reportContentItem instanceof ReportTableData) {
						document.add(Chunk.NEWLINE);
						ReportTableData tableData = (ReportTableData)reportContentItem;
						appendTableDataToDocument(document, tableData, baseFont, contentFont);
					}
				}
				
				// A page break goes between items only, so the last item does not leave a blank
				// trailing page.
				if(i != reportItemList.size()-1) {
					document.newPage();
				}
			}							
			document.close();
		} catch (Exception e) {
			logger.error("Failed to generate PDF format report.", e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.Common_Service_General, "Failed to generate the PDF report.");
		}
		return resultFileName;
	}
	
	/**
	 * Scheduled reports are named after the overall report title, and ad-hoc ones after their
	 * first item's title. Either falls back to "report" when empty. For example, "Backup Status
	 * (Daily)" becomes "Backup_Status_Daily_" and then gets "_" plus the 14-digit timestamp.
	 */
	private String getReportNamePrefix(ReportData reportData) {
		if(reportData == null)
		{
			return null;
		}
		String reportName = "";
		if (reportData.isScheduleReport())
		{
			reportName = reportData.getRepotTitle();
		}
		else
		{
			List<ReportItem> reportItemList = reportData.getReportList();
			if (reportItemList != null && reportItemList.size() > 0)
			{
				reportName = reportItemList.get(0).getTitle();
			}
		}
		if (StringUtil.isEmptyOrNull(reportName))
		{
			reportName = "report";
		}
		reportName = generateValidName(reportName);
		return reportName + "_" + fileNameTimeFormat.get().format(new Date());
	}
	
	/**
	 * Tries three sources in order: a previously generated image in the temp directory, a fresh
	 * rendering from the chart XML and SWF, and finally a prerequisite-error paragraph. Only the
	 * first source that succeeds is added to the document.
	 */
	private void appendChartDataToDocument(Document document, ReportChartData chartData, BaseFont baseFont) throws MalformedURLException, IOException, DocumentException {
		File imageFile = null;
		// A stored image name is trusted only after getReportTempFile confirms it resolves inside
		// the report temp directory and an existing regular file is there. Otherwise imageFile
		// stays null and rendering is attempted.
		if(ChartImageProducer.isChartGenSuccess(chartData))
		{
			imageFile = getReportTempFile(chartData.getImgFileName());
			if (imageFile == null)
			{
				logger.warn("image file is outside the report folder : " + chartData.getImgFileName());
			}
			else if (!imageFile.exists() || !imageFile.isFile())
			{
				logger.warn("image file not found : " +  imageFile.getAbsolutePath());
				imageFile = null;
			}
		}

		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		File leftImageFile = getLeftChartImage(chartData);
		Image image = null;
		if(imageFile != null) {
			File joinedImage = null;
			if(leftImageFile != null){
				joinedImage = joinImage(leftImageFile, imageFile);
			}
			if(joinedImage != null) {
				image = Image.getInstance(joinedImage.getAbsolutePath());
			} else {
				image = Image.getInstance(imageFile.getAbsolutePath());
			}
			image.setAlignment(Image.ALIGN_CENTER);
			// Pre-rendered images are drawn at 50% width and full height. Freshly rendered images
			// below are produced at the export size and are not scaled.
			image.scalePercent(50, 100);
			table.addCell(image);
			document.add(table);

		} else if(imageFile == null && chartData.getChartGenError() == null) {
			String xmlString = chartData.getChartXmlData();
			String swfFile = chartData.getSwfPath();
			if (!StringUtil.isEmptyOrNull(xmlString) && !StringUtil.isEmptyOrNull(swfFile))
			{
				ChartGenErrorHolder errorHolder = new ChartGenErrorHolder();
				// The left chart takes part of the export width. For a 600px export, the left
				// chart gets the 230px minimum and the main chart is rendered at 370px.
				int exportChartWidth = getExportChartWidth(chartData);
				if(leftImageFile!=null){
					exportChartWidth-=getLeftChartWidth(chartData);
				}
				String chartImagePath = ChartImageProducer.getInstance().fusionToImage(swfFile, exportChartWidth,
						getExportChartHeight(chartData), xmlString, errorHolder);
				if (!StringUtil.isEmptyOrNull(chartImagePath))
				{
					File tmpFile = new File(chartImagePath);
					if (tmpFile.exists())
					{
						File joinedImage = null;
						if(leftImageFile!=null){
							joinedImage = joinImage(leftImageFile, tmpFile);
							image = Image.getInstance(joinedImage.getAbsolutePath());
							image.setAlignment(Image.ALIGN_CENTER);
							table.addCell(image);
							// The temporary image is deleted once it has been wrapped in an iText
							// Image. The early return skips the error-paragraph step at the end.
							joinedImage.delete();
						}else{
							image = Image.getInstance(chartImagePath);
							image.setAlignment(Image.ALIGN_CENTER);
							table.addCell(image);
							tmpFile.delete();
						}
						document.add(table);
						return;
					}
				}
				else
				{
					// The error holder is stored on the chart so that the prerequisite check
					// below, and any later export of the same data, can see why rendering failed.
					chartData.setChartGenError(errorHolder);
					logger.warn("appendChartDataToDocument(), generate image file fail.");
				}
			}
		}
		if((chartData.getChartGenError()!=null)&&(chartData.getChartGenError().isPrerequisiteError())){
			GenChartErrorPDFString(chartData.getChartGenError(), baseFont, document);
		}
	}
	/**
	 * Canonicalizes the candidate and climbs its parents until one equals the canonical temp
	 * directory. A name such as "../x.png" resolves outside it and yields null. The returned File
	 * keeps the uncanonicalized path.
	 */
	private static File getReportTempFile(String fileName) throws IOException {
		String tempDir = CommonUtil.getReportFileTempDir();
		File baseDir = new File(tempDir, ".").getCanonicalFile();
		File file = new File(tempDir, fileName);
		for (File parent = file.getCanonicalFile().getParentFile(); parent != null; parent = parent.getParentFile()) {
			if (parent.equals(baseDir)) {
				return file;
			}
		}
		return null;
	}
	/**
	 * Joins only when both files exist. Otherwise it returns the second file unchanged, so callers
	 * fall back to the main chart alone, or get null if that is null.
	 */
	private File joinImage(File image1, File image2){
		if((image1!=null)&&image1.exists()&&(image2!=null)&&(image2.exists())){
			return PriceTierForMCPImageProducer.getInstance().joinPicture(image1,image2);
		}else{
			return image2;
		}
	}
	/**
	 * Builds one paragraph of plain message text, a dark-red list of missing prerequisites, and a
	 * blue help link.
	 */
	private void GenChartErrorPDFString(ChartGenErrorHolder holder, BaseFont baseFont, Document document) throws DocumentException{
		Font msgFont = new Font(baseFont, 10.5f);
		Font detailFont = new Font(baseFont, 11f, Font.BOLD);
		detailFont.setColor(new Color(0x98,0x00,0x00));
		Font urlFont = new Font(baseFont, 10.5f);
		urlFont.setColor(new Color(0x33,0x66,0x99));
		
		String spliter="*";//It is a tag. Not Special character for fixed argument.
		// The message is formatted with "*" as both arguments and split on it, so the three pieces
		// are the text before, between and after the two placeholders. The detail chunk and the
		// link are then placed in those gaps. Any other piece count leaves the document unchanged.
		String chartErrorMsg = uiMsgs.chartGenError(spliter, spliter);
		String[] errorSplited = chartErrorMsg.split("\\"+spliter);
		if(errorSplited.length!=3){
			return;
		}
		
		String errorDetail="";
		for(String err:holder.getPreRequisiteErrorString()){
			// For errors ["A","B"] this builds " A, B,", and the trim below removes the trailing
			// comma to give " A, B".
			errorDetail+=" "+err+",";
		}
		if(errorDetail.length()>1){
			errorDetail=errorDetail.substring(0,errorDetail.length()-1);
		}
		
		Chunk errorDetailChunk = new Chunk(errorDetail,detailFont);
		Anchor link = new Anchor(uiConstants.chartGenHelp(), urlFont);
		link.setReference(ChartGenErrorHolder.ChartGenHelpTopic);
		Paragraph paragraph = new Paragraph();
		paragraph.add(new Chunk(errorSplited[0],msgFont));
		paragraph.add(errorDetailChunk);
		paragraph.add(new Chunk(errorSplited[1],msgFont));
		paragraph.add(link);
		paragraph.add(new Chunk(errorSplited[2],msgFont));
		document.add(paragraph);
	}
	/**
	 * Clamps the requested width to 600..800. For example, 500 becomes 600, 1000 becomes 800, and
	 * 700 stays 700.
	 */
	private int getExportChartWidth(ReportChartData chartData) {
		int chartWidth = chartData.getWidth();
		if (chartWidth < MIN_PDF_CHART_WIDTH)
		{
			return MIN_PDF_CHART_WIDTH;
		}
		if (chartWidth > 800)
		{
			return 800;
		}
		return chartWidth;
	}
	
	/**
	 * Gives 30% of the clamped export width, but never less than 230. An 800px export gives 240,
	 * and a 600px export gives 180, which is raised to 230.
	 */
	private int getLeftChartWidth(ReportChartData chartData){
		if((getExportChartWidth(chartData)*0.3)>MIN_LEFT_CHART_WIDTH){
			return (int)(getExportChartWidth(chartData)*0.3);
		}else{
			return MIN_LEFT_CHART_WIDTH;
		}
	}

	/**
	 * Keeps a 2:1 aspect ratio over the clamped width, so 600 gives 300 and 800 gives 400. The
	 * left chart uses the same height so the two images line up when joined.
	 */
	private int getExportChartHeight(ReportChartData chartData)
	{
		return (400 * getExportChartWidth(chartData) / 800);
	}

	/**
	 * Writes each non-empty caption as its own paragraph, then a full-width table. A table with no
	 * columns produces captions only.
	 */
	private void appendTableDataToDocument(Document document, ReportTableData tableData, BaseFont baseFont, Font contentFont) throws DocumentException {
		Paragraph paragraph = null;
		if(!StringUtil.isEmptyOrNull(tableData.getTableDescription())) {
			paragraph = new Paragraph(tableData.getTableDescription(), contentFont);
			document.add(paragraph);				
		}
		
		if(!StringUtil.isEmptyOrNull(tableData.getTableHeading())) {
			paragraph = new Paragraph(tableData.getTableHeading(), contentFont);
			document.add(paragraph);				
		}
		
		if(!StringUtil.isEmptyOrNull(tableData.getFilterString())) {
			paragraph = new Paragraph(tableData.getFilterString(), contentFont);
			document.add(paragraph);				
		}
		
		if(!StringUtil.isEmptyOrNull(tableData.getTablePaging())) {
			paragraph = new Paragraph(tableData.getTablePaging(), contentFont);
			document.add(paragraph);				
		}
		
		List<String> columnNames = tableData.getColumnsNames();
		int columnNumber = columnNames.size();
		if(columnNumber > 0) {
			Font columnTitleFont = new Font(baseFont, 10, Font.BOLD);
			Font cellContentFont = new Font(baseFont, 9);
			
			PdfPTable table = new PdfPTable(columnNumber);
			table.setWidthPercentage(100);
			table.setSpacingBefore(10);
			for(String columnName : columnNames) {
				Paragraph titleCell = new Paragraph(columnName, columnTitleFont);				
				PdfPCell tableCell = new PdfPCell(titleCell);
				tableCell.setHorizontalAlignment(Element.ALIGN_CENTER);
				table.addCell(tableCell);
			}
			
			List<ReportRowItem> tableRows = tableData.getRowList();
			for(ReportRowItem row : tableRows) {
				for (int c = 0; c < columnNumber; c++) {
					// Cells are read by column index, so each row is cut to the header's column
					// count.
					Paragraph contentCell = new Paragraph(row.getValue(c), cellContentFont);
					PdfPCell tableCell = new PdfPCell(contentCell);
					table.addCell(tableCell);
				}
				// completeRow fills out a row that ended short so the next row starts at the first
				// column.
				table.completeRow();
			}
			
			document.add(table);			
		}
	}
	
	/*
	 * Generate a zip file that includes a html file and images.(non-Javadoc)
	 * @see com.ca.arcserve.edge.app.report.webservice.dashboard.IReportExportService#exportHTMLReport(com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportData)
	 */
	public String exportHTMLReport(ReportData reportData) throws EdgeServiceFault {
		// Steps must run in this order: render the HTML, which also renders chart images and fills
		// both lists, then save the page, zip everything, and delete the temporary files. Only the
		// zip stays in the temp directory, and only its name is returned.
		if(reportData == null){						
			logger.error("The report data is empty.");
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.Common_Service_General, "The report data is empty.");
		}
		
		String reportName = getReportNamePrefix(reportData);
		// The HTML file and the zip share the same timestamped prefix, so a page and its archive
		// can be matched up.
		File zipFile = new File(CommonUtil.getReportFileTempDir(), reportName + ".zip");
		try {
			List<String> zipFileList = new ArrayList<String>();
			List<String> deleteFileList = new ArrayList<String>();
			String htmlString = ConvertReportDataToHtml(reportData,zipFileList,deleteFileList,defaultHtmlStrategy);
			
			File htmlFile = new File(CommonUtil.getReportFileTempDir(), reportName + ".html");
			CommonUtil.saveStringToFile(htmlString,htmlFile.getAbsolutePath());
			// The HTML file goes on both lists: it is needed inside the zip and not needed
			// afterwards.
			deleteFileList.add(htmlFile.getAbsolutePath());
			zipFileList.add(htmlFile.getAbsolutePath());

			compress(zipFileList,zipFile.getAbsolutePath());
			
			DeleteFileList(deleteFileList);
		} catch (Exception e) {
			logger.error("Failed to generate html format report.", e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.Common_Service_General, "Failed to generate the html report.");
		}
		return zipFile.getName();
	}
	/**
	 * Renders with a caller-chosen strategy into throwaway lists and returns only the HTML string.
	 * No zip is built, and any failure becomes a general fault.
	 */
	public String generateHtmlMainBody(ReportData reportData,IReportExportService.IHtmlGenStrategy newStrategy) throws EdgeServiceFault{
		String mainBody = "";
		try{
		mainBody = ConvertReportDataToHtml(reportData, new ArrayList<String>(), new ArrayList<String>(), newStrategy);
		}catch (Exception e) {
			logger.error("Failed  generate html main body for print or email mainbody", e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.Common_Service_General,
					"Failed  generate the html main body.");
		}
		return mainBody;
	}
	/*
	 * The strategy parameter used to set which to generate.
	 */
	public String ConvertReportDataToHtml(ReportData reportData, List<String> zipFileList, List<String> deleteFileList,IReportExportService.IHtmlGenStrategy strategy){
		StringBuilder htmlStringBuilder = new StringBuilder();
		if(reportData.isScheduleReport()){
			htmlStringBuilder.append(getSchedulerEmailHeader(reportData));
			htmlStringBuilder.append("<br>");

			for(ReportItem reportItem : reportData.getReportList()) {
				htmlStringBuilder.append("<hr>");
				// The anchor name is built from the report type's display name by the same
				// generateValidName call the header list uses for its href. This is what keeps the
				// header links pointing at these sections.
				String reportName = generateValidName(ScheduleEmailBuilderFactory.getReportName(ReportType.parseInt(reportItem.getReportID())));
				htmlStringBuilder.append("<a name=\""+reportName+"\"></a>");

				htmlStringBuilder.append("<h1 class=\"mid_title\" align='left'>" + reportItem.getTitle() + "</h1>\n");
				htmlStringBuilder.append("<p>" + reportItem.getDescription() + "</p>\n");
				htmlStringBuilder.append("<p>" + htmlEscape(reportItem.getFilterString()) +"</p>\n");
				if(reportItem.getSpecificFilters() != null) {
					htmlStringBuilder.append(createHTMLTable(reportItem.getSpecificFilters()));
				}
				htmlStringBuilder.append(buildHtmlContent(reportItem,zipFileList,deleteFileList,strategy));
				htmlStringBuilder.append("<p align=\"right\"><a href=\"#top\" class=\"report\">" + DashboardUIMessageFactory.getUIConstants().BackToTop() + "</a></p>");
				htmlStringBuilder.append("<br>");
			}
			// The footer closes the body and html elements that getSchedulerEmailHeader opened.
			htmlStringBuilder.append(getSchedulerEmailFooter());
		}
		else{
			// Assumes a non-empty report list; the ad-hoc path exports a single report.
			ReportItem reportItem = reportData.getReportList().get(0);
			if(!strategy.isOnlyHtmlBody()){
				String htmlHead = "<html><head><meta http-equiv='content-type' content='text/html; charset=UTF-8'> <title>"+reportItem.getTitle()+"</title>" + EMAIL_HTML_CSS + "</head><body>";
				htmlStringBuilder.append(htmlHead);				
			}
			htmlStringBuilder.append("<h1 class=\"mid_title\" align='center'>" + reportItem.getTitle() + "</h1>\n");
			htmlStringBuilder.append("<p align='right'>" + reportData.getUTCTime() + "</p>\n");
			htmlStringBuilder.append("<p align='right'>" + reportData.getTime() + "</p>\n");
			htmlStringBuilder.append("<p>" + reportItem.getDescription() + "</p>\n");
			htmlStringBuilder.append("<p>" + htmlEscape(reportItem.getFilterString())+ "</p>\n");
			
			if(reportItem.getSpecificFilters() != null) {
				htmlStringBuilder.append(createHTMLTable(reportItem.getSpecificFilters()));
			}

			htmlStringBuilder.append(buildHtmlContent(reportItem,zipFileList,deleteFileList,strategy));
			if(!strategy.isOnlyHtmlBody()){
				htmlStringBuilder.append("</body></html>");				
			}

		}
		return htmlStringBuilder.toString();
	}
	
	private String getSchedulerEmailHeader(ReportData reportData) {
		List<Integer> reportIDList = new ArrayList<Integer>();
		for(ReportItem report : reportData.getReportList()) {
			reportIDList.add(report.getReportID());
		}
		return getSchedulerEmailHeader(reportData.getMailSubject(), reportData.getMailComment(), reportData.getTime(), reportData.getUTCTime(), reportIDList);
	}
	
		
	/**
	 * The ampersand is replaced first, so the entities added by the later replacements are not
	 * escaped a second time. For example, "a<b" becomes "a&lt;b". Null is returned unchanged.
	 */
	public static String htmlEscape(String html) {
		if (html == null) {
			return html;
		}
		return html.replaceAll("[&]", "&amp;").replaceAll("[<]", "&lt;").
				replaceAll("[>]", "&gt;").replaceAll("[\"]", "&quot;").replaceAll("[']", "&#39;");
	}


	/**
	 * Builds the opening of the email HTML, including the html and head elements, the CSS,
	 * branding bars, subject, host, time and comment. It ends with a list of links, one per report
	 * ID. A null subject becomes empty and a null comment becomes a bracketed "no comments" label.
	 */
	public static String getSchedulerEmailHeader(String emailSubject, String mailComment, String mailTime, String timeZone, List<Integer> reportIDList)
	{
		String EmailScheduling_EmailTemplate_TopTitle = DashboardUIMessageFactory.getUIConstants().emailScheduling_EmailTemplate_TopTitle();
		String EmailScheduling_EmailTemplate_Label_PrimaryServer = DashboardUIMessageFactory.getUIConstants().emailScheduling_EmailTemplate_Label_PrimaryServer();
		String EmailScheduling_EmailTemplate_Label_GeneratedTime = DashboardUIMessageFactory.getUIConstants().emailScheduling_EmailTemplate_Label_GeneratedTime();
		String EmailScheduling_EmailTemplate_ReportListTitle = DashboardUIMessageFactory.getUIConstants().emailScheduling_EmailTemplate_ReportListTitle();
		
		String primaryServer = getHostName();
		String TimeZoneInfo = timeZone;
		
		if(emailSubject == null) {
			emailSubject = "";
		}
		if(mailComment == null) {
			mailComment = "[" + DashboardUIMessageFactory.getUIConstants().noComments() +"]";
		}
		
	    String emailContent = "";
	    
	    emailContent += "<html><head><meta http-equiv='content-type' content='text/html; charset=UTF-8'> <title>" + htmlEscape(emailSubject) + "</title>" + EMAIL_HTML_CSS + "</head><body>";
	    
        emailContent += "<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" width=\"100%\">";
        emailContent += " <tr><td><span class=\"top_title\">";
        emailContent += EmailScheduling_EmailTemplate_TopTitle;
        emailContent += "</span></td></tr>";
        emailContent += "<tr height=\"1\"><td></td></tr>";
        emailContent += "<tr height=\"6\"><td width=\"66\" bgcolor=\"#0084c9\"></td>";
        emailContent += "<td width=\"34\" bgcolor=\"#339e35\"></td></tr>";
        emailContent += "<tr height=\"24\"><td></td></tr></table>";

        emailContent += "<a name=\"top\"></a>";
        emailContent += "<span class=\"title\">";
        emailContent += htmlEscape(emailSubject);
        emailContent += "</span>";
        
        emailContent += "<br>&nbsp;</br>";
        emailContent += "<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">";
        emailContent += "<tr><td>";
        emailContent += EmailScheduling_EmailTemplate_Label_PrimaryServer;
        emailContent += "</td><td width=\"15\"></td><td>";
        // Falls back to an empty string when the local host name cannot be resolved; see
        // getHostName.
        emailContent += primaryServer;
        emailContent += "</td></tr>";
        emailContent += "<tr><td>";
        emailContent += EmailScheduling_EmailTemplate_Label_GeneratedTime;
        emailContent += "</td><td></td><td>";
        emailContent += mailTime;
        emailContent += "&nbsp;&nbsp;";
        emailContent += TimeZoneInfo;
        emailContent += "</td></tr><tr><td>";
        emailContent += "</td></tr><tr><td>";
        emailContent += "</td></tr></table>";        
        
        
        // email comment.
        emailContent += "<br>";
        emailContent += htmlEscape(mailComment);
        emailContent += "\r\n\t\t\r\n\t    ";
        
        
	    //Show selected report IDs for some base ones and extra ones.
	    int nReportTotalCount = reportIDList.size();
	    Logger.getLogger(ReportExportServiceImpl.class).info("@[nReportTotalCount]:" + nReportTotalCount);
	    if (nReportTotalCount > 0) {
	    	emailContent += "<p><b>";
	    	emailContent += EmailScheduling_EmailTemplate_ReportListTitle;
	    	emailContent += "</b></p><ul>";
	    	for(int reportID : reportIDList) {
	    		// Each link target is the sanitized report name, which must equal the anchor
	    		// ConvertReportDataToHtml writes for that report.
	    		String repotrName = ScheduleEmailBuilderFactory.getReportName(ReportType.parseInt(reportID));
	    		String validName = generateValidName(repotrName);
	    		emailContent += "<li class=\"report\"><a href=\"#";
	    		emailContent += validName;
	    		emailContent += "\" class=\"report\">";
	    		emailContent += repotrName;
	    		emailContent += "</a></li>";
	    	}
	    	emailContent += "</ul>";
	    	
	    }
	    
	    return emailContent;
	}
	
	/**
	 * Replaces each run of brackets, quotes, slashes, separators, wildcards or whitespace with a
	 * single underscore. This keeps names usable both as file names and as HTML anchors. A null
	 * name is not handled.
	 */
	private static String generateValidName(String name) {
		name = name.replaceAll("[()<>:+\\-\\&\"'\\/\\*\\?\\|\\s\\\\]+" , "_");
		return name;
	}
	


	private static String getSchedulerEmailFooter()
	{
		String EmailScheduling_EmailTemplate_Footer = DashboardUIMessageFactory.getUIConstants().emailScheduling_EmailTemplate_Footer();
		
	    String emailContent ="<br/><br/><table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" width=\"100%\">";
        emailContent += "<tr height=\"1\" bgcolor=\"#cccccc\"><td colspan=\"100\"></td></tr>";
        emailContent += "<tr height=\"2\"><td colspan=\"100\"></td></tr><tr>";
        emailContent += "<td><span class=\"footer\">";
        emailContent += EmailScheduling_EmailTemplate_Footer;
        emailContent += "</span></td></tr></table></body></html>";

	    return emailContent;
	}

	  /**
	   * Used by the HTML and PDF headers. When the local host cannot be resolved the header shows
	   * an empty name.
	   */
	  private static String getHostName() {
	    String hostname = "";
	    try {
	      InetAddress addr = InetAddress.getLocalHost();
	      hostname = addr.getHostName();
	    } catch (UnknownHostException e) {
	    	//Do nothing here;
	    }	    
	    return hostname;
	  }
	  /**
	   * Each file is stored under its base name only, so two inputs with the same name cause
	   * ZipOutputStream to reject the second. Any failure is logged and turned into a general
	   * fault.
	   */
	  private void compress(List<String> zipFileList,String zipFile) throws EdgeServiceFault {
		   List<File> srcFiles = new ArrayList<File>();
		   for(String filePath:zipFileList){
			   File tmpFile = new File(filePath);
			   srcFiles.add(tmpFile);
		   }
	       byte[] buf = new byte[1024];
	       try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) { //zipFile是打包之后的压缩文件的存放路径
	        for (File tozip : srcFiles) {
	         try (FileInputStream in = new FileInputStream(tozip)) {
	         out.putNextEntry(new ZipEntry(tozip.getName()));
	            // 设置ZipEntry对象
	         int len;
	            while ((len = in.read(buf)) > 0) {  
	                out.write(buf, 0, len);
	            }
	         out.closeEntry();
	         }
	    }
	       }
	       catch (Exception e) {
			logger.error("compress is failed.", e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.Common_Service_General, "Failed to compress the report.");
		}
	   }
	  
	  /**
	   * Results of delete are ignored, and a missing file is skipped without notice.
	   */
	  public void DeleteFileList(List<String> filePaths){
		  for(String filePath:filePaths){
			   File tmpFile = new File(filePath);
			   tmpFile.delete();			   
		   }
	  }

	/**
	 * Returns the default Times-Roman/CP1252 setting when the data carries no locale name or one
	 * that is not in reportSettingMap.
	 */
	private ReportSetting getReportSettingByLocale(ReportData reportData) {
		String currentLocaleName = reportData.getCurrentLocaleName();
		if (StringUtil.isEmptyOrNull(currentLocaleName))
		{
			return DEFAULT_REPORT_SETTING;
		}
		ReportSetting reportSetting = reportSettingMap.get(currentLocaleName.toUpperCase());
		return reportSetting == null ? DEFAULT_REPORT_SETTING : reportSetting;
	}
	
	/**
	 * The fourteen standard PDF fonts, which iText can use by name without a font file on disk.
	 */
	public static final String[] ITEXT_BUILD_IN_FONT = {BaseFont.COURIER, BaseFont.COURIER_BOLD, BaseFont.COURIER_BOLDOBLIQUE,
		BaseFont.COURIER_OBLIQUE, BaseFont.HELVETICA, BaseFont.HELVETICA_BOLD, BaseFont.HELVETICA_BOLDOBLIQUE,
		BaseFont.HELVETICA_OBLIQUE, BaseFont.SYMBOL, BaseFont.TIMES_BOLD, BaseFont.TIMES_BOLDITALIC,
		BaseFont.TIMES_ITALIC, BaseFont.TIMES_ROMAN, BaseFont.ZAPFDINGBATS};
	private boolean isiTextBuildInFont(String fontName)
	{
		for (String buildInFont : ITEXT_BUILD_IN_FONT)
		{
			if (buildInFont.equals(fontName))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Built-in fonts are returned by name. Other fonts are resolved against the system font
	 * directory, keeping any ",index" suffix in the path. If that directory is unknown, the
	 * default built-in font is used instead.
	 */
	private String getFontNameByLocale(ReportData reportData) {
		ReportSetting reportSetting = getReportSettingByLocale(reportData);
		String fontName = reportSetting.getFontName();
		if (!StringUtil.isEmptyOrNull(fontName))
		{
			if (isiTextBuildInFont(fontName))
			{
				return fontName;
			}
			String fontDir = CommonUtil.getSystemFontDir();
			if (fontDir != null)
			{
				File fontFile = new File(fontDir, fontName);
				String fontFilePath = fontFile.getAbsolutePath();
				logger.info("The font name is:" + fontFilePath);
				return fontFilePath;
			}
			else
			{
				logger.error("Failed to get system font dir.");
			}
		}
		return DEFAULT_REPORT_SETTING.getFontName();
	}

	/**
	 * Falls back to the default CP1252 encoding when the chosen setting has none.
	 */
	private String getEncodingByLocale(ReportData reportData) {
		ReportSetting reportSetting = getReportSettingByLocale(reportData);
		if (StringUtil.isEmptyOrNull(reportSetting.getEncoding()))
		{
			return DEFAULT_REPORT_SETTING.getEncoding();
		}
		else
		{
			return reportSetting.getEncoding();
		}
	}
	
	/**
	 * Emits HTML for each content item and records side effects in the two lists. Images that must
	 * go in the zip are added to zipFileList, and freshly rendered images are added to
	 * deleteFileList.
	 */
	public String buildHtmlContent(ReportItem reportItem, List<String> zipFileList, List<String> deleteFileList,IReportExportService.IHtmlGenStrategy strategy) {
		StringBuilder builder = new StringBuilder();
		try{
		for(ReportContentItem content : reportItem.getContent()) {			
			if(content instanceof ReportChartData) {
					 // Each chart has its own try block, so one failing chart is logged and
					 // skipped while the remaining items are still rendered.
					 try{
					 ReportChartData chart = (ReportChartData) content;
					 File leftImageFile = getLeftChartImage(chart);
					 File imageFile = null;
					 if(ChartImageProducer.isChartGenSuccess(chart))
					 {
						 imageFile = getReportTempFile(chart.getImgFileName());
						 if (imageFile == null)
						 {
							logger.warn("image file is outside the report folder : " + chart.getImgFileName());
						 }
						 else if (!imageFile.exists() || !imageFile.isFile())
						 {
							logger.warn("image file not found : " +  imageFile.getAbsolutePath());
							imageFile = null;
						 }
					 }
					 if (imageFile == null && chart.getChartGenError() == null)
					 {
						String xmlString = chart.getChartXmlData();
						String swfFile = chart.getSwfPath();
						// Unlike the PDF path, rendering needs only the XML; the SWF path is
						// passed on even when empty.
						if (!StringUtil.isEmptyOrNull(xmlString))
						{
							ChartGenErrorHolder errorHolder = new ChartGenErrorHolder();
							int chartWidth = getExportChartWidth(chart);
							if (leftImageFile != null && (leftImageFile.exists())){
								chartWidth = chartWidth-getLeftChartWidth(chart);
							}
							String chartImagePath = ChartImageProducer.getInstance().fusionToImage(swfFile, chartWidth,
								getExportChartHeight(chart), xmlString, errorHolder);
							
							if (!StringUtil.isEmptyOrNull(chartImagePath))
							{
								imageFile = new File(chartImagePath);
								deleteFileList.add(chartImagePath);
							}
							else
							{
								chart.setChartGenError(errorHolder);
							}
						}						 
					 }
					 File chartImage = null;
					 // The left chart is joined only when its file exists; otherwise the main
					 // image is used as is, even when it is null.
					 if(leftImageFile!=null&&leftImageFile.exists()){
						 chartImage = joinImage(leftImageFile,imageFile);
					 }else{
						 chartImage = imageFile;
					 }
					if (chartImage != null && (chartImage.exists()))
					{
						// The chart's image name is switched to the final file's base name before
						// the strategy builds its tag. This matches the entry name compress uses
						// inside the zip.
						chart.setImgFileName(chartImage.getName());
					    builder.append(strategy.getImageHtmlTag(reportItem));
						zipFileList.add(chartImage.getAbsolutePath());
					}
					else {
						// The image tag is written even when no image exists, followed by the
						// prerequisite-error block when one applies.
						builder.append(strategy.getImageHtmlTag(reportItem));
						if ((chart.getChartGenError()!=null)&&chart.getChartGenError().isPrerequisiteError())
						{
							builder.append(GenChartErrorHtmlString(chart.getChartGenError()));
						}
						logger.warn("buildHtmlContent(), generate image file failed");
					}
				} catch(Exception e) {
					logger.error("Build ReportChartData html file is failed.", e);
				} 				
			} else if(content instanceof ReportTableData) {
				builder.append(createHTMLTable((ReportTableData)content));
			} else {
				builder.append("<p>" + content.toString() + "</p>\n");
			}
		}
		} catch(Exception e) {
			logger.error("Build html file is failed.", e);
		} 
		return builder.toString();
	}

	/**
	 * Wraps each missing prerequisite in a chart_error span joined by commas, drops the final
	 * comma, and fills the localized message with that list and a help link that opens in a new
	 * window.
	 */
	private String GenChartErrorHtmlString(ChartGenErrorHolder errorHolder){
		String errorDetail="";
		for(String err:errorHolder.getPreRequisiteErrorString()){
			errorDetail+="&nbsp;<span class =\"chart_error\" >"+err+"</span>,";
		}
		if(errorDetail.length()>1){
			errorDetail=errorDetail.substring(0,errorDetail.length()-1);
		}
		String errorHelpLink = "<a href=\""+ChartGenErrorHolder.ChartGenHelpTopic+"\" target=\"_blank\">"+uiConstants.chartGenHelp()+"</a>";
		return "<br/><div >"+uiMsgs.chartGenError(errorDetail, errorHelpLink)+"</div><br/>";
	}

	/**
	 * Static so email builders can reuse it. Captions come first, then a bordered table whose
	 * header comes from the column names. Data cells are HTML-escaped, and each row emits every
	 * cell it holds.
	 */
	public static String createHTMLTable(ReportTableData table) {
		StringBuffer htmlTableString = new StringBuffer("");
		if(!StringUtil.isEmptyOrNull(table.getTableDescription()))
		{
			htmlTableString.append("<p>" + table.getTableDescription() + "</p>");
		}
		if(!StringUtil.isEmptyOrNull(table.getTableHeading()))
		{
			htmlTableString.append("<p>" + table.getTableHeading() + "</p>");
		}
		
		String filters = table.getFilterString();
		if(!StringUtil.isEmptyOrNull(filters))
		{
			htmlTableString.append("<p>" + htmlEscape(filters) + "</p>");
		}
		
		if(!StringUtil.isEmptyOrNull(table.getTablePaging()))
		{
			htmlTableString.append("<p>" + table.getTablePaging() + "</p>");
		}
		
		htmlTableString.append("<p>").append("<table border='1' class='data_table' cellspacing='0' cellpadding='4' width='100%'>").append("<tr>");
		for (String column : table.getColumnsNames()) {
			htmlTableString.append("<th class='data_header'>" + column + "</th>");
		}
		htmlTableString.append("</tr>");
		for (ReportRowItem row : table.getRowList()) {
			htmlTableString.append("<tr>");
			for (String cell : row.getRowItem()) {
				htmlTableString.append("<td class='data_cell'>").append(htmlEscape(cell)).append("</td>");
			}
			htmlTableString.append("</tr>");
		}
		htmlTableString.append("</table></p>");
		return htmlTableString.toString();
	}

	/**
	 * Returns null rather than throwing on null input. Each item is written as a title line with
	 * both times, the description, a line of key-value filters, then every table it holds. A blank
	 * line separates items.
	 */
	public String exportCSVReport(ReportData reportData) throws EdgeServiceFault {
		if(reportData == null){						
			logger.error("The report data is empty.");
			return null;
		}
		
		String resultFileName = null;
		try {
			String rootPath = CommonUtil.getReportFileTempDir();
			resultFileName = getReportNamePrefix(reportData) + ".csv";
			CsvBuilder csvBuilder = new CsvBuilder();
			
			List<ReportItem> reportItemList = reportData.getReportList();
			for (ReportItem reportItem : reportItemList) {
				if (!StringUtil.isEmptyOrNull(reportItem.getTitle())) {
					StringBuffer lineBuf = new StringBuffer();
					lineBuf.append(reportItem.getTitle());
					lineBuf.append(" - ");
					lineBuf.append(reportData.getTime());
					lineBuf.append(" - ");
					lineBuf.append(reportData.getUTCTime());
					csvBuilder.addLine(new String[] { lineBuf.toString() });
				}
				
				if (!StringUtil.isEmptyOrNull(reportItem.getDescription())) {
					csvBuilder.addLine(new String[] { reportItem.getDescription() });
				}
				
				List<ReportFilterItem> filters = reportItem.getFilters();
				if (filters != null && filters.size() > 0) {
					for (ReportFilterItem filter : filters) {
						csvBuilder.addColumn(filter.getFilterKey() + " " + filter.getFilterValue());
					}
					csvBuilder.newLine();
				}
				
				if (reportItem.getSpecificFilters() != null) {
					appendTableDataToCSV(csvBuilder, reportItem.getSpecificFilters());
				}

				for (ReportContentItem reportContentItem : reportItem.getContent()) {
					if (reportContentItem instanceof ReportChartData) {
						ReportChartData chartData = (ReportChartData) reportContentItem;
						// Charts contribute only their underlying table data. Images are not
						// exported to CSV.
						if (chartData.getChartTableData() != null) {
							appendTableDataToCSV(csvBuilder, chartData.getChartTableData());
						}
					} else if (reportContentItem instanceof ReportTableData) {
						ReportTableData tableData = (ReportTableData) reportContentItem;
						appendTableDataToCSV(csvBuilder, tableData);
					}
				}
				for (ReportTableData selectedItemTableData : reportItem.getSelectedItemTableList()) {
					appendTableDataToCSV(csvBuilder, selectedItemTableData);
				}
				csvBuilder.newLine();
			}
			File csvFile = new File(rootPath, resultFileName);
			// Written with a UTF-8 byte order mark, so non-Latin text in titles and cells keeps
			// its encoding when the file is opened.
			CommonUtil.saveStringToFileWithUTF8BOM(csvBuilder.getCsvContent(), csvFile.getAbsolutePath());
		} catch (Exception e) {
			logger.error("Failed to generate CSV format report.", e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.Common_Service_General, "Failed to generate the CSV report.");
		}
		return resultFileName;
	}

	/**
	 * Starts with a blank line to separate the block from the previous one, and adds a blank line
	 * after each caption. Header and rows are written only when there is at least one column.
	 */
	private void appendTableDataToCSV(CsvBuilder csvBuilder, ReportTableData tableData) {
		csvBuilder.newLine();
		if (!StringUtil.isEmptyOrNull(tableData.getTableDescription())) {
			csvBuilder.addLine(new String[] { tableData.getTableDescription() });
			csvBuilder.newLine();
		}
		if (!StringUtil.isEmptyOrNull(tableData.getTableHeading())) {
			csvBuilder.addLine(new String[] { tableData.getTableHeading() });
			csvBuilder.newLine();
		}

		if (!StringUtil.isEmptyOrNull(tableData.getFilterString())) {
			csvBuilder.addLine(new String[] { tableData.getFilterString() });
			csvBuilder.newLine();
		}

		if (!StringUtil.isEmptyOrNull(tableData.getTablePaging())) {
			csvBuilder.addLine(new String[] { tableData.getTablePaging() });
			csvBuilder.newLine();
		}

		List<String> columnNames = tableData.getColumnsNames();
		int columnNumber = columnNames.size();
		if (columnNumber > 0) {
			csvBuilder.addLine(columnNames);
			List<ReportRowItem> tableRows = tableData.getRowList();
			for (ReportRowItem row : tableRows) {
				csvBuilder.addLine(row.getRowItem());
			}
		}
	}

	@Override
	public String exportXMLReport(ReportData reportData) throws EdgeServiceFault {
		return "";
	}
	
	/**
	 * Writes the subject, host, generated time and comment, then one underlined link per report.
	 * Each link points at the "report" + id anchor that exportPDFReport writes before that item's
	 * title. An empty comment, not just a null one, is replaced by the "no comments" label.
	 */
	private void appendMailHeaderToDocument(ReportData reportData, Document document, BaseFont baseFont) throws DocumentException{

		Paragraph emailSubject = new Paragraph(reportData.getMailSubject(), new Font(baseFont, 16, Font.BOLD));
		emailSubject.setAlignment(Element.ALIGN_LEFT);
		document.add(emailSubject);
		
		Font contentFont = new Font(baseFont, 10);
		String primaryServerLabel = DashboardUIMessageFactory.getUIConstants().
												emailScheduling_EmailTemplate_Label_PrimaryServer();
		String primaryServerString = primaryServerLabel + " " + getHostName();
		Paragraph primaryServer = new Paragraph(primaryServerString, contentFont);
		primaryServer.setAlignment(Element.ALIGN_LEFT);
		document.add(primaryServer);
		
		String generatedTimeLabel = DashboardUIMessageFactory.getUIConstants().
												emailScheduling_EmailTemplate_Label_GeneratedTime();
		String generatedTime = generatedTimeLabel + " " + reportData.getTime() + " " + reportData.getUTCTime();
		Paragraph timeInfo = new Paragraph(generatedTime, contentFont);
		timeInfo.setAlignment(Element.ALIGN_LEFT);
		document.add(timeInfo);
		
		String mailComment = reportData.getMailComment();
		
		if (StringUtil.isEmptyOrNull(mailComment)){
			mailComment = "[" + DashboardUIMessageFactory.getUIConstants().noComments() +"]";
		}
		
		Paragraph mailCommentText = new Paragraph(mailComment, new Font(baseFont, 10));
		mailCommentText.setAlignment(Element.ALIGN_LEFT);
		document.add(mailCommentText);
		
		document.add(Chunk.NEWLINE);
		
		int nReportTotalCount = reportData.getReportList().size();
		if (nReportTotalCount > 0) {
			String reportListDescription = DashboardUIMessageFactory.getUIConstants().emailScheduling_EmailTemplate_ReportListTitle();
			Paragraph reportListTitle = new Paragraph(reportListDescription, contentFont);
			reportListTitle.setAlignment(Element.ALIGN_LEFT);
			document.add(reportListTitle);
			for(ReportItem reportItem : reportData.getReportList()) {
				Chunk c = new Chunk(reportItem.getTitle(), new Font(baseFont, 8));
				c.setUnderline(0.5f, -1f);
				Anchor internallink = new Anchor(c);
				internallink.setReference("#report" + reportItem.getReportID());
				document.add(internallink);
				document.add(Chunk.NEWLINE);
			}
		}
		
		document.add(Chunk.NEWLINE);		
	}
	/**
	 * Renders the left chart only when left-chart data is present, using the left-chart width and
	 * the shared export height. A non-empty name is returned as a File even if that file does not
	 * exist, so callers must check existence before joining.
	 */
	private File getLeftChartImage(ReportChartData chartData) {
		File imaFile =null;
		if(chartData.getLeftChartData()!=null){
			String leftImageFileName = PriceTierForMCPImageProducer.getInstance().generatePriceTierChart(
					chartData.getLeftChartData(), getLeftChartWidth(chartData), getExportChartHeight(chartData));
			if (!StringUtil.isEmptyOrNull(leftImageFileName))
			{
				imaFile = new File(leftImageFileName);
			}
			if (imaFile == null || !imaFile.exists()){
				logger.warn("getLeftChartImage(), generate left image file fail.");
			}
		}
		return imaFile;
	}
}
