/*
 * Holds the rows of the RPS job report and the code tables that turn their database codes into
 * enums. Both nested enums map an integer code to a constant by scanning values(). Each builds a
 * list from a comma-separated code string in two steps. The shared private parseCodes first splits
 * the text and drops anything that is not an integer. parse then drops any code that no constant
 * carries. RPSJobDetailBean holds one job with its type and status already as enums, and the outer
 * class only carries the list of those beans.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The jobs of the RPS job report.
 */
public class RPSJobDetailData {

	/**
	 * Status of an RPS job. The value is the status code in the database; the colour is the chart
	 * series colour (hex RGB without "#"). The chart builder relies on the declaration order.
	 */
	public enum RPSJobStatus {
		/**
		 * Each constant needs its own code, because parse returns the first match and a repeated
		 * code would hide the later constant.
		 */
		SUCCESS(1, "339E35"),
		FAIL(2, "D9302C"),
		WARNING(3, "F39C12");

		private final int value;
		private final String color;

		private RPSJobStatus(int value, String color) {
			this.value = value;
			this.color = color;
		}

		public int getValue() {
			return value;
		}

		public String getColor() {
			return color;
		}

		/**
		 * Returns null for an unknown code.
		 */
		public static RPSJobStatus parse(int value) {
			// Plain scan of values() in declaration order, stopping at the first constant whose
			// code is equal.
			for (RPSJobStatus s : values()) {
				if (s.value == value) {
					return s;
				}
			}
			return null;
		}

		/**
		 * Parses a comma-separated list of status codes, e.g. "1,3", in the order given. Empty
		 * parts and unknown codes are skipped; null gives an empty list.
		 */
		public static List<RPSJobStatus> getListByString(String codes) {
			List<RPSJobStatus> list = new ArrayList<RPSJobStatus>();
			// Example: "1, x,,3,7" gives codes 1, 3 and 7 from parseCodes; 7 has no constant, so
			// the result is [SUCCESS, WARNING]. Duplicates such as "1,1" are kept twice.
			for (Integer code : parseCodes(codes)) {
				RPSJobStatus status = parse(code);
				if (status != null) {
					list.add(status);
				}
			}
			return list;
		}
	}

	/**
	 * Type of an RPS job. The value is the job type code in the database.
	 */
	public enum RPSJobType {
		BACKUP2RPS(1),
		REPLICA_IN(2),
		MERGE(3),
		REPLICA_OUT(4);

		private final int value;

		private RPSJobType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Returns null for an unknown code.
		 */
		public static RPSJobType parse(int value) {
			for (RPSJobType t : values()) {
				if (t.value == value) {
					return t;
				}
			}
			return null;
		}

		/**
		 * Parses a comma-separated list of job type codes, e.g. "1,2,4", in the order given.
		 * Empty parts and unknown codes are skipped; null gives an empty list.
		 */
		public static List<RPSJobType> getListByString(String codes) {
			List<RPSJobType> list = new ArrayList<RPSJobType>();
			// Same two-stage filter as the status list: "4,2,9" gives [REPLICA_OUT, REPLICA_IN],
			// in input order rather than declaration order.
			for (Integer code : parseCodes(codes)) {
				RPSJobType type = parse(code);
				if (type != null) {
					list.add(type);
				}
			}
			return list;
		}
	}

	/**
	 * One RPS job. Filled by the DAO (columns rpsServerId, nodeId, startTime, endTime, jobId,
	 * jobType, status, dataSize; jobType and status as codes, dataSize in bytes).
	 */
	public static class RPSJobDetailBean {
		private int rpsServerId;
		private int nodeId;
		private Date startTime;
		private Date endTime;
		private long jobId;
		private RPSJobType jobType;
		private RPSJobStatus status;
		/**
		 * A long, so byte counts above Integer.MAX_VALUE (about 2 GiB) fit without overflow.
		 */
		private long dataSize;

		public int getRpsServerId() {
			return rpsServerId;
		}

		public void setRpsServerId(int rpsServerId) {
			this.rpsServerId = rpsServerId;
		}

		public int getNodeId() {
			return nodeId;
		}

		public void setNodeId(int nodeId) {
			this.nodeId = nodeId;
		}

		public Date getStartTime() {
			return startTime;
		}

		public void setStartTime(Date startTime) {
			this.startTime = startTime;
		}

		public Date getEndTime() {
			return endTime;
		}

		public void setEndTime(Date endTime) {
			this.endTime = endTime;
		}

		public long getJobId() {
			return jobId;
		}

		public void setJobId(long jobId) {
			this.jobId = jobId;
		}

		public RPSJobType getJobType() {
			return jobType;
		}

		public void setJobType(RPSJobType jobType) {
			this.jobType = jobType;
		}

		public RPSJobStatus getStatus() {
			return status;
		}

		public void setStatus(RPSJobStatus status) {
			this.status = status;
		}

		public long getDataSize() {
			return dataSize;
		}

		public void setDataSize(long dataSize) {
			this.dataSize = dataSize;
		}
	}

	/**
	 * Null until setDetails is called; the setter stores the caller's list itself, so later
	 * changes to that list show through.
	 */
	private List<RPSJobDetailBean> details;

	public List<RPSJobDetailBean> getDetails() {
		return details;
	}

	public void setDetails(List<RPSJobDetailBean> details) {
		this.details = details;
	}

	/**
	 * Never returns null. Integer.valueOf accepts a sign, so "-1" becomes -1 and is later dropped
	 * by parse as unknown. Text such as "abc", or a number outside the int range, throws
	 * NumberFormatException and is ignored.
	 */
	private static List<Integer> parseCodes(String codes) {
		List<Integer> list = new ArrayList<Integer>();
		if (codes == null) {
			return list;
		}
		// split drops trailing empty strings, and the trim-then-length check removes inner empty
		// or blank parts, as in "1,,3" or "1, ,3".
		for (String part : codes.split(",")) {
			part = part.trim();
			if (part.length() == 0) {
				continue;
			}
			try {
				list.add(Integer.valueOf(part));
			} catch (NumberFormatException e) {
				// not a code: skipped
			}
		}
		return list;
	}
}
