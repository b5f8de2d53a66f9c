/*
 * Turns report filter values into display labels for report items. Static initializers build one
 * private HashMap per enum when the class loads, filling it from
 * DashboardUIMessageFactory.getUIConstants, MessageReader or ActivityLogMsgUtil. Each getter is
 * one map lookup with its own rule for null and unmapped keys: an empty string, null or a fallback
 * label. The group methods write the name they compute back into the ReportNodeGroup passed in,
 * the list methods copy a map's values into fixed-size lists, and day counts are formatted
 * straight from labels.
 */
package com.ca.arcserve.edge.app.report.schedulers.mailreport;

import com.ca.arcserve.edge.app.base.resources.messages.MessageReader;
import com.ca.arcserve.edge.app.base.util.ActivityLogMsgUtil;
import com.ca.arcserve.edge.app.base.webservice.contract.common.AlertEventType;
import com.ca.arcserve.edge.app.report.ui.client.i18n.DashboardUIMessageFactory;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ASBUAPPType;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ApplicationType;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.RPSJobDetailData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportJobStatus;
import com.ca.arcserve.edge.app.report.webservice.contract.model.AlertAcknowledgeType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.BranchParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.GlobalBranchType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.GlobalGroupType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.NodeTier;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportNodeGroup;
import com.ca.arcserve.edge.app.report.webservice.contract.model.VMType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.WeekViewMode;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @hidden <p> This class is to provide the java resource string to report items </p>
 */
public class ReportItemStaticDataUtil {
    
    /**
     * Each map below resolves its labels once, when the class loads. Later changes to what
     * getUIConstants returns are not seen by these maps.
     */
    private static Map<ASBUAPPType, String> defaultGroupMap = null;
    /**
     * Static fields and static blocks run in textual order, so each field's "= null" initializer
     * runs before the block below it fills the map. An initializer moved below its block would
     * leave that map null.
     */
    static 
    {
	// Read only by getGroupUIStringFromGroupFilter, keyed by the ASBUAPPType parsed from a group's
	// sub type.
	defaultGroupMap = new HashMap<ASBUAPPType, String>();
	// If a label call throws while these blocks run, class initialization fails with
	// ExceptionInInitializerError, and every later use of the class throws NoClassDefFoundError.
	defaultGroupMap.put(ASBUAPPType.CLIENT, DashboardUIMessageFactory.getUIConstants().groupClientAgent());
	defaultGroupMap.put(ASBUAPPType.SQL, DashboardUIMessageFactory.getUIConstants().groupSQLServer());
	defaultGroupMap.put(ASBUAPPType.SHAREPOINT, DashboardUIMessageFactory.getUIConstants().groupSharePoint());
	defaultGroupMap.put(ASBUAPPType.EXCHANGE, DashboardUIMessageFactory.getUIConstants().groupExchange());
	defaultGroupMap.put(ASBUAPPType.ORACLE, DashboardUIMessageFactory.getUIConstants().groupOracle());
	defaultGroupMap.put(ASBUAPPType.INFORMIX, DashboardUIMessageFactory.getUIConstants().groupInformix());
	defaultGroupMap.put(ASBUAPPType.SYBASE, DashboardUIMessageFactory.getUIConstants().groupSybase());
	defaultGroupMap.put(ASBUAPPType.LOTUS_DOMINO, DashboardUIMessageFactory.getUIConstants().groupLotus());
	defaultGroupMap.put(ASBUAPPType.NAS, DashboardUIMessageFactory.getUIConstants().groupNAS());
    }
    private static Map<GlobalBranchType, String> branchMapper = null;
    static 
    {
	// Read by getBranchUiStringfromBranchParam in both the positive-id case and the other case.
	branchMapper = new HashMap<GlobalBranchType, String>();
	branchMapper.put(GlobalBranchType.ALL, DashboardUIMessageFactory.getUIConstants().all());
	branchMapper.put(GlobalBranchType.ASBU, DashboardUIMessageFactory.getUIConstants().arcServe());
	branchMapper.put(GlobalBranchType.D2D, DashboardUIMessageFactory.getUIConstants().d2d());
	branchMapper.put(GlobalBranchType.RPS, DashboardUIMessageFactory.getUIConstants().recoveryPointServer());
    }
    
