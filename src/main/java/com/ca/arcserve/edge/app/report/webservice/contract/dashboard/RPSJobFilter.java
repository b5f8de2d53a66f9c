/*
 * Carries the extra criteria of the RPS job report on top of the inherited common filter fields.
 * Every value is stored as given: the type and status lists stay raw strings until they are parsed
 * with getListByString.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import java.util.Date;

/**
 * Filter of the RPS job report. jobTypeList and jobStatusList are code lists in the format of
 * RPSJobDetailData.RPSJobType/RPSJobStatus.getListByString; rpsServerIds and rpsPolicyIds are
 * id lists as the stored procedures take them ("-1" for all).
 */
public class RPSJobFilter extends ReportParameter {

	/**
	 * The job time range. onlyLast is 1 to keep only the last job of each node, else 0.
	 */
	public static class JobDateRange {
		private Date dateFrom;
		private Date dateTo;
		/**
		 * An Integer rather than a boolean, so besides 1 and 0 it is null when it was never set.
		 */
		private Integer onlyLast;

		public Date getDateFrom() {
			return dateFrom;
		}

		public void setDateFrom(Date dateFrom) {
			this.dateFrom = dateFrom;
		}

		public Date getDateTo() {
			return dateTo;
		}

		public void setDateTo(Date dateTo) {
			this.dateTo = dateTo;
		}

		public Integer isOnlyLast() {
			return onlyLast;
		}

		public void setOnlyLast(Integer onlyLast) {
			this.onlyLast = onlyLast;
		}
	}

	/**
	 * Kept as text such as "1,3". A null, empty or unparsable string gives an empty list when
	 * parsed, so an empty selection and no selection look the same after parsing.
	 */
	private String jobTypeList;
	private String jobStatusList;
	/**
	 * Null until set. Nothing here checks that dateFrom comes before dateTo, or that either date
	 * is present.
	 */
	private JobDateRange jobDateRange;
	private String rpsServerIds;
	private String rpsPolicyIds;

	public String getJobTypeList() {
		return jobTypeList;
	}

	public void setJobTypeList(String jobTypeList) {
		this.jobTypeList = jobTypeList;
	}

	public String getJobStatusList() {
		return jobStatusList;
	}

	public void setJobStatusList(String jobStatusList) {
		this.jobStatusList = jobStatusList;
	}

	public JobDateRange getJobDateRange() {
		return jobDateRange;
	}

	public void setJobDateRange(JobDateRange jobDateRange) {
		this.jobDateRange = jobDateRange;
	}

	public String getRpsServerIds() {
		return rpsServerIds;
	}

	public void setRpsServerIds(String rpsServerIds) {
		this.rpsServerIds = rpsServerIds;
	}

	public String getRpsPolicyIds() {
		return rpsPolicyIds;
	}

	public void setRpsPolicyIds(String rpsPolicyIds) {
		this.rpsPolicyIds = rpsPolicyIds;
	}
}
