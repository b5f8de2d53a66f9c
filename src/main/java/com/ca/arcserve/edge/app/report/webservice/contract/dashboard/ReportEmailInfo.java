/*
 * Holds one mail request: the texts, recipient strings, priority and attachment bits, plus the
 * ReportData whose reports go into the mail. The class only stores these values and parses none of
 * them.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

/**
 * An on-demand report mail. to and cc hold addresses separated by ";" or ","; attachment holds
 * the attachment type bits of the report mail.
 */
public class ReportEmailInfo {

	/**
	 * Mail priority. The value is the X-Priority number: 1 high, 3 normal, 5 low.
	 */
	public enum Priority {
		/**
		 * getValue returns the number itself, so High gives 1 and Low gives 5; a smaller number
		 * means a higher priority.
		 */
		High(1),
		Normal(3),
		Low(5);

		private final int value;

		private Priority(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	private String subject;
	private String comment;
	private String to;
	private String cc;
	/**
	 * Defaults to Normal (3), so a request that never sets a priority still has one;
	 * setPriority(null) removes that default.
	 */
	private Priority priority = Priority.Normal;
	/**
	 * A primitive int bit set, which is 0 (no bits) until it is set.
	 */
	private int attachment;
	private ReportData reportData;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getCc() {
		return cc;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}

	public Priority getPriority() {
		return priority;
	}

	public void setPriority(Priority priority) {
		this.priority = priority;
	}

	public int getAttachment() {
		return attachment;
	}

	public void setAttachment(int attachment) {
		this.attachment = attachment;
	}

	public ReportData getReportData() {
		return reportData;
	}

	public void setReportData(ReportData reportData) {
		this.reportData = reportData;
	}
}