    /**
     * The maps are private and, after class initialization, only read by the methods below. The
     * JVM finishes initialization before any thread can read them, so the reads need no locking.
     */
    private static HashMap<AlertEventType, String> eventTypeMapper = null;
    static 
    {
        eventTypeMapper = new HashMap<AlertEventType, String>();
        // The same "all" label is also used by branchMapper, vmTypeMapper and commonJobStatusMaps.
        eventTypeMapper.put(AlertEventType.All,DashboardUIMessageFactory.getUIConstants().all());
        // The job-type labels come from MessageReader keys, while the alert labels further down
        // come from getUIConstants, so each group of entries follows its own source.
        eventTypeMapper.put(AlertEventType.BackUpJob_ForAlert, MessageReader.getCMUILogConst("backupType"));
        eventTypeMapper.put(AlertEventType.RestoreJob_ForAlert, MessageReader.getCMUILogConst("restoreType"));
        eventTypeMapper.put(AlertEventType.CopyRecoveryPointJob_ForAlert, MessageReader.getCMUILogConst("copyRecoveryPointType"));
        // 8 is the file copy job type
        eventTypeMapper.put(AlertEventType.FileCopyJob_ForAlert, ActivityLogMsgUtil.getJobTypeString(8));
        eventTypeMapper.put(AlertEventType.CatalogJob_ForAlert, MessageReader.getCMUILogConst("catalogType"));
        eventTypeMapper.put(AlertEventType.Merge_ForAlert, MessageReader.getCMUILogConst("mergeType"));
        eventTypeMapper.put(AlertEventType.VCMReplicate_ForAlert, MessageReader.getCMUILogConst("vsbType"));
        eventTypeMapper.put(AlertEventType.ReplicationJob_ForAlert, MessageReader.getCMUILogConst("replicationType"));
        eventTypeMapper.put(AlertEventType.SRM_ALERT, DashboardUIMessageFactory.getUIConstants().alertSrm());
        eventTypeMapper.put(AlertEventType.DISK_ALERT, DashboardUIMessageFactory.getUIConstants().alertDiskMonitor());
        eventTypeMapper.put(AlertEventType.CPM_DISCOVERY_EVENT, DashboardUIMessageFactory.getUIConstants().alertDiscovery());
        eventTypeMapper.put(AlertEventType.CPM_POLICY_COMMON_FAIL, DashboardUIMessageFactory.getUIConstants().alertPolicyDeployFailed());
        eventTypeMapper.put(AlertEventType.AGENT_RPS_UPDTE_AVAILABLE, DashboardUIMessageFactory.getUIConstants().alertNewUpdate());
        eventTypeMapper.put(AlertEventType.VCM_Monitor, DashboardUIMessageFactory.getUIConstants().alertStandbyVM());
        eventTypeMapper.put(AlertEventType.SYNC_ALERT, DashboardUIMessageFactory.getUIConstants().alertSyncAlert());
        eventTypeMapper.put(AlertEventType.UDP_GATEWAY_EVENT, DashboardUIMessageFactory.getUIConstants().alertUdpGatewayEvent());
    }
	
    /**
     * Read by getACKString for one label and by listACKString for all of them.
     */
    private static Map<AlertAcknowledgeType, String> ackTypeMapper = null;
	static
	{
		ackTypeMapper = null;
		ackTypeMapper = new HashMap<AlertAcknowledgeType, String>();
		ackTypeMapper.put(AlertAcknowledgeType.All, DashboardUIMessageFactory.getUIConstants().alertShowAcknowldegeAll());
		ackTypeMapper.put(AlertAcknowledgeType.Display, DashboardUIMessageFactory.getUIConstants().alertShowUnAcknowledged());
		ackTypeMapper.put(AlertAcknowledgeType.Hidden, DashboardUIMessageFactory.getUIConstants().alertShowAcknowledged());
	} 
	
