/*
 * Holds only constants; each value must match what the UI sends, so changing one stops sorting on
 * that column from matching.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.util;

/**
 * Column ids of the job log list, as the UI sends them as the sort column.
 */
public class JobRelatedReportUtil {
	public static final String colLogSeverity = "severity";
	public static final String colLogTime = "logTime";
	public static final String colLogMsgText = "msgText";
	public static final String colLogServerHost = "serverHost";
	public static final String colLogAgentHost = "agentHost";
	public static final String colLogJobId = "jobId";
	public static final String colLogSessionNumber = "sessionNumber";
}
