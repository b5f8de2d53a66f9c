/*
 * Answers the node backup-status dashboard queries: status totals over the report range, per-day
 * status totals, a paged node list filtered by status and day, and paged job logs. Each method
 * sets a start and end date through inherited helpers, or uses the log parameter directly. It then
 * passes the filters and the default zone's offset to a DAO that fills a list passed in by the
 * caller, plus a one-element total array when paging. The methods then fold or post-process those
 * rows. Status rows are added into five buckets by JSStatusExtention (complete, incomplete,
 * failed, cancelled, not attempted), and any other status is dropped.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import com.ca.arcserve.edge.app.base.dao.impl.DaoFactory;
import com.ca.arcserve.edge.app.base.dao.impl.DaoUtils;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.webservice.contract.jobhistory.JobStatus;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.BarChartDaoData;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.IDashboardCommonDao;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.INodeStatusDao;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.PieChartDaoData;
import com.ca.arcserve.edge.app.report.ui.client.i18n.DashboardUIMessageFactory;
import com.ca.arcserve.edge.app.report.ui.client.i18n.DashboardUIMessages;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.BackupStatusDetail;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.BackupStatusNodeInfo;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.JSStatusExtention;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ProductTypeForReport;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingConfig;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingResult;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportJobsLogRecord;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportNodeLogParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.util.JobRelatedReportUtil;
import com.ca.arcserve.edge.app.report.webservice.dashboard.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.log4j.Logger;

public class NodeStatusServiceImpl extends BaseReportServiceImpl implements
		INodeStatusService {
	private INodeStatusDao dao = DaoFactory
			.getDao(INodeStatusDao.class);
	private IDashboardCommonDao commonDao = DaoFactory
			.getDao(IDashboardCommonDao.class);

	/**
	 * Pattern for the string keys that match bar-chart rows to their day buckets, so the time of
	 * day is ignored.
	 */
	private String FORMAT_DAY = "yyyy-MM-dd";

	protected static DashboardUIMessages uiMessages = DashboardUIMessageFactory
			.getUIMessages();
	private static Logger logger = Logger
			.getLogger(NodeStatusServiceImpl.class);

	@Override
	public BackupStatusDetail queryBackupStatusReport(
			ReportParameter reportParameter) throws EdgeServiceFault {
		// The wrappers act as out-parameters, so the inherited helper can set both dates from the
		// report parameter.
		DataWrapper<Date> endDate = new DataWrapper<Date>(new Date());
		DataWrapper<Date> startDate = new DataWrapper<Date>(new Date());
		this.setStartEndDayFromParameter(startDate, endDate, reportParameter);

		BackupStatusDetail detail = new BackupStatusDetail();
		List<PieChartDaoData> pieRows = new ArrayList<PieChartDaoData>();
		// Passes the local dates as they are (the bar-chart query converts them to UTC), the raw
		// offset with zero DST, status All, and no paging or sort. The total written into the
		// one-element array is not read here.
		this.dao.queryNodeStatusReportPieChartData(1,
				startDate.data, endDate.data, reportParameter.getNamePattern(),
				reportParameter.getTier().getValue(),
				reportParameter.getBranchParameter().getBranchType().getId(),
				reportParameter.getBranchParameter().getBranchId(),
				reportParameter.getGroupFilter().getGroupType().ordinal(),
				reportParameter.getGroupFilter().getGroupSubType(),
				TimeZone.getDefault().getRawOffset(), 0, JobStatus.All
						.getValue(), 0, 0, "", 0, new int[1], pieRows);

		// No rows gives null rather than an all-zero detail, so callers must handle null.
		if (pieRows.size() == 0) {
			logger.info("node status PieChart size:" + pieRows.size()
					+ " No DB records!!");
			return null;
		}
		// Each row holds a most-recent status and a count. For example, rows (FINISHED,3),
		// (FINISHED,2) and (FAILED,1) give complete 5 and failed 1.
		for (PieChartDaoData pcdata : pieRows) {
			JSStatusExtention status = JSStatusExtention.parseInt(pcdata
					.getMostRecentStatus());
			switch (status) {
			case JS_FINISHED:
				detail.setComplete(detail.getComplete() + pcdata.getSCount());
				break;

			case JS_INCOMPLETE:
				detail.setIncomplete(detail.getIncomplete()
						+ pcdata.getSCount());
				break;

			case JS_FAILED:
				detail.setFailed(detail.getFailed() + pcdata.getSCount());
				break;

			case JS_CANCELLED:
				detail.setCancelled(detail.getCancelled() + pcdata.getSCount());
				break;

			case JS_NOT_ATTEMPT:
				detail
						.setNotAttempted(detail.getNotAttempted()
								+ pcdata.getSCount());
				break;

			default:
				break;
			}
		}

		return detail;
	}

	@Override
	public BackupStatusDetail[] queryBackupStatusDetail(
			ReportParameter reportParameter) throws EdgeServiceFault {
		DataWrapper<Date> endDate = new DataWrapper<Date>(new Date());
		DataWrapper<Date> startDate = new DataWrapper<Date>(new Date());
		this.setStartEndDayFromParameter(startDate, endDate, reportParameter);
		List<BarChartDaoData> barRows = new ArrayList<BarChartDaoData>();
		// Unlike the pie query, the dates go in as UTC and both the raw offset and the DST savings
		// are passed.
		this.dao
				.queryNodeStatusReportBarChartData(2,
						DaoUtils.toUTC(startDate.data),
						DaoUtils.toUTC(endDate.data), reportParameter
								.getNamePattern(), reportParameter.getTier()
								.getValue(), reportParameter
								.getBranchParameter().getBranchType().getId(),
						reportParameter.getBranchParameter().getBranchId(),
						reportParameter.getGroupFilter().getGroupType()
								.ordinal(), reportParameter.getGroupFilter()
								.getGroupSubType(), TimeZone.getDefault()
								.getRawOffset(), TimeZone.getDefault()
								.getDSTSavings(), JobStatus.All.getValue(), 0,
						0, "", 0, new int[1], barRows);
		if (barRows == null || barRows.isEmpty()) {
			return null;
		}
		// Extend the day range up to the latest day present in the data
		Date realEndDay = DateUtil.precisionToDay(new Date());
		for (BarChartDaoData barChartData : barRows) {
			if (realEndDay.compareTo(barChartData.getDay()) <= 0) {
				realEndDay = barChartData.getDay();
			}
		}
		// Keyed by formatted day, so a row's timestamp finds its bucket whatever its time of day.
		Map<String, BackupStatusDetail> detailsDayMap = new HashMap<String, BackupStatusDetail>();
		Date day = DateUtil.precisionToDay(startDate.data);
		SimpleDateFormat df = new SimpleDateFormat(FORMAT_DAY);
		// Makes one zeroed bucket for each day from the start day to realEndDay inclusive, so days
		// without rows still appear. For example, start day D and realEndDay D+2 make three
		// buckets.
		while (day.compareTo(realEndDay) <= 0) {
			BackupStatusDetail detail = new BackupStatusDetail();
			detail.setDate(day);
			detailsDayMap.put(df.format(day), detail);
			day = DashboardCommonUtil.addDays(day, 1);
		}

		for (BarChartDaoData barChartData : barRows) {
			Date dateTime = barChartData.getDay();
			JSStatusExtention status = JSStatusExtention.parseInt(barChartData
					.getMostRecentStatus());
			BackupStatusDetail detail = null;
			// Rows whose day has no bucket, such as days before the start day, are skipped.
			if (detailsDayMap.get(df.format(dateTime)) != null) {
				detail = detailsDayMap.get(df.format(dateTime));

				switch (status) {
				case JS_FINISHED:
					detail.setComplete(detail.getComplete()
							+ barChartData.getSCount());
					break;

				case JS_INCOMPLETE:
					detail.setIncomplete(detail.getIncomplete()
							+ barChartData.getSCount());
					break;

				case JS_FAILED:
					detail.setFailed(detail.getFailed()
							+ barChartData.getSCount());
					break;

				case JS_CANCELLED:
					detail.setCancelled(detail.getCancelled()
							+ barChartData.getSCount());
					break;

				case JS_NOT_ATTEMPT:
					detail.setNotAttempted(detail.getNotAttempted()
							+ barChartData.getSCount());
					break;

				default:
					break;
				}
			}
		}
		// HashMap values come out in no fixed order, so the array is sorted by date.
		BackupStatusDetail[] detailArray = detailsDayMap.values().toArray(
				new BackupStatusDetail[0]);

		// Sorts ascending by bucket date; the equals override plays no part in sorting.
		Arrays.sort(detailArray, new Comparator<BackupStatusDetail>() {
			@Override
			public boolean equals(Object obj) {
				return true;
			}

			@Override
			public int compare(BackupStatusDetail o1, BackupStatusDetail o2) {
				return o1.getDate().compareTo(o2.getDate());
			}
		});
		return detailArray;
	}

	@Override
	public ReportCommonPagingResult<BackupStatusNodeInfo> queryNodeListForBackupStatus(
			ReportCommonPagingConfig pagingConfig,
			ReportParameter reportParameter, JSStatusExtention status,
			int dayIndex) throws EdgeServiceFault {
		DataWrapper<Date> endDate = new DataWrapper<Date>(new Date());
		DataWrapper<Date> startDate = new DataWrapper<Date>(new Date());

		// -1 means the whole date range of the report parameter
		if (dayIndex != -1) {
			// Narrows the range to the single day chosen by dayIndex, through the inherited
			// helper.
			this.setStartEndDayForAloneDay(startDate, endDate,
					reportParameter, dayIndex);
		} else {
			this.setStartEndDayFromParameter(startDate, endDate,
					reportParameter);
		}

		String sortColumn = pagingConfig.getSortColumnName();
		// A missing sort column is sent to the DAO as an empty string.
		if (sortColumn == null) {
			sortColumn = "";
		}
		int[] total = new int[1];
		List<BackupStatusNodeInfo> nodeListData = new ArrayList<BackupStatusNodeInfo>();
		// A null status is sent as -1, and a null or true asc flag as 1 (ascending), false as 0.
		// total[0] receives the count across all pages, not just this page.
		this.dao.queryNodeStatusReportNodeListData(3,
				startDate.data, endDate.data, reportParameter.getNamePattern(),
				reportParameter.getTier().getValue(), reportParameter
						.getBranchParameter().getBranchType().getId(),
				reportParameter.getBranchParameter().getBranchId(),
				reportParameter.getGroupFilter().getGroupType().ordinal(),
				reportParameter.getGroupFilter().getGroupSubType(), TimeZone
						.getDefault().getRawOffset(), 0, status == null ? -1
						: status.getValue(), pagingConfig.getStartIndex(),
				pagingConfig.getCount(), sortColumn, pagingConfig.getAsc() ==
					null || pagingConfig.getAsc().booleanValue() ? 1 : 0, total,
				nodeListData);
		for (BackupStatusNodeInfo data : nodeListData) {
			// Names are trimmed and then passed through the inherited replaceVmName before they
			// are returned. A null name would throw here.
			data.setNodeName(replaceVmName(data.getNodeName().trim()));
		}
		ReportCommonPagingResult<BackupStatusNodeInfo> pageResult = new ReportCommonPagingResult<BackupStatusNodeInfo>();
		pageResult.setData(nodeListData);
		// The start index echoes the request, so the client can place this page.
		pageResult.setStartIndex(pagingConfig.getStartIndex());
		pageResult.setTotalCount(total[0]);
		return pageResult;
	}

	@Override
	public ReportCommonPagingResult<ReportJobsLogRecord> queryReportJobLogs(
			ReportNodeLogParameter param, ReportCommonPagingConfig pagingConfig) {

		ReportCommonPagingResult<ReportJobsLogRecord> pageResult = new ReportCommonPagingResult<ReportJobsLogRecord>();

		int[] total = new int[1];
		List<ReportJobsLogRecord> logs = new ArrayList<ReportJobsLogRecord>();

		String sortColumn = pagingConfig.getSortColumnName();
		if (sortColumn == null) {
			sortColumn = "";
		}

		logJobLogParameters(param, pagingConfig);

		// The sort column name is turned into the DAO's numeric code by getLogSortFieldValue, and
		// a null asc flag means ascending.
		this.commonDao.getReportJobLogs(param.getProductType().getValue(),
				param.getJobID(), param.getJobType(), param.getNodeId(), param
						.getNodeName(), param.getBranchId(), param
						.getSeverity().getValue(), pagingConfig.getStartIndex(),
				pagingConfig.getCount(), this
						.getLogSortFieldValue(sortColumn), pagingConfig
						.getAsc() == null || pagingConfig.getAsc()
					.booleanValue() ? 1 : 0, total, logs);

		// Job type 40 is the D2D virtual standby (VCM) job
		if ((param.getProductType() == ProductTypeForReport.D2D)
				&& (param.getJobType() == 40)) {

			// Each session number is rewritten into the localized session-range text.
			for (ReportJobsLogRecord log : logs) {
				log.setSessionNumber(this.getVCMSessionList(log
						.getSessionNumber()));
			}
		}

		pageResult.setStartIndex(pagingConfig.getStartIndex());
		pageResult.setData(logs);
		pageResult.setTotalCount(total[0]);

		return pageResult;
	}

	/**
	 * Writes the request to the info log, but only for product types other than ARCSERVER.
	 */
	private void logJobLogParameters(ReportNodeLogParameter param,
			ReportCommonPagingConfig pagingConfig) {
		if (param.getProductType() != ProductTypeForReport.ARCSERVER) {
			logger.info(" Report Log parameter record  branchId: "
					+ param.getBranchId() + "nodeId: " + param.getNodeId()
					+ "jobType: " + param.getJobType() + "jobId: "
					+ param.getJobID() + "nodeName: " + param.getNodeName()
					+ "pageCount: " + pagingConfig.getCount() + "start: "
					+ pagingConfig.getStartIndex());
		}
		return;
	}

	/**
	 * Trims the text and splits it on runs of spaces and tabs. With two or more tokens it formats
	 * the first and last through sessionlist; for example "3 4 5" becomes sessionlist("3","5"). A
	 * single token returns the original string, untrimmed. A null input would throw.
	 */
	private String getVCMSessionList(String rawSess) {
		String trimSess = rawSess.trim();
		String[] parsed = trimSess.split("[\\x20\t]+");
		if (parsed != null && parsed.length > 1) {
			rawSess = uiMessages.sessionlist(parsed[0], parsed[parsed.length
					- 1]);
		}
		return rawSess;
	}

	/**
	 * Maps a log column name to the DAO sort code 1 to 7. Null or an unknown name gives 0, the
	 * DAO's default order.
	 */
	private int getLogSortFieldValue(String sortFiledName) {
		if (sortFiledName == null) {
			return 0;
		}

		if (sortFiledName.compareTo(JobRelatedReportUtil.colLogSeverity) == 0) {
			return 1;
		} else if (sortFiledName.compareTo(JobRelatedReportUtil.colLogTime) == 0) {
			return 2;
		} else if (sortFiledName.compareTo(JobRelatedReportUtil.colLogMsgText) == 0) {
			return 3;
		} else if (sortFiledName
				.compareTo(JobRelatedReportUtil.colLogServerHost) == 0) {
			return 4;
		} else if (sortFiledName
				.compareTo(JobRelatedReportUtil.colLogAgentHost) == 0) {
			return 5;
		} else if (sortFiledName.compareTo(JobRelatedReportUtil.colLogJobId) == 0) {
			return 6;
		} else if (sortFiledName
				.compareTo(JobRelatedReportUtil.colLogSessionNumber) == 0) {
			return 7;
		} else {
			return 0;
		}

	}
}