	/**
	 * Read by getVMTypeString for one label and by listVMTypeString for the whole set.
	 */
	private static Map<VMType, String> vmTypeMapper = null;
	static 
	{
		vmTypeMapper = null;
		vmTypeMapper = new HashMap<VMType, String>();
		vmTypeMapper.put(VMType.ALL, DashboardUIMessageFactory.getUIConstants().all());
		vmTypeMapper.put(VMType.VMWare, DashboardUIMessageFactory.getUIConstants().appNameVMWare());
		vmTypeMapper.put(VMType.HyperV, DashboardUIMessageFactory.getUIConstants().appNameHyperV());
	}
	
	/**
	 * Besides getTierString and listTierString, getTierFromString searches this map's values, so a
	 * label changed here also changes which strings that method accepts.
	 */
	private static Map<NodeTier, String> nodeTierMapper = null;
	static
	{
		nodeTierMapper = null;
		nodeTierMapper = new HashMap<NodeTier, String>();
		nodeTierMapper.put(NodeTier.All, DashboardUIMessageFactory.getUIConstants().allTiers());
		nodeTierMapper.put(NodeTier.HighPriority, DashboardUIMessageFactory.getUIConstants().highPrior());
		nodeTierMapper.put(NodeTier.MediumPriority, DashboardUIMessageFactory.getUIConstants().mediumPrior());
		nodeTierMapper.put(NodeTier.LowPriority, DashboardUIMessageFactory.getUIConstants().lowPrior());
	}
	
	private static Map<WeekViewMode, String> weekViewMapper = null;
	static 
	{
		weekViewMapper = new HashMap<WeekViewMode, String>();
		weekViewMapper.put(WeekViewMode.CurrentWeek, DashboardUIMessageFactory.getUIConstants().currentweek());
		weekViewMapper.put(WeekViewMode.Last4Week, DashboardUIMessageFactory.getUIConstants().last4week());
	}
	
	/**
	 * HyperV and VMWare use the same appName labels as the matching vmTypeMapper entries, so both
	 * maps show the same text for them.
	 */
	private static Map<ApplicationType, String> appTypeMapper = null;
	static
	{
		appTypeMapper = new HashMap<ApplicationType, String>();
		appTypeMapper.put(ApplicationType.All, DashboardUIMessageFactory.getUIConstants().appNameAllApp());
		appTypeMapper.put(ApplicationType.SqlServer, DashboardUIMessageFactory.getUIConstants().appNameSQLServer());
		appTypeMapper.put(ApplicationType.Exchange, DashboardUIMessageFactory.getUIConstants().appNameExchange());
		appTypeMapper.put(ApplicationType.SharePoint, DashboardUIMessageFactory.getUIConstants().appNameSharePoint());
		appTypeMapper.put(ApplicationType.Oracle, DashboardUIMessageFactory.getUIConstants().appNameOracle());
		appTypeMapper.put(ApplicationType.Lotus, DashboardUIMessageFactory.getUIConstants().appNameLotus());
		appTypeMapper.put(ApplicationType.Sybase, DashboardUIMessageFactory.getUIConstants().appNameSybase());
		appTypeMapper.put(ApplicationType.Informix, DashboardUIMessageFactory.getUIConstants().appNameInformix());
		appTypeMapper.put(ApplicationType.Sap, DashboardUIMessageFactory.getUIConstants().appNameSap());
		appTypeMapper.put(ApplicationType.HyperV, DashboardUIMessageFactory.getUIConstants().appNameHyperV());
		appTypeMapper.put(ApplicationType.VMWare, DashboardUIMessageFactory.getUIConstants().appNameVMWare());
	}
	
