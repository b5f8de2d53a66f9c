/*
 * Sends scheduled report emails as a scheduler callback. init loads the schedules from the DAO and
 * registers the IDs of named ones against the singleton. The scheduler then calls run, which
 * records the run, loads each email definition with its report parameters and passes them to
 * processScheduledEmail. That method builds the body through ScheduleEmailBuildProxy, attaches
 * exported files chosen by a bitmask and sends the mail. It deletes the temporary files in a
 * finally block, and after the emails run always triggers auto discovery and returns 0.
 */
package com.ca.arcserve.edge.app.report.schedulers;

import com.ca.arcserve.edge.app.base.appdaos.EdgeScheduler_EmailReport;
import com.ca.arcserve.edge.app.base.appdaos.EdgeScheduler_Schedule;
import com.ca.arcserve.edge.app.base.appdaos.EdgeScheduler_ScheduleEmail;
import com.ca.arcserve.edge.app.base.appdaos.IEdgeSchedulerDao;
import com.ca.arcserve.edge.app.base.dao.impl.DaoFactory;
import com.ca.arcserve.edge.app.base.scheduler.EdgeSchedulerException;
import com.ca.arcserve.edge.app.base.scheduler.IScheduleCallBack;
import com.ca.arcserve.edge.app.base.scheduler.ISchedulerID2DataMapper;
import com.ca.arcserve.edge.app.base.scheduler.impl.SchedulerUtilsImpl;
import com.ca.arcserve.edge.app.base.schedulers.EdgeDBIDMapper;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.util.CommonUtil;
import com.ca.arcserve.edge.app.base.util.EdgeCMWebServiceMessages;
import com.ca.arcserve.edge.app.base.webservice.IActivityLogService;
import com.ca.arcserve.edge.app.base.webservice.contract.log.ActivityLog;
import com.ca.arcserve.edge.app.base.webservice.contract.log.Module;
import com.ca.arcserve.edge.app.base.webservice.contract.log.Severity;
import com.ca.arcserve.edge.app.base.webservice.contract.scheduler.ScheduleData;
import com.ca.arcserve.edge.app.base.webservice.email.EdgeEmailService;
import com.ca.arcserve.edge.app.base.webservice.log.ActivityLogServiceImpl;
import com.ca.arcserve.edge.app.base.webservice.node.discovery.DiscoveryManager;
import com.ca.arcserve.edge.app.report.schedulers.mailreport.ScheduleEmailBuildProxy;
import com.ca.arcserve.edge.app.report.schedulers.mailreport.ScheduleEmailBuilderFactory;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.EmailAttachmentType;
import com.ca.arcserve.edge.app.report.webservice.dashboard.DashboardResourceReader;
import com.ca.arcserve.edge.app.report.webservice.dashboard.IReportExportService;
import com.ca.arcserve.edge.app.report.webservice.dashboard.ReportExportServiceImpl;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import org.apache.log4j.Logger;

public class EmailSchedulerJob implements IScheduleCallBack {
	Locale currentLocale = null;
	private static Logger _log = Logger.getLogger(EmailSchedulerJob.class);
	private static IActivityLogService logService = new ActivityLogServiceImpl();
	/**
	 * The single callback object that init registers with the scheduler and getInstance returns.
	 */
	private static EmailSchedulerJob instance = new EmailSchedulerJob();
	private  static IReportExportService reportExportServce = new ReportExportServiceImpl();
	
	public static IScheduleCallBack getInstance() {
		return instance;
	}

	/**
	 * Registers all named schedules with the scheduler.
	 */
	public static void init() {
		ArrayList<Integer> scheduleIDs = new ArrayList<Integer>();
		List<EdgeScheduler_Schedule> schedules = new ArrayList<EdgeScheduler_Schedule>();
		IEdgeSchedulerDao scheduleDao = DaoFactory
				.getDao(IEdgeSchedulerDao.class);
		scheduleDao.as_edge_schedule_list(0, schedules);
		for (EdgeScheduler_Schedule schedule : schedules) {
			// Schedules with a null name are not registered.
			if(schedule.getName() != null)
				scheduleIDs.add(Integer.valueOf(schedule.getID()));
		}

		ActivityLog activityLog = new ActivityLog();
		activityLog.setModule(Module.ReportEmailScheduler);
		activityLog.setSeverity(Severity.Error);

		try {
			SchedulerUtilsImpl.getInstance().registerIDs(instance, scheduleIDs);
		} catch (EdgeSchedulerException e) {
			// Error code -8 is kept out of the activity log, but it still reaches the debug log
			// below like every other scheduler error.
			if (e.getErrorCode() == -8)
			{
				// error code -8 is not written to the activity log
			}
			else
			{
				activityLog.setMessage(EdgeCMWebServiceMessages.getResource("Email_Scheduler_error") + e.getMessage());
				activityLog.setTime(new Date());
				try {
					logService.addLog(activityLog);
				} catch (EdgeServiceFault e1) {
					e1.printStackTrace();
				}
			}
			_log.debug("[Email Scheduler Job init Exception]" + e.getMessage());
		}
	}

