/*
 * Mutable drill-in row for one volume of a node: id, branch and node names, volume name,
 * usedSpace, capacity and updateTime, each with a getter and setter that store values unchanged.
 */
package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import java.util.Date;

public class VolumeTrendDaoDrillinData {

	private int id;
	private String branchName;
	private String nodeName;
	private String volumeName;
    /**
     * usedSpace and capacity are longs that are 0 until set; setUsedSpace does not check the value
     * against capacity.
     */
    private long usedSpace;
    private long capacity;
    private Date updateTime;
    
    public void setId(int value){
        id = value;
    }
    
    public int getId(){
        return id;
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
	
	public void setVolumeName(String value){
        volumeName = value;
    }
    public String getVolumeName(){
        return volumeName;
    }
    
    public void setUsedSpace(long value){
        usedSpace = value;
    }
    public long getUsedSpace(){
        return usedSpace;
    }
    
    public void setCapacity(long value){
        capacity = value;
    }
    public long getCapacity(){
        return capacity;
    }
    
    /**
     * The Date reference is stored as given, so later changes to it show through getUpdateTime.
     */
    public void setUpdateTime(Date value){
        updateTime = value;
    }
    public Date getUpdateTime(){
        return updateTime;
    }
    
}