	private static Map<RPSJobDetailData.RPSJobType, String> rpsJobTypeMapper = null;
	static
	{
		rpsJobTypeMapper = new HashMap<RPSJobDetailData.RPSJobType, String>();
		rpsJobTypeMapper.put(RPSJobDetailData.RPSJobType.BACKUP2RPS, DashboardUIMessageFactory.getUIConstants().RPSBackupJobName());
		rpsJobTypeMapper.put(RPSJobDetailData.RPSJobType.REPLICA_IN, DashboardUIMessageFactory.getUIConstants().RPSReplicaInJobName());
		rpsJobTypeMapper.put(RPSJobDetailData.RPSJobType.MERGE, DashboardUIMessageFactory.getUIConstants().RPSMergeJobName());
		rpsJobTypeMapper.put(RPSJobDetailData.RPSJobType.REPLICA_OUT, DashboardUIMessageFactory.getUIConstants().RPSReplicaOutJobName());
	}
	
	/**
	 * The three statuses reuse shared labels; successful and failed also appear in
	 * commonJobStatusMaps.
	 */
	private static Map<RPSJobDetailData.RPSJobStatus, String> rpsJobStatusMapper = null;
	static
	{
		rpsJobStatusMapper = new HashMap<RPSJobDetailData.RPSJobStatus, String>();
		rpsJobStatusMapper.put(RPSJobDetailData.RPSJobStatus.SUCCESS, DashboardUIMessageFactory.getUIConstants().successful());
		rpsJobStatusMapper.put(RPSJobDetailData.RPSJobStatus.FAIL, DashboardUIMessageFactory.getUIConstants().failed());
		rpsJobStatusMapper.put(RPSJobDetailData.RPSJobStatus.WARNING, DashboardUIMessageFactory.getUIConstants().warning());
	}
    
	private static Map<ReportJobStatus, String> commonJobStatusMaps = null;
	static {
	    commonJobStatusMaps = new HashMap<ReportJobStatus, String>();
	    commonJobStatusMaps.put(ReportJobStatus.All, DashboardUIMessageFactory.getUIConstants().all());
	    commonJobStatusMaps.put(ReportJobStatus.Failed, DashboardUIMessageFactory.getUIConstants().failed());
	    commonJobStatusMaps.put(ReportJobStatus.Cancelled, DashboardUIMessageFactory.getUIConstants().cancelled());
	    commonJobStatusMaps.put(ReportJobStatus.Successful, DashboardUIMessageFactory.getUIConstants().successful());
	    commonJobStatusMaps.put(ReportJobStatus.Incomplete, DashboardUIMessageFactory.getUIConstants().incomplete());
	    commonJobStatusMaps.put(ReportJobStatus.NotAttempted, DashboardUIMessageFactory.getUIConstants().notAttempted());
	    // Stop uses the alert-job-stop label rather than a job status label of its own.
	    commonJobStatusMaps.put(ReportJobStatus.Stop, DashboardUIMessageFactory.getUIConstants().alertJobStop());
	}
	