	public  int run(ScheduleData scheduleData, Object arg) {

		try {
			_log.info("[Email Scheduler Job is running]");
			String scheduleNameAndTime = scheduleData.getScheduleName();
			Date now = new Date(System.currentTimeMillis());
			scheduleNameAndTime = scheduleNameAndTime + now.toString();
			_log.debug("+++++++++++++" + scheduleNameAndTime + "+++++++++++++++++++++++++");

			// Acted Times
			IEdgeSchedulerDao scheduleDao = DaoFactory
					.getDao(IEdgeSchedulerDao.class);
			// The run count is raised on the passed ScheduleData and saved with the current time
			// before any mail is built. A send that fails later still counts as a run.
			int actedTimes = scheduleData.getActedTimes();
			actedTimes++;
			scheduleData.setActedTimes(actedTimes);
			int scheduleID = scheduleData.getScheduleID();
			scheduleDao.as_edge_schedule_update_for_scheduler(scheduleID,
					new Date(), actedTimes);

			// E-Mail Schedule Info List
			List<EdgeScheduler_ScheduleEmail> emailSheduleInfos = new ArrayList<EdgeScheduler_ScheduleEmail>();

			// E-mail Report List
			List<EdgeScheduler_EmailReport> reportParams = new ArrayList<EdgeScheduler_EmailReport>();

			emailSheduleInfos.clear();

			scheduleDao.as_edge_scheduleemail_list_by_scheduleid(scheduleID,
					emailSheduleInfos);

			_log.info("new scheduled Email Job: " + scheduleID);

			// An EdgeServiceFault rethrown by processScheduledEmail leaves this loop, so the later
			// emails of the schedule are skipped for this run.
			for (EdgeScheduler_ScheduleEmail emailData : emailSheduleInfos) {
				int emailID = emailData.getID();

				scheduleDao.as_edge_emailreport_list_by_emailid(emailID,
						reportParams);

				processScheduledEmail(emailData, reportParams);
			}

		} catch (Throwable e) {
			_log.error(e.getMessage(), e);
		}
		
		try
		{
			// Runs after email processing whatever its outcome; its own catch keeps a discovery
			// failure from changing the result of 0.
			DiscoveryManager.getInstance().doAutoDiscovery();
		}
		catch(Throwable t)
		{
			_log.warn(t.getMessage(), t);
		}
		return 0;

	}

	public void processScheduledEmail(EdgeScheduler_ScheduleEmail emailData,
			List<EdgeScheduler_EmailReport> reportParams) throws EdgeServiceFault {

		List<String> deleteFileList = null;
		try {

			// The builder factory gets the format locale before the proxy builds the content.
			Locale locale = Locale.getDefault(Locale.Category.FORMAT);
			_log.debug("Current Locale Langauge: " + locale.getLanguage());
			ScheduleEmailBuilderFactory.setLocale(locale);

			// Get mail-time
			Date currentDate = new Date();
			SimpleDateFormat format = new SimpleDateFormat(
					DashboardResourceReader
							.getDateFormat("timeDateFormat"));
			String mailTime = format.format(currentDate).toString();

			// Create mail-subject, add mail-time
			String strMailSubject = emailData.getMailSubject();
			if (strMailSubject == null) {
				strMailSubject = "";
			}

			// The subject joins the stored subject (empty if null) with the formatted send time.
			String mailSubject = EdgeCMWebServiceMessages.getMessage(
					"EDGEMAIL_SUBJECT_WITH_DATETIME", new Object[] {
							strMailSubject, mailTime });

			// Generate mail content
			ScheduleEmailBuildProxy proxy = new ScheduleEmailBuildProxy(
					emailData, reportParams, mailTime);
			MimeMultipart multipart = proxy.generateMailMainText();
			ReportData reportData =  proxy.getReportData();
			// The proxy's own temporary files and the attachment paths share one list, so the
			// finally block removes both. A failure before this line leaves the list null, which
			// deleteFile ignores.
			deleteFileList = proxy.getDeleteFileList();
			List<String> attachFilelist = doAttachFile(emailData.getAttachment(), reportData, multipart);
			deleteFileList.addAll(attachFilelist);
			// Send e-mail
			_log.info("[SendMailWithScheduledEmail]:" + mailSubject
					+ " finish data buil,d start send!");

			EdgeEmailService
					.GetInstance()
					.sendMailForReportEmail(mailSubject, emailData.getPriority(),
							emailData.getToAddresses(),
							emailData.getCCAddresses(), multipart,Module.ReportEmailScheduler);

			_log.info("[SendMailWithScheduledEmail]:" + mailSubject
					+ " Finished");

		} catch (EdgeServiceFault e) {
			_log.error(e.getMessage(), e);
			// Only EdgeServiceFault reaches the caller; any other Throwable is just logged, and
			// the caller goes on.
			throw e;

		}catch (Throwable e) {
			_log.error(e.getMessage(), e);	
		}finally
		{
			// Runs after both success and failure, so exported files do not stay in the temp
			// directory.
			deleteFile(deleteFileList);
		}

	}

