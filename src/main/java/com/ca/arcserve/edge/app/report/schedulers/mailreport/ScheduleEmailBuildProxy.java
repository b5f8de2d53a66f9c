/*
 * Builds the body of a scheduled report email as a MIME "related" multipart: one HTML part first,
 * then inline chart images that the HTML refers to by content ID. The constructor fills a shared
 * ReportData with locale, send time, time-zone label, subject and comment. generateMailMainText
 * then gets a builder from ScheduleEmailBuilderFactory for each requested report, adds the report
 * and its chart data to that ReportData, and renders chart images, optionally joined with a
 * left-side price tier chart. Finally it renders the HTML through the export service with an
 * inline-image strategy. Image files it attaches are collected in a list that callers fetch to
 * delete after sending.
 */
package com.ca.arcserve.edge.app.report.schedulers.mailreport;

import com.ca.arcserve.edge.app.base.appdaos.EdgeScheduler_EmailReport;
import com.ca.arcserve.edge.app.base.appdaos.EdgeScheduler_ScheduleEmail;
import com.ca.arcserve.edge.app.base.util.StringUtil;
import com.ca.arcserve.edge.app.base.webservice.contract.chartwrapper.ChartGenErrorHolder;
import com.ca.arcserve.edge.app.report.chart.ChartDataBuilderFactory;
import com.ca.arcserve.edge.app.report.chart.IChartDataBuilder;
import com.ca.arcserve.edge.app.report.chart.imgproduce.ChartImageProducer;
import com.ca.arcserve.edge.app.report.chart.imgproduce.PriceTierForMCPImageProducer;
import com.ca.arcserve.edge.app.report.schedulers.mailreport.emailbuilders.BaseEmailReportBuilder;
import com.ca.arcserve.edge.app.report.ui.client.i18n.DashboardUIMessageFactory;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportChartData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportItem;
import com.ca.arcserve.edge.app.report.webservice.contract.model.DashBoardReportFilterData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportType;
import com.ca.arcserve.edge.app.report.webservice.dashboard.BaseHtmlGenStrategy;
import com.ca.arcserve.edge.app.report.webservice.dashboard.IReportExportService;
import com.ca.arcserve.edge.app.report.webservice.dashboard.ReportExportServiceImpl;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.imageio.ImageIO;
import javax.mail.BodyPart;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;

import org.apache.log4j.Logger;

public class ScheduleEmailBuildProxy
{
    private EdgeScheduler_ScheduleEmail emailData = null;
    private List<EdgeScheduler_EmailReport> reportParams = null;
    private ReportData reportData = new ReportData();
    /**
     * Absolute paths of the image files attached by generateMailMainText; exposed through
     * getDeleteFileList for cleanup once the mail is sent.
     */
    private List<String> deleteFileList = new ArrayList<String>();
    private static Logger _log = Logger.getLogger(ScheduleEmailBuildProxy.class);
    /**
     * Shared by the image part's Content-ID and the HTML img tag; both append the report ID, so
     * report 5 gives Content-ID "<reportChartImg_5>" and src 'cid:reportChartImg_5', and the two
     * must stay identical.
     */
    public static final String imgPrefix = "reportChartImg_";
    /**
     * Lower bound for the left chart's width, which is otherwise 30% of the main image width: an
     * 800 px image gives 240, a 600 px image gives 180 and is raised to 230.
     */
    private static final int MIN_LEFTCHART_WIDTH = 230;
    private static ReportExportServiceImpl reportExportServce = new ReportExportServiceImpl();

    /**
     * HTML strategy for mail: instead of standalone image markup it emits tags that point to the
     * inline MIME parts, and isOnlyHtmlBody returns false because images travel as separate parts.
     */
    private static IReportExportService.IHtmlGenStrategy scheduledHtmlStrategy = new BaseHtmlGenStrategy()
    {

        public String getImageHtmlTag(ReportItem reportItem)
        {
            String imgName = getImageFileName(reportItem);
            // An image tag is emitted only when the strategy finds an image file name for the
            // item, and never for Alert reports; otherwise an empty paragraph keeps the layout.
            if ((!imgName.equals("")) && (reportItem.getReportID() != ReportType.Alert.getId()))
            {
                return "<p>" + "<img src='cid:" + ScheduleEmailBuildProxy.imgPrefix + reportItem.getReportID() + "' alt='' /><br></br>" + "</p>";
            }

            return "<p></p>";
        }

        @Override
        public boolean isOnlyHtmlBody()
        {
            return false;
        }

    };