	/**
 	* @hidden <p> This method is to fill the group display name which the first level group name.</p>
 	* @param group - ReportNodeGroup instance which need to generate the display name for UI
 	* @return String - the new group display name 
 	*/
	private static String fillGroupDisplaynameWithFirstLevelGroup(ReportNodeGroup group)
	{	
		GlobalGroupType type = group.getGroupType();
		
		// Stays null for types without a first-level label, and that null is what skips the prefix
		// below.
		String firstLevelName = null;
		
		// The group type must not be null here, because a switch on a null enum throws
		// NullPointerException. A filter whose type is null reaches this point through the final
		// else branch of getGroupUIStringFromGroupFilter.
		switch (type) {
		// Both custom group types share one first-level label.
		case ASBUCUSTOM:
		case EDGECUSTOM:
			firstLevelName = DashboardUIMessageFactory.getUIConstants().customNodeGroup();
			break;
		case ESX:
			firstLevelName = DashboardUIMessageFactory.getUIConstants().esxNodeGroup();
			break;
		case HYPERV:
			firstLevelName = DashboardUIMessageFactory.getUIConstants().hypervNodeGroup();
			break;
		case HbbuProxy:
			firstLevelName = DashboardUIMessageFactory.getUIConstants().winProxyGroup();
			break;
		case PLAN:
			firstLevelName = DashboardUIMessageFactory.getUIConstants().planGroup();
			break;
		// Group types not listed above leave the display name unchanged.
		default:
			firstLevelName = null;
			break;
		}
		
		if(firstLevelName != null)
		{
			// This changes the passed group in place. With a first-level name "X" and a display
			// name "Y", the stored and returned name becomes "X -> Y". Calling this method twice
			// on one group adds the prefix twice.
			group.setGroupDisplayName(firstLevelName+" -> "+group.getGroupDisplayName());
		}
		// For a type without a label, the display name comes back as it stands, which is null when
		// the sub type set before this call was null.
		return group.getGroupDisplayName();
	}
	
	
	/**
 	* @hidden <p> This method is generate the UI string with the specified group filter.</p>
 	* @param filter - report group filter
 	* @return String
 	*/
	public static String getGroupUIStringFromGroupFilter(ReportNodeGroup filter)
	{
	    String groupShowName = DashboardUIMessageFactory.getUIConstants().allNodes();
	    // A null filter or the ALL type returns the "all nodes" label without changing the filter.
	    if(filter == null || filter.getGroupType() == GlobalGroupType.ALL)
		return groupShowName;
	    
	    // ASBUAPP and EDGEAPP groups take their label from defaultGroupMap, and neither type is in
	    // the first-level switch, so no prefix follows: an application filter whose mapped label
	    // is "S" returns "S".
	    if(filter.getGroupType() == GlobalGroupType.ASBUAPP|| filter.getGroupType() == GlobalGroupType.EDGEAPP){
		
		// The sub type must be a decimal integer string. A null or non-numeric value makes
		// Integer.parseInt throw NumberFormatException. When the lookup returns null, the "all
		// nodes" label from above is kept.
		String appGroupName = defaultGroupMap.get(ASBUAPPType.parseInt(Integer.parseInt( filter.getGroupSubType())));
		if(appGroupName != null)
			groupShowName=  appGroupName;
	    }
	    else if(filter.getGroupType() == GlobalGroupType.ASBUOTHER)
	    	groupShowName =  DashboardUIMessageFactory.getUIConstants().groupOtherApp();
	    else
	    	groupShowName = filter.getGroupSubType();
		
	    // The display name is overwritten before the first-level prefix is added, so the prefix is
	    // applied to the name worked out here. Repeated calls on the same filter therefore do not
	    // stack prefixes.
	    filter.setGroupDisplayName(groupShowName);
	    // For another type: a PLAN filter with sub type "P1" first gets the display name "P1",
	    // then the plan-group label L is put in front, so "L -> P1" is both stored on the filter
	    // and returned.
	    groupShowName = fillGroupDisplaynameWithFirstLevelGroup(filter);
	    return groupShowName;	
	}
	
	/**
 	* @hidden <p> This method is to generate the UI string with the specified BranchParameter.</p>
 	* @param param - branch parameter
 	* @return String
 	*/
	public static String getBranchUiStringfromBranchParam(BranchParameter param)
	{
		// The empty string survives only for a null param; every other path assigns a label or
		// null below.
		String branchUiName = "";
		
		if(param == null)
			return branchUiName;
	
		// Only the id decides the format, and the branch type is looked up in both cases. With a
		// positive id and a type missing from branchMapper, concatenation writes the text null, as
		// in "B1( null )".
		if(param.getBranchId() > 0)
		{
			// A branch with a positive id is shown as its name followed by the type label. For
			// example, a name "B1" with label "L" gives "B1( L )".
			branchUiName = param.getDisplayName()+"( "+branchMapper.get(param.getBranchType())+" )";
		}
		else
		{
			// A branch id of zero or less shows only the type label. This returns null for a
			// branch type not put in branchMapper.
			branchUiName = branchMapper.get(param.getBranchType());
		}
		return branchUiName;
	}
	
