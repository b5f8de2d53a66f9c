/*
 * Serves the paged alert report. It reads alert rows through the DAO, filtered by the request
 * parameter and ordered and paged by the paging config, then converts each database row into a
 * report model. A date window is sent only when a positive day count is requested; otherwise both
 * dates go to the query as null. Acknowledging an alert is a single DAO call by id.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import com.ca.arcflash.webservice.edge.email.CommonEmailInformation;
import com.ca.arcserve.edge.app.base.dao.impl.DaoFactory;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.webservice.contract.common.AlertEventType;
import com.ca.arcserve.edge.app.base.webservice.contract.common.AlertModelInDB;
import com.ca.arcserve.edge.app.base.webservice.contract.jobhistory.JobStatus;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.IAlertReportDao;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.AlertReportModel;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.AlertReportParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingConfig;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingResult;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportJobStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlertReportServiceImpl extends BaseReportServiceImpl implements
		IAlertReportService {

	/**
	 * Obtained once in the constructor from DaoFactory; both public methods delegate their
	 * database work to it.
	 */
	private IAlertReportDao dao;

	public AlertReportServiceImpl() {
		dao = DaoFactory.getDao(IAlertReportDao.class);
	}

	public ReportCommonPagingResult<AlertReportModel> getAlertReportList(
			ReportCommonPagingConfig pagingConfig,
			AlertReportParameter parameter) throws EdgeServiceFault {
		ReportCommonPagingResult<AlertReportModel> result = new ReportCommonPagingResult<AlertReportModel>();
		// One-element array used as an out parameter: the DAO writes the total row count into slot
		// 0, while alertReportList is filled in place.
		int total_cnt[] = new int[1];
		DataWrapper<Date> endDate = new DataWrapper<Date>(null);
		DataWrapper<Date> startDate = new DataWrapper<Date>(null);
		// With a day count of zero or less, both wrappers keep null. Otherwise each gets a current
		// Date before the inherited helper receives them to set the range.
		if (parameter.getLastDays() > 0) {
			startDate.data = new Date();
			endDate.data = new Date();
			setStartEndDayFromParameter(startDate, endDate, parameter);
		}
		List<AlertModelInDB> alertReportList = new ArrayList<AlertModelInDB>();
		String sortColumn = pagingConfig.getSortColumnName();
		// A null sort column is replaced by an empty string, so the query never receives null for
		// it.
		if (sortColumn == null) {
			sortColumn = "";
		}
		// Product type is fixed to All. The ascending flag becomes 1 when getAsc() is null or
		// true, and 0 only when it is false.
		dao.as_edge_query_alert_message_list("", parameter.getNamePattern(),
				parameter.getOverAllEventType().getValue(), parameter
						.getJobStatus().getValue(),
				(int) CommonEmailInformation.PRODUCT_TYPE.All.getValue(),
				parameter.getAckType().getValue(), startDate.data,
				endDate.data, pagingConfig.getStartIndex(), pagingConfig
						.getCount(), sortColumn, (pagingConfig.getAsc() == null) ||
				pagingConfig.getAsc() ? 1 : 0, total_cnt,
				alertReportList);
		// Start index is echoed from the request; the total comes from the out slot, not from the
		// size of the returned page.
		result.setStartIndex(pagingConfig.getStartIndex());
		result.setTotalCount(total_cnt[0]);
		result.setData(constructModel(alertReportList));
		return result;
	}

	/**
	 * Copies rows one to one, keeping their order. Integer codes for product type, job status and
	 * event type are parsed into their enum forms on the way.
	 */
	private List<AlertReportModel> constructModel(
			List<AlertModelInDB> dbResult) {
		List<AlertReportModel> retval = new ArrayList<AlertReportModel>();
		for (AlertModelInDB alertDB : dbResult) {
			AlertReportModel al = new AlertReportModel();
			al.setSendHost(alertDB.getSendHost());
			al.setNodeName(alertDB.getNodeName());
			al.setJobType(alertDB.getJobType());
			al.setProductType(CommonEmailInformation.PRODUCT_TYPE
					.parseIntToProductType(alertDB.getProductType()));
			al.setRawEventType(alertDB.getRawEventType());
			al.setJobstatus(ReportJobStatus
					.parseCommonJobStatusToReportJobStatus(JobStatus
							.parse(alertDB.getJobStatus())));
			al.setOverAllEventType(AlertEventType.parseInt(alertDB
					.getOverAllEventType()));
			al.setAlertMessage(alertDB.getAlertMessage());
			al.setId(alertDB.getId());
			al.setIsAcknowledge(alertDB.getIsAcknowledge());
			al.setSendTime(alertDB.getSendTime());
			al.setUpdateTime(alertDB.getUpdateTime());
			al.setAlertSubject(alertDB.getAlertSubject());
			retval.add(al);
		}
		return retval;
	}

	/**
	 * Passes the id straight to the DAO's acknowledge procedure; nothing is read back.
	 */
	public void setAcknowledgeToInvisible(int id) throws EdgeServiceFault {
		dao.as_edge_set_alert_message_acknowledge(id);
	}

}