	public ISchedulerID2DataMapper getID2DataMapper() {

		return EdgeDBIDMapper.getInstance();
	}
	
	/**
	 * The attachment value is a bitmask checked in the order PDF, HTML, CSV, XML, and each
	 * selected type is exported and attached. An EdgeServiceFault from one export skips the later
	 * types, but files already attached stay in the returned list for deletion.
	 */
	public static List<String> doAttachFile(int attachment,ReportData reportData, MimeMultipart multipart) {
		
		List<String> deleteFileList = new LinkedList<String>();
		try {
			if (EmailAttachmentType.hasAttachmentType(attachment, EmailAttachmentType.PDF)) {
				String fileName = reportExportServce.exportPDFReport(reportData);
				attachFile(multipart,fileName,deleteFileList);	
			}
			if (EmailAttachmentType.hasAttachmentType(attachment, EmailAttachmentType.HTML)) {
				String fileName = reportExportServce.exportHTMLReport(reportData);	
				attachFile(multipart,fileName,deleteFileList);	
			}
			if (EmailAttachmentType.hasAttachmentType(attachment, EmailAttachmentType.CSV)) {
				String fileName = reportExportServce.exportCSVReport(reportData);
				attachFile(multipart,fileName,deleteFileList);	
			}
			if (EmailAttachmentType.hasAttachmentType(attachment, EmailAttachmentType.XML)) {
				String fileName = reportExportServce.exportXMLReport(reportData);
				attachFile(multipart,fileName,deleteFileList);	
			}
			
		} catch (EdgeServiceFault e) {
			_log.error("doAttachFile() failed! ",e);
		}
		return deleteFileList;
	}
	
	private static void attachFile(MimeMultipart multipart,String fileName,List<String> deleteFileList) {
		
		// Export methods return a bare file name, which is resolved against the report temp
		// directory.
		File file = new File(CommonUtil.getReportFileTempDir(), fileName);
		if (file.exists() && file.isFile()) {
			MimeBodyPart attachmentPart = new MimeBodyPart();
			try {
				FileDataSource fds = new FileDataSource(file);
				attachmentPart.setDataHandler(new DataHandler(fds));
				// The file name is MIME-encoded as UTF-8 with base64 ("B") so that non-ASCII names
				// survive in the part header.
				attachmentPart.setFileName(MimeUtility.encodeText(fds.getName(), "utf-8", "B"));
				
				multipart.addBodyPart(attachmentPart);
				// remember the file so it is deleted after sending
				deleteFileList.add(file.getAbsolutePath());
			} catch (Exception e) {
				_log.error("attachFile() failed.", e);
			}
		}
		else {
			// A missing export is only logged; the mail is still sent without that attachment.
			_log.info("file doesnot exit :"
					+ file.getAbsolutePath());
		}
	}

	public static void deleteFile(List<String> deleteFileList) {

		// A null or empty list does nothing; the result of each delete is ignored, so a file that
		// cannot be removed is skipped without notice.
		if (deleteFileList != null && !deleteFileList.isEmpty()) {
			for (String item : deleteFileList) {
				File file = new File(item);
				if (file.exists() && file.isFile()) {
					file.delete();
				}
			}
		}

	}
}