	/**
 	* @hidden <p> This method is to get the event type string.</p>
 	* @param type - event type
 	* @return String
 	*/
	public static String getEventTypeUIString(AlertEventType type)
	{
	    if(type == null)
	    	return "";
	    // Only a null type gives the empty string. A type that was not put in eventTypeMapper
	    // returns null.
	    return eventTypeMapper.get(type);
	}
	
	/**
 	* @hidden <p> This method is to get the ack string.</p>
 	* @param ackType - ack type
 	* @return String
 	*/
	public static String getACKString(AlertAcknowledgeType ackType)
	{
		// As in getEventTypeUIString, null gives "" and an AlertAcknowledgeType missing from
		// ackTypeMapper gives null.
		if( ackType == null)
			return "";
		else
			return ackTypeMapper.get(ackType);
	}
	
	
	/**
 	* @hidden <p> This method is to list ack string.</p>
 	* @return List<String>
 	*/
	public static List<String> listACKString()
	{
		// The order follows HashMap iteration, not insertion order. The returned list is
		// fixed-size, so add and remove throw UnsupportedOperationException. Because toArray
		// copies the values, changes to the list do not reach the map.
		return Arrays.asList(ackTypeMapper.values().toArray(new String[0]));
	}

	/**
 	* @hidden <p> This method is to get VM Type String.</p>
 	* @param vmlistType
 	* @return String
 	*/
	public static String getVMTypeString(VMType vmlistType)
	{
		if(vmlistType == null)
			return "";
		// A non-null type missing from vmTypeMapper returns null.
		return vmTypeMapper.get(vmlistType);
	}
	
	
	/**
 	* @hidden <p> This method is to list VM Type String.</p>
 	* @return List<String>
 	*/
	public static List<String> listVMTypeString()
	{
		// Like listACKString, this list has HashMap order and a fixed size.
		return Arrays.asList(vmTypeMapper.values().toArray(new String[0]));
	}
	
	/**
 	* @hidden <p> This method is to get Tier String.</p>
 	* @param tier
 	* @return String
 	*/	
	public static String getTierString(NodeTier tier)
	{
		if(tier == null)
			return "";
		// A non-null tier missing from nodeTierMapper returns null.
		return nodeTierMapper.get(tier);
	}
	
	/**
	 * Reverse of getTierString: it takes a label, such as one from listTierString, and returns the
	 * NodeTier whose label it is.
	 */
	public static NodeTier getTierFromString(String tierString)
	{
	    // equals is called on the map's label, so a null tierString is simply unequal, while a
	    // null label stored in the map would throw NullPointerException.
	    for( Map.Entry<NodeTier, String> entry : nodeTierMapper.entrySet() )
	    {
	        // This is a reverse lookup of getTierString. A null or unmatched string returns null.
	        // Only exact, case-sensitive matches count. If two tiers ever share a label, the one
	        // HashMap iterates first wins.
	        if(entry.getValue().equals(tierString))
	            return entry.getKey();
	    }
	    return null;
	}
	
	/**
 	* @hidden <p> This method is to list Tier String.</p>
 	* @return List<String>
 	*/	
	public static List<String> listTierString()
	{
		// Like listACKString, this list has HashMap order and a fixed size.
		return Arrays.asList(nodeTierMapper.values().toArray(new String[0]));
	}

	/**
 	* @hidden <p> This method is to get week view mode String.</p>
 	* @param weekMode
 	* @return String
 	*/
	
	public static String getWeekViewModeString(WeekViewMode weekMode)
	{
		if(weekMode == null)
			return "";
		// Only CurrentWeek and Last4Week are mapped; any other mode returns null.
		return weekViewMapper.get(weekMode);
	}
	
