/*
 * Serves the report dashboard: it lists branch node groups from the DAO, renders report data to
 * HTML, mails it, and fetches database settings from a remote web service. Rendering goes through
 * ReportExportServiceImpl.generateHtmlMainBody with one of two strategies, which differ only in
 * how the report image is referenced. The mail strategy points the image at an inline MIME part,
 * and sendEmail builds that part. The print strategy points it at a servlet URL.
 * getCmDatabaseConfiguration connects, validates the user, and returns settings only when
 * validation succeeds.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import com.ca.arcserve.edge.app.base.dao.impl.DaoFactory;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFaultBean;
import com.ca.arcserve.edge.app.base.webservice.IEdgeCM4EdgeReport;
import com.ca.arcserve.edge.app.base.webservice.client.BaseWebServiceClientProxy;
import com.ca.arcserve.edge.app.base.webservice.client.BaseWebServiceFactory;
import com.ca.arcserve.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.arcserve.edge.app.base.webservice.contract.configuration.DBConfigInfo;
import com.ca.arcserve.edge.app.base.webservice.contract.log.ActivityLog;
import com.ca.arcserve.edge.app.base.webservice.contract.log.Module;
import com.ca.arcserve.edge.app.base.webservice.contract.log.Severity;
import com.ca.arcserve.edge.app.base.webservice.email.EdgeEmailService;
import com.ca.arcserve.edge.app.base.webservice.log.ActivityLogServiceImpl;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.IDashboardCommonDao;
import com.ca.arcserve.edge.app.report.schedulers.EmailSchedulerJob;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportEmailInfo;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportItem;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportNodeGroup;
import com.ca.arcserve.edge.app.report.webservice.contract.util.CommonUtil;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;

import org.apache.log4j.Logger;

public class ReportCommonServiceImpl implements IReportCommonService{
	private IDashboardCommonDao commonDao = DaoFactory.getDao(IDashboardCommonDao.class);
	private BaseWebServiceFactory serviceFactory = new BaseWebServiceFactory();	
	private static Logger logger = Logger.getLogger(ReportCommonServiceImpl.class);	
	private static ReportExportServiceImpl reportExportService = new ReportExportServiceImpl();
	
	/**
	 * Strategy for mail bodies: the image source cid:image matches the Content-ID header "<image>"
	 * that sendEmail sets on the image part. A report with no image file name gets an empty
	 * paragraph instead.
	 */
	private static IReportExportService.IHtmlGenStrategy uiMailhtmlStartegy = new BaseHtmlGenStrategy(){
		private String imgCid = "cid:image";
		
		public String getImageHtmlTag(ReportItem reportItem) {
			String imgName = getImageFileName(reportItem);

			if(imgName.equals("")) {
				return "<p></p>";
			}

			return "<p><img src='"+imgCid+"' alt='' /><br></br></p>";
		}

		public boolean isOnlyHtmlBody() {
			return false;
		}
	};

	/**
	 * Strategy for printable HTML: the image is fetched by a relative request to the file servlet,
	 * named by file name and drawn at a fixed width of 800.
	 */
	private static IReportExportService.IHtmlGenStrategy printhtmlStrategy = new BaseHtmlGenStrategy(){

		private String imgServlet = "service/reportFileServlet";


		public String getImageHtmlTag(ReportItem reportItem) {

			String imgName = getImageFileName(reportItem);

			if(imgName.equals("")) {
				return "<p></p>";
			}

			return "<p><img src='"+ imgServlet+"?fileName="+getImageFileName(reportItem)+"&imagedownload=true' alt='' width='"+800+"' /></p>";
		}

		@Override
		public boolean isOnlyHtmlBody() {
			return true;
		}
	};
	
	@Override
	public List<ReportNodeGroup> getNodeGroupsForReport() throws EdgeServiceFault {		
		List<ReportNodeGroup> groups = new ArrayList<ReportNodeGroup>();
		// The DAO fills the list passed in rather than returning one, so an empty list means no
		// groups were found.
		commonDao.getBranchNodeGroups(groups);
		return groups;
	}

	@Override
	public void sendEmail(ReportEmailInfo emailInfo, String imageFileSavingPath) throws EdgeServiceFault {
		// Collects the paths of every file put into the mail so that the finally block removes
		// them whether sending succeeds or fails.
		List<String> deleteFileList = new LinkedList<String>();
		
		try{
			// The "related" subtype keeps the HTML part and the inline image together, so the
			// cid:image reference in the body can resolve to the image part.
			MimeMultipart multipart = new MimeMultipart("related");		
			// The user's comment is HTML-escaped and placed ahead of the generated report body.
			String mailContent = ReportExportServiceImpl.htmlEscape(emailInfo.getComment()) + reportExportService.generateHtmlMainBody(emailInfo.getReportData(), uiMailhtmlStartegy);

			MimeBodyPart messageBodyPart = new MimeBodyPart();
			messageBodyPart.setContent(mailContent, "text/html; charset=utf-8");
			multipart.addBodyPart(messageBodyPart);
			
			String imageFileName = CommonUtil.getImageFileName(emailInfo.getReportData());			
			if(!StringUtil.isEmptyOrNull(imageFileName)){
				File imageFile = new File(imageFileSavingPath, imageFileName);
				// If the file is missing, is a directory or lies outside the folder, no image part is
				// added and the mail is still sent.
				if(imageFile.exists() && imageFile.isFile() && imageFile.getCanonicalFile().getParentFile().equals(new File(imageFileSavingPath).getCanonicalFile())){
					BodyPart imageBodyPart = new MimeBodyPart();
					
					DataSource imageSource = new FileDataSource( imageFile );
					
					imageBodyPart.setDataHandler(new DataHandler(imageSource));
					// This value must stay in step with imgCid in uiMailhtmlStartegy, or the mail
					// shows a broken image.
					imageBodyPart.setHeader("Content-ID", "<image>");					
					FileNameMap mimemap = URLConnection.getFileNameMap();
					// The MIME type is looked up from the file name's extension, not from the
					// file's contents.
					String mimetype = mimemap.getContentTypeFor(imageFileName);
					imageBodyPart.setHeader("Content-Type",mimetype);
					multipart.addBodyPart(imageBodyPart);
					
					// The saved image is deleted after the mail is sent, so each saved image
					// serves one sendEmail call.
					deleteFileList.add(imageFile.getAbsolutePath());
				}
			}
			
			// Attachment parts are added straight to the same multipart, and the returned paths
			// join the deletion list.
			List<String> attachFileList = EmailSchedulerJob.doAttachFile(emailInfo.getAttachment(),emailInfo.getReportData(),multipart);
			deleteFileList.addAll(attachFileList);
			
			EdgeEmailService.GetInstance().sendMailForReportEmail(emailInfo.getSubject(),emailInfo.getPriority().getValue(), emailInfo.getTo(), emailInfo.getCc(), multipart, Module.ReportEmail);
			
		}catch(EdgeServiceFault e){			
			throw e;

		}catch(Exception e){			
			logger.error(e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.Email_SendFailed, "Send mail failed.");
		}finally{			
			EmailSchedulerJob.deleteFile(deleteFileList);
		}		
	}

	@Override
	public String getPrintHtml(ReportData data) throws EdgeServiceFault {
		return reportExportService.generateHtmlMainBody(data, printhtmlStrategy);
	}

	@Override
	public DBConfigInfo getCmDatabaseConfiguration(String host, int port, String protocol, String domain, String userName, String password) throws EdgeServiceFault {			
		BaseWebServiceClientProxy webService;
		try {
			webService = serviceFactory.getEdgeWebService(protocol, host, port, IEdgeCM4EdgeReport.class);
		} catch (Exception e) {
			EdgeServiceFaultBean faultInfo = new EdgeServiceFaultBean(EdgeServiceErrorCode.Configuration_FailConnect_CM, "Fail connect to CM web service");			
			throw new EdgeServiceFault("", faultInfo);
		}
		
		DBConfigInfo dbConfigInfo = null;
		ActivityLog log = new ActivityLog();
		log.setModule(Module.ReportCommon);
		log.setSeverity(Severity.Error);
		try{
			// When no domain is given, the host name is used as the domain for validation.
			if(StringUtil.isEmptyOrNull(domain)){
				domain = host;
			}		
			
			int result = webService.getBaseService().validateUser(userName, password, domain);
			// Only a validation result of 0 leads to the configuration call. Any other result
			// returns null, not a fault, so callers must check for null.
			if (result == 0){
				dbConfigInfo = ((IEdgeCM4EdgeReport)webService.getService()).getDatabaseConfiguration();
			}
			return dbConfigInfo;
		}catch(EdgeServiceFault e){
			log.setMessage(e.getMessage());
			log.setTime(new Date());
			new ActivityLogServiceImpl().addLog(log);
			throw e;
		}		
	}
}
