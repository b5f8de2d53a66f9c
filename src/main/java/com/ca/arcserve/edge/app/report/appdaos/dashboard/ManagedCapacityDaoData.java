/*
 * Serves as the row type of the capacityData list in IManagedCapacityDao, with one getter and one
 * setter per field and no other logic.
 */
package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import java.util.Date;

public class ManagedCapacityDaoData
{
  /**
   * nodeId, serverId and protectionStatus are primitive ints, so they read as 0 when never set,
   * while the boxed fields below stay null.
   */
  private int nodeId;
  private int serverId;
  private int protectionStatus;
  private String serverName;
  private String nodeName;
  /**
   * protectedBy is a boxed Integer and may hold null.
   */
  private Integer protectedBy;
  private String policyName;
  private String appStatus;
  private Date lastSuccessfulBackupTime;
  /**
   * The four size fields are boxed Long values, so a missing size stays null. Callers that unbox
   * them for arithmetic must check for null first, or a NullPointerException is thrown.
   */
  private Long rawDataSizeKB;
  /**
   * These three fields start with a capital letter, unlike the rest. Their getters and setters
   * still use the usual bean names, such as getSyncDataSizeKB.
   */
  private Long SyncDataSizeKB;
  private Long NtfsVolumeSizeKB;
  private Long VirtualDiskProvisionSizeKB;
  
  public Long getSyncDataSizeKB()
  {
    return SyncDataSizeKB;
  }
  
  public void setSyncDataSizeKB(Long syncDataSizeKB)
  {
    // The assignment works without this. only because the parameter name differs in case from the
    // field. Renaming the field to match the parameter would turn this and the other two
    // capitalized setters into self-assignments unless this. is added.
    SyncDataSizeKB = syncDataSizeKB;
  }
  
  public Long getNtfsVolumeSizeKB()
  {
    return NtfsVolumeSizeKB;
  }
  
  public void setNtfsVolumeSizeKB(Long ntfsVolumeSizeKB)
  {
    NtfsVolumeSizeKB = ntfsVolumeSizeKB;
  }
  
  public Long getVirtualDiskProvisionSizeKB()
  {
    return VirtualDiskProvisionSizeKB;
  }
  
  public void setVirtualDiskProvisionSizeKB(Long virtualDiskProvisionSizeKB)
  {
    VirtualDiskProvisionSizeKB = virtualDiskProvisionSizeKB;
  }
  
  public int getProtectionStatus()
  {
    return protectionStatus;
  }
  
  public void setProtectionStatus(int protectionStatus)
  {
    this.protectionStatus = protectionStatus;
  }
  
  public String getServerName()
  {
    return serverName;
  }
  
  public void setServerName(String serverName)
  {
    this.serverName = serverName;
  }
  
  public String getNodeName()
  {
    return nodeName;
  }
  
  public void setNodeName(String nodeName)
  {
    this.nodeName = nodeName;
  }
  
  public String getPolicyName()
  {
    return policyName;
  }
  
  public void setPolicyName(String policyName)
  {
    this.policyName = policyName;
  }
  
  public String getAppStatus()
  {
    return appStatus;
  }
  
  public void setAppStatus(String appStatus)
  {
    this.appStatus = appStatus;
  }
  
  public Date getLastSuccessfulBackupTime()
  {
    return lastSuccessfulBackupTime;
  }
  
  public void setLastSuccessfulBackupTime(Date lastSuccessfulBackupTime)
  {
    this.lastSuccessfulBackupTime = lastSuccessfulBackupTime;
  }
  
  public Long getRawDataSizeKB()
  {
    return rawDataSizeKB;
  }
  
  public void setRawDataSizeKB(Long rawDataSizeKB)
  {
    this.rawDataSizeKB = rawDataSizeKB;
  }
  
  /**
   * Returns the boxed value. Assigning it to an int when it is null throws a NullPointerException.
   */
  public Integer getProtectedBy()
  {
    return protectedBy;
  }
  
  public void setProtectedBy(Integer protectedBy)
  {
    this.protectedBy = protectedBy;
  }
  
  /**
   * Returns 0 if setNodeId was never called, which a caller cannot tell apart from a real id of 0.
   */
  public int getNodeId()
  {
    return nodeId;
  }
  
  public void setNodeId(int nodeId)
  {
    this.nodeId = nodeId;
  }
  
  public int getServerId()
  {
    return serverId;
  }
  
  public void setServerId(int serverId)
  {
    this.serverId = serverId;
  }
}
