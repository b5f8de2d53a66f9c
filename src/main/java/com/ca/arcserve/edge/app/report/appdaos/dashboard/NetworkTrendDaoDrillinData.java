/*
 * Mutable drill-in row holding an id, branch and node names, operating-system descriptors
 * (Caption, Version, ServicePackMajorVersion, SystemDirectory, SystemDevice, OSLanguage), tier,
 * linkspeed, macAddr, an int usage and updatedate. Each field has one getter and one setter that
 * copy values without checks.
 */
package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import java.util.Date;

public class NetworkTrendDaoDrillinData {
	private int id;
	private String branchName;
	private String nodeName;
	private String Caption;
	private String Version;
	private int ServicePackMajorVersion;
	private String SystemDirectory;
	private String SystemDevice;
	private int OSLanguage;
	private int tier;
	private long linkspeed;
	private String macAddr;
	/**
	 * usage is an int here and linkspeed a long; both are 0 when never set.
	 */
	private int usage;
	private Date updatedate;
	
	/**
	 * Accessor names mix cases as they stand (setid, gettier, setusage, getlinkSpeed, getmacAddr),
	 * so callers and any lookup by property name must use these exact spellings.
	 */
	public void setid(int value){
		id = value;
	}
	
	public int getid(){
		return id;
	}
	
	public void settier(int value){
		tier = value;
	}
	
	public int gettier(){
		return tier;
	}
	
	public int getOSLanguage() {
		return OSLanguage;
	}
	public void setOSLanguage(int oSLanguage) {
		OSLanguage = oSLanguage;
	}
	public String getSystemDevice() {
		return SystemDevice;
	}
	public void setSystemDevice(String systemDevice) {
		SystemDevice = systemDevice;
	}
	public String getSystemDirectory() {
		return SystemDirectory;
	}
	public void setSystemDirectory(String systemDirectory) {
		SystemDirectory = systemDirectory;
	}
	public int getServicePackMajorVersion() {
		return ServicePackMajorVersion;
	}
	public void setServicePackMajorVersion(int servicePackMajorVersion) {
		ServicePackMajorVersion = servicePackMajorVersion;
	}
	public String getVersion() {
		return Version;
	}
	public void setVersion(String version) {
		Version = version;
	}
	public String getCaption() {
		return Caption;
	}
	public void setCaption(String caption) {
		Caption = caption;
	}
	
	public void setBranchName(String value){
		branchName = value;
	}
	public String getBranchName(){
		return branchName;
	}
	
	public void setNodeName(String value){
		nodeName = value;
	}
	public String getNodeName(){
		return nodeName;
	}
	
	public void setusage(int value){
		usage = value;
	}
	public int getusage(){
		return usage;
	}
	
	/**
	 * Stores the caller's Date reference, so later changes to that object show through
	 * getupdatedate.
	 */
	public void setupdatedate(Date time){
		updatedate = time;
	}
	public Date getupdatedate(){
		return updatedate;
	}
	
	public long getlinkSpeed(){
		return linkspeed;
	}
	public void setlinkSpeed(long value){
		linkspeed = value;
	}
	
	public String getmacAddr(){
		return macAddr;
	}
	public void setmacAddr(String value){
		macAddr = value;
	}
}