    /**
     * Calls ScheduleEmailBuilderFactory.getCurrentLocale, which throws NullPointerException if
     * setLocale was not called first; _mailTime is stored as-is as the display time.
     */
    public ScheduleEmailBuildProxy(EdgeScheduler_ScheduleEmail _emailData, List<EdgeScheduler_EmailReport> _reportParams, String _mailTime)
    {
        this.emailData = _emailData;
        this.reportParams = _reportParams;

        this.reportData.setCurrentLocaleName(ScheduleEmailBuilderFactory.getCurrentLocale().toString());
        this.reportData.setTime(_mailTime);
        this.reportData.setUTCTime(timeZoneDetail());
        this.reportData.setScheduleReport(true); // it's schedule report now
        this.reportData.setMailSubject(emailData.getMailSubject());
        this.reportData.setMailComment(emailData.getMailComment());
    }

    /**
     * With an empty report list the returned multipart has no parts. A failure in one report is
     * logged and that report skipped so the rest still appear; a failure while building the HTML
     * is logged and the multipart is returned with whatever parts were added.
     */
    public MimeMultipart generateMailMainText()
    {
        MimeMultipart multipart = new MimeMultipart("related");
        try
        {
            if (this.reportParams.size() > 0)
            {
                List<BodyPart> parts = new ArrayList<BodyPart>();
                for (EdgeScheduler_EmailReport reportParam : this.reportParams)
                {
                    BaseEmailReportBuilder reportContentBuilder = ScheduleEmailBuilderFactory
                            .getReportBuilder(ReportType.parseInt(reportParam.getReportID()));
                    // Report types with no registered builder are skipped without a log entry.
                    if (reportContentBuilder != null)
                    {
                        try
                        {
                            ReportItem newReport = reportContentBuilder.getReportTemplate(reportParam.getReportParam());
                            // The item carries the scheduled report ID so the HTML strategy's cid
                            // reference matches the Content-ID set on the image part below.
                            newReport.setReportID(reportParam.getReportID());
                            this.reportData.addOneReport(newReport);

                            String swfFile = "";
                            String xmlString = "";

                            IChartDataBuilder chartBuilder = ChartDataBuilderFactory.getChartDataBuilder(ReportType.parseInt(reportParam
                                    .getReportID()));
                            // Reports without a chart builder still go into reportData and appear
                            // as text only.
                            if (chartBuilder != null)
                            {
                                try
                                {
                                    DashBoardReportFilterData filterData = reportContentBuilder.getFilterData();
                                    ReportChartData chartData = chartBuilder.getChartData(filterData);
                                    newReport.addContent(chartData);

                                    xmlString = chartData.getChartXmlData();
                                    ChartGenErrorHolder errorHolder = new ChartGenErrorHolder();
                                    // Null XML means no chart for this report: neither an image
                                    // nor an error is recorded.
                                    if (xmlString != null)
                                    {
                                        swfFile = chartBuilder.getSwfPath();
                                        // Charts are rendered at 800x400; a null result means
                                        // rendering failed and the error holder has the details.
                                        String imageFile = ChartImageProducer.getInstance().fusionToImage(swfFile, 800, 400, xmlString, errorHolder);
                                        if (imageFile != null)
                                        {
                                            File file = new File(imageFile);
                                            if (file.exists())
                                            {
                                                File newFile = joinLeftChart(chartData, file);
                                                // Records the final file's name on the chart data,
                                                // which reaches the HTML generator through
                                                // reportData.
                                                chartData.setImgFileName(newFile.getName());
                                                MimeBodyPart imgPart = new MimeBodyPart();

                                                imgPart.setDataHandler(new DataHandler(new FileDataSource(newFile.getAbsoluteFile())));
                                                // Angle brackets are required around a MIME
                                                // Content-ID; the HTML refers to the same value
                                                // without them after "cid:".
                                                imgPart.setContentID("<" + imgPrefix + reportParam.getReportID() + ">");
                                                imgPart.setHeader("Content-Type", ChartImageProducer.getInstance().getImageMimeType());
                                                parts.add(imgPart);

                                                deleteFileList.add(newFile.getAbsolutePath());
                                            }
                                        }
                                        else
                                        {
                                            // Attaches the rendering error to the chart data so
                                            // the HTML can report the failure instead of an image.
                                            chartData.setChartGenError(errorHolder);
                                        }
                                    }

                                }
                                catch (Exception e)
                                {
                                    _log.error("generate chart image failed: " + e.getMessage(), e);
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            _log.error("generate report data failed: " + e.getMessage(), e);
                        }
                    }
                }

                BodyPart messageBodyPart = new MimeBodyPart();
                String emailContents = reportExportServce.generateHtmlMainBody(this.reportData, scheduledHtmlStrategy);
                messageBodyPart.setContent(emailContents, "text/html; charset=utf-8");
                // The HTML is generated only after the loop because it reads the chart data filled
                // in above, and it is put at index 0 because a multipart/related message treats
                // its first part as the root document.
                parts.add(0, messageBodyPart);

                for (BodyPart part : parts)
                {
                    multipart.addBodyPart(part);
                }
            }
        }
        catch (Exception e)
        {
            _log.error(e.getMessage(), e);
        }

        return multipart;
    }

    /**
     * Returns the original image when there is no left chart data, when generating the left chart
     * throws, or when the left file is missing; otherwise returns the file produced by joinPicture
     * from both images.
     */
    public File joinLeftChart(ReportChartData chartData, File imageFile)
    {
        if (chartData.getLeftChartData() == null)
        {
            return imageFile;
        }

        File leftFile = null;
        try
        {
            BufferedImage image = ImageIO.read(imageFile);
            int srcImageWidth = image.getWidth();
            int srcImageHeight = image.getHeight();
            // The left chart matches the main image's height; its width is 30% of the main width
            // with a floor of MIN_LEFTCHART_WIDTH, truncated to int.
            String leftImageFileName = PriceTierForMCPImageProducer.getInstance().generatePriceTierChart(chartData.getLeftChartData(),
                    (int) (srcImageWidth * 0.3 > MIN_LEFTCHART_WIDTH ? srcImageWidth * 0.3 : MIN_LEFTCHART_WIDTH), srcImageHeight);
            if (!StringUtil.isEmptyOrNull(leftImageFileName))
            {
                leftFile = new File(leftImageFileName);
            }
        }
        catch (Exception e)
        {
            _log.error("joinLeftChart(), generate left image file fail.", e);
            return imageFile;
        }

        if (leftFile != null && leftFile.exists())
        {
            return PriceTierForMCPImageProducer.getInstance().joinPicture(leftFile, imageFile);
        }
        else
        {
            _log.warn("joinLeftChart(), left image file does't exist.");
            return imageFile;
        }
    }

    public ReportData getReportData()
    {
        return reportData;
    }

    public List<String> getDeleteFileList()
    {
        return deleteFileList;
    }

    /**
     * Builds the time-zone label shown in the mail. The hours and minutes come from the raw
     * offset, which excludes daylight saving, while the name reflects whether daylight time is in
     * effect now. For +5:30 (19800000 ms), hour is 5 and minute 30, giving utc() + "+05:30 (name)
     * ". For -3:30, hour is -3 and minute 30, and the format supplies the minus sign: "-03:30". A
     * zero offset gives utc() + " (name) ".
     */
    private static String timeZoneDetail()
    {
        TimeZone serverTimeZone = Calendar.getInstance().getTimeZone();
        int offset = TimeZone.getDefault().getRawOffset();
        String timeZoneDisplayName = serverTimeZone.getDisplayName(serverTimeZone.inDaylightTime(new Date()), TimeZone.LONG, Locale.getDefault());
        int hour = offset / 3600000;
        int minute = Math.abs(offset / 60000) % 60;
        String TZname = " (" + timeZoneDisplayName + ")";
        DecimalFormat twoDigitFormat = new DecimalFormat("#00.###");
        twoDigitFormat.setDecimalSeparatorAlwaysShown(false);
        String strTimeZoneLabel = DashboardUIMessageFactory.getUIConstants().utc() + TZname + " ";
        if (hour != 0 || minute != 0)
        {
            strTimeZoneLabel = DashboardUIMessageFactory.getUIConstants().utc()
                    + (hour > 0 ? "+" : "") + twoDigitFormat.format(hour)
                    + ":" + twoDigitFormat.format(minute) + TZname + " ";
        }
        return strTimeZoneLabel;
    }
}
