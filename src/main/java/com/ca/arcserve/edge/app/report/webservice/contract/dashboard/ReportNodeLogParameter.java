/*
 * Holds the node, job, product type and minimum severity passed to the node log query. Only
 * severity has a default value.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

/**
 * Selects the job log entries of one node and job.
 */
public class ReportNodeLogParameter {

	/**
	 * Lowest severity of the log entries to show; the value goes to the log query.
	 */
	public enum LogSeverity {
		/**
		 * All is -1, below the real levels, which rise with severity from 0 (information) to 2
		 * (error).
		 */
		All(-1),
		Information(0),
		Warning(1),
		Error(2);

		private final int value;

		private LogSeverity(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	private ProductTypeForReport productType;
	/**
	 * jobID and jobType are raw int values here, not enums, so any code is accepted as given.
	 */
	private int jobID;
	private int jobType;
	private long nodeId;
	private String nodeName;
	private long branchId;
	/**
	 * Defaults to All, so a caller that sets only the node and job still sends a valid severity of
	 * -1.
	 */
	private LogSeverity severity = LogSeverity.All;

	public ProductTypeForReport getProductType() {
		return productType;
	}

	public void setProductType(ProductTypeForReport productType) {
		this.productType = productType;
	}

	public int getJobID() {
		return jobID;
	}

	public void setJobID(int jobID) {
		this.jobID = jobID;
	}

	public int getJobType() {
		return jobType;
	}

	public void setJobType(int jobType) {
		this.jobType = jobType;
	}

	public long getNodeId() {
		return nodeId;
	}

	public void setNodeId(long nodeId) {
		this.nodeId = nodeId;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public long getBranchId() {
		return branchId;
	}

	public void setBranchId(long branchId) {
		this.branchId = branchId;
	}

	public LogSeverity getSeverity() {
		return severity;
	}

	public void setSeverity(LogSeverity severity) {
		this.severity = severity;
	}
}