	/**
	 * Builds the look-back label for a number of days, joining the "last" label, the number and a
	 * day unit with single spaces.
	 */
	public static String getLastDayStringFromParam(Integer days)
	{
	    // Every branch below assigns it, so the method never returns null; and because ||
	    // short-circuits, intValue runs only on a non-null days.
	    String retString = null;
	    // A null, zero or negative count gives the empty string.
	    if(days == null || days.intValue() <= 0)
	    {
	        retString = "";
	    }
	    else
	    {
	        // One day uses the singular unit. For example, 7 gives the "last" label, then " 7 ",
	        // then the plural unit.
	        if(days.intValue() == 1)
	        {
	            retString = DashboardUIMessageFactory.getUIConstants().last() + " " + days.toString() + " " + DashboardUIMessageFactory.getUIConstants().day();
	        }
	        else
	        {
	            // The number comes from days.toString(), so it is plain decimal without grouping:
	            // 1000 gives "1000".
	            retString = DashboardUIMessageFactory.getUIConstants().last() + " " + days.toString() + " " + DashboardUIMessageFactory.getUIConstants().days();
	        }
	    }
	    
	    return retString;
	}
	
	/**
	 * Same format as getLastDayStringFromParam but with the forecast label in front, so a change
	 * to spacing or units has to be made in both methods.
	 */
	public static String getForcastDayStringFromParam(Integer days)
    {
        // As in getLastDayStringFromParam, every branch assigns a non-null string.
        String retString = null;
        // A null, zero or negative count gives the empty string.
        if(days == null || days.intValue() <= 0)
        {
            retString = "";
        }
        else
        {
            // One day uses the singular unit. For example, 30 gives the "forecast" label, then "
            // 30 ", then the plural unit.
            if(days.intValue() == 1)
            {
                retString = DashboardUIMessageFactory.getUIConstants().forecast() + " " + days.toString() + " " + DashboardUIMessageFactory.getUIConstants().day();
            }
            else
            {
                retString = DashboardUIMessageFactory.getUIConstants().forecast() + " " + days.toString() + " " + DashboardUIMessageFactory.getUIConstants().days();
            }
        }
        
        return retString;
    }
	
	/**
	 * Null gives "" before any lookup. Of the other getters, only getRPJobType and getRPJobStatus
	 * also avoid returning null for an unmapped key.
	 */
	public static String getDataTrendAppType(ApplicationType app)
	{
		if(app == null)
			return "";
		String res = appTypeMapper.get(app);
		// An application type without an entry falls back to the unknown-application label instead
		// of null.
		if(res == null)
			res = DashboardUIMessageFactory.getUIConstants().appNameUnknownApp();
		return res;
	}
	
	/**
	 * Null and unmapped job types both end as "", so a caller cannot tell the two cases apart from
	 * the result.
	 */
	public static String getRPJobType(RPSJobDetailData.RPSJobType jobType)
	{
		if(jobType == null)
			return "";
		String res = rpsJobTypeMapper.get(jobType);
		// An unmapped job type gives the empty string, so callers never receive null from this
		// method.
		if(res == null)
			res = "";
		return res;
	}
	
	/**
	 * Same pattern as getRPJobType: null and unmapped statuses both give "", so the result cannot
	 * tell them apart.
	 */
	public static String getRPJobStatus(RPSJobDetailData.RPSJobStatus jobStatus)
	{
		if(jobStatus == null)
			return "";
		String res = rpsJobStatusMapper.get(jobStatus);
		// An unmapped job status gives the empty string, so callers never receive null from this
		// method.
		if( res == null)
			res = "";
		return res;
	}
	
	public static String getJobStatusString(ReportJobStatus jobStatus) {
	    // Unlike the other getters there is no null guard here. A null status or an unmapped
	    // status both return null, because HashMap accepts a null key.
	    return commonJobStatusMaps.get(jobStatus);
	}
}
