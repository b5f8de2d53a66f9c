/*
 * Holds one log entry that IArchivingDao.queryArchivingNodeLogMessage and
 * queryArchivingNodeLogMessageForD2D both collect: a row ID, log time, server and agent host
 * names, a job ID, a number, a message type ID and the text. Nothing in the class links one entry
 * to another. Order and paging come only from the sortOrder, pageIndex and pageSize arguments of
 * those queries.
 */
package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import java.util.Date;

public class ArchivingDaoNodeLogMessage {
	private int id;
	private Date logTime;
	private String serverHost;
	private String agentHost;
	private int jobId;
	private int number;
	private int msgTypeId;
	private String msgText;
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public Date getLogTime(){
		return logTime;
	}
	
	public void setLogTime(Date logTime) {
		this.logTime = logTime;
	}
	
	public String getServerHost() {
		return serverHost;
	}	
	
	public void setServerHost(String serverHost) {
		this.serverHost = serverHost;
	}
		
	public String getAgentHost() {
		return agentHost;
	}
	
	public void setAgentHost(String agentHost) {
		this.agentHost = agentHost;
	}
	
	public int getJobId(){
		return jobId;
	}
	
	public void setJobId(int jobId) {
		this.jobId = jobId;
	}
	
	public int getNumber(){
		return number;
	}
	
	public void setNumber(int number){
		this.number = number;
	}
	
	public int getMsgTypeId() {
		return msgTypeId;
	}
	
	public void setMsgTypeId(int msgTypeId) {
		this.msgTypeId = msgTypeId;
	}
	
	public String getMsgText() {
		return msgText;
	}
	
	public void setMsgText(String msgText) {
		this.msgText = msgText;
	}

}
