/*
 * Wraps a list of chart items, each counting the jobs of one RPSJobDetailData type and status.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import java.util.List;

/**
 * Job counts of the RPS job chart, one item per job type and status.
 */
public class RPSJobChartData {

	/**
	 * The number of jobs of one type with one status. Filled by the DAO (columns type, status,
	 * jobNum, the first two as codes).
	 */
	public static class ChartDataItem {
		private RPSJobDetailData.RPSJobType type;
		private RPSJobDetailData.RPSJobStatus status;
		/**
		 * The count is a boxed Integer, so it is null on an item built with the no-argument
		 * constructor; the three-argument constructor autoboxes its int, so items made through it
		 * always have a count.
		 */
		private Integer jobNum;

		public ChartDataItem() {
		}

		/**
		 * This builds a complete item in one call, whereas the no-argument constructor leaves
		 * type, status and jobNum null.
		 */
		public ChartDataItem(RPSJobDetailData.RPSJobType type, RPSJobDetailData.RPSJobStatus status, int jobNum) {
			this.type = type;
			this.status = status;
			this.jobNum = jobNum;
		}

		public RPSJobDetailData.RPSJobType getType() {
			return type;
		}

		public void setType(RPSJobDetailData.RPSJobType type) {
			this.type = type;
		}

		public RPSJobDetailData.RPSJobStatus getStatus() {
			return status;
		}

		public void setStatus(RPSJobDetailData.RPSJobStatus status) {
			this.status = status;
		}

		public Integer getJobNum() {
			return jobNum;
		}

		public void setJobNum(Integer jobNum) {
			this.jobNum = jobNum;
		}
	}

	/**
	 * The list is null until set and is stored and returned by reference, so later changes by a
	 * caller show up in this object.
	 */
	private List<ChartDataItem> chartdatas;

	public List<ChartDataItem> getChartdatas() {
		return chartdatas;
	}

	public void setChartdatas(List<ChartDataItem> chartdatas) {
		this.chartdatas = chartdatas;
	}
}
