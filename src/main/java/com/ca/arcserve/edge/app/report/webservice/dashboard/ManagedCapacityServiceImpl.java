/*
 * Builds the managed-capacity dashboard report: a summary with the total protected data size and
 * the pricing tiers, and a paged list of per-node rows. Both public methods call the same DAO
 * query with a query type and read its results through one-element out arrays and a list. DAO
 * failures are logged and not rethrown, so callers get zeros or an empty page instead of an error.
 * Pricing tiers come from PricingTier.xml in the central management configuration folder, with six
 * built-in terabyte tiers used whenever that file is missing, empty or unreadable.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import com.ca.arcflash.webservice.toedge.exception.EdgeServiceErrorCode;
import com.ca.arcserve.edge.app.base.common.ApplicationUtil;
import com.ca.arcserve.edge.app.base.dao.impl.DaoFactory;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.util.CommonUtil;
import com.ca.arcserve.edge.app.base.webservice.contract.common.EdgeApplicationType;
import com.ca.arcserve.edge.app.base.webservice.contract.common.NodeStatusUtil;
import com.ca.arcserve.edge.app.base.webservice.contract.node.Node;
import com.ca.arcserve.edge.app.base.webservice.contract.node.NodeProtectionStatus;
import com.ca.arcserve.edge.app.base.webservice.node.NodeServiceImpl;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.IManagedCapacityDao;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.ManagedCapacityDaoData;
import com.ca.arcserve.edge.app.report.ui.client.i18n.DashboardUIConstants;
import com.ca.arcserve.edge.app.report.ui.client.i18n.DashboardUIMessageFactory;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ASBUAPPType;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ApplicationType;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ManagedCapacityData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ManagedCapacityNodeData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ManagedCapacityPricingTier;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ManagedCapacityPricingTiers;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ProductTypeForReport;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingConfig;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingResult;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.util.CommonFormatterUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.apache.log4j.Logger;

public class ManagedCapacityServiceImpl extends BaseReportServiceImpl implements IManagedCapacityService{
	
	private static Logger logger = Logger.getLogger(ManagedCapacityServiceImpl.class);	
	/**
	 * Filled once by the static block and returned as-is on every fallback, so callers share this
	 * one instance.
	 */
	private static ManagedCapacityPricingTiers defaultPricingTiers;
	
	private IManagedCapacityDao managedCapacityDao = DaoFactory.getDao(IManagedCapacityDao.class);
	/**
	 * Must stay declared above the static block: static initializers run in source order, and
	 * initDefaultTiers calls getLocalUnit, which reads this field.
	 */
	protected static DashboardUIConstants uiConstants = DashboardUIMessageFactory.getUIConstants();
	
	static{
		initDefaultTiers();
	}
	/**
	 * Each tier's size is in bytes and its display name is the terabyte count, e.g. tier 0 holds
	 * 1024^4 = 1,099,511,627,776 bytes and shows "1".
	 */
	private static void initDefaultTiers(){
		defaultPricingTiers = new ManagedCapacityPricingTiers();
		defaultPricingTiers.setUnit(getLocalUnit("TB"));
		
		ManagedCapacityPricingTier tiers[] = new ManagedCapacityPricingTier[6];
		tiers[0] = new ManagedCapacityPricingTier(1024L * 1024L * 1024L * 1024L , "1");
		// The 1024L literal makes the whole product long arithmetic; with int literals only, 5 TB
		// would overflow before widening.
		tiers[1] = new ManagedCapacityPricingTier(5 * 1024L * 1024L * 1024L * 1024L, "5");
		tiers[2] = new ManagedCapacityPricingTier(15 * 1024L * 1024L * 1024L * 1024L, "15");
		tiers[3] = new ManagedCapacityPricingTier(25 * 1024L * 1024L * 1024L * 1024L, "25");
		tiers[4] = new ManagedCapacityPricingTier(50 * 1024L * 1024L * 1024L * 1024L, "50");
		tiers[5] = new ManagedCapacityPricingTier(100 * 1024L * 1024L * 1024L * 1024L, "100");
		
		defaultPricingTiers.setPricingTiers(tiers);
	}
	
	/**
	 * Returns the summary figures only; rows are served by getManagedCapacityNodeDataByPaging.
	 */
	@Override
	public ManagedCapacityData getManagedCapacityData(ReportParameter parameter)
			throws EdgeServiceFault {
		try{
			// One-element arrays act as out parameters that the DAO fills; total and the row list
			// are required by the signature but not read here.
			int[] total = new int[1];
			long[] totalSize = new long[1];
			List<ManagedCapacityDaoData> mcpNodeDatas = new ArrayList<ManagedCapacityDaoData>();
			// Catching Throwable also absorbs null-pointer failures from the parameter getters, so
			// a bad parameter gives a zero total rather than a fault.
			try {
				// query type 1: total data size only
				managedCapacityDao.queryManagedCapacityReportData(
                        1,
						parameter.getNamePattern(), parameter.getTier().getValue(),
						parameter.getBranchParameter().getBranchType().getId(), parameter.getBranchParameter().getBranchId(), 
						parameter.getGroupFilter().getGroupType().ordinal(), parameter.getGroupFilter().getGroupSubType(),
						TimeZone.getDefault().getRawOffset(),
						0L, 0L, "", 0,
						totalSize, total, mcpNodeDatas);
			} catch (Throwable e) {
				logger.error("managedCapacityDao.queryManagedCapacityReportData", e);
			}
			ManagedCapacityData data = new ManagedCapacityData();
			// Stays 0 when the DAO call failed, because the array starts zeroed.
			data.setTotalDataSize(totalSize[0]);
			data.setFormatedTotalDataSize(CommonFormatterUtil.getDataSizeString(totalSize[0]));
			// Re-reads the configuration file on every call, so edits to PricingTier.xml apply
			// without a restart.
			data.setPricingTiers(getPricingTiers());
			return data;
		}catch(Exception ex){
			// Reached only by failures after the DAO call, such as in formatting, which become a
			// general EdgeServiceFault.
			logger.error("getManagedCapacityData() failed.", ex);
            throw EdgeServiceFault.getFault(EdgeServiceErrorCode.Common_Service_General, "getManagedCapacityData() failed.");
		}
	}
	
	/**
	 * Returns null when the row has no application status, and an empty list when the product is
	 * neither D2D, HBBU nor ARCSERVER. Integer.parseInt errors on non-numeric status text are not
	 * caught and reach the caller.
	 */
	private List<ApplicationType> parseApplications(ManagedCapacityDaoData data){
		List<ApplicationType> appList = new ArrayList<ApplicationType>();
		
		ProductTypeForReport protectedBy = ProductTypeForReport.parseIntValueToProtectedBy(data.getProtectedBy());
		String appStatus = data.getAppStatus();
		
		if(appStatus == null){
			return null;
		}
		
		// For these two products the status is a single integer, checked through ApplicationUtil
		// for SQL Server and Exchange.
		if(protectedBy == ProductTypeForReport.D2D || protectedBy == ProductTypeForReport.HBBU){
			
			if(ApplicationUtil.isSQLInstalled(Integer.parseInt(appStatus))){
				appList.add(ApplicationType.SqlServer);
			}
			if(ApplicationUtil.isExchangeInstalled(Integer.parseInt(appStatus))){
				appList.add(ApplicationType.Exchange);
			}
		} else if(protectedBy == ProductTypeForReport.ARCSERVER){
			// ARCSERVER status is a comma-separated list of bit masks, one per entry; each set bit
			// adds its application once.
			String[] appstatus_s = appStatus.split(",");
			for(String app_status : appstatus_s){
				int appstatusInt = Integer.parseInt(app_status);
				// A zero entry has no bits set, so it is skipped before any mask test.
				if (appstatusInt == 0) {
					continue;
				}
					
				if((appstatusInt & ASBUAPPType.SQL.getValue()) == ASBUAPPType.SQL.getValue()){
					// The contains check stops duplicates when several entries set the same bit.
					if(!appList.contains(ApplicationType.SqlServer)){
						appList.add(ApplicationType.SqlServer);
					}
				}
				if((appstatusInt & ASBUAPPType.SHAREPOINT.getValue()) == ASBUAPPType.SHAREPOINT.getValue()){
					if(!appList.contains(ApplicationType.SharePoint)){
						appList.add(ApplicationType.SharePoint);
					}
				}
				if((appstatusInt & ASBUAPPType.EXCHANGE.getValue()) == ASBUAPPType.EXCHANGE.getValue()){
					if(!appList.contains(ApplicationType.Exchange)){
						appList.add(ApplicationType.Exchange);
					}
				}
				if((appstatusInt & ASBUAPPType.ORACLE.getValue()) == ASBUAPPType.ORACLE.getValue()){
					if(!appList.contains(ApplicationType.Oracle)){
						appList.add(ApplicationType.Oracle);
					}
				}
				if((appstatusInt & ASBUAPPType.INFORMIX.getValue()) == ASBUAPPType.INFORMIX.getValue()){
					if(!appList.contains(ApplicationType.Informix)){
						appList.add(ApplicationType.Informix);
					}
				}
				if((appstatusInt & ASBUAPPType.SYBASE.getValue()) == ASBUAPPType.SYBASE.getValue()){
					if(!appList.contains(ApplicationType.Sybase)){
						appList.add(ApplicationType.Sybase);
					}
				}
				if((appstatusInt & ASBUAPPType.LOTUS_DOMINO.getValue()) == ASBUAPPType.LOTUS_DOMINO.getValue()){
					if(!appList.contains(ApplicationType.Lotus)){
						appList.add(ApplicationType.Lotus);
					}
				}
				if((appstatusInt & ASBUAPPType.SAP.getValue()) == ASBUAPPType.SAP.getValue()){
					if(!appList.contains(ApplicationType.Sap)){
						appList.add(ApplicationType.Sap);
					}
				}
			}
		}
		return appList;
	}
	
	/**
	 * D2D rows show the node's own name as the branch; every other product uses the server name.
	 */
	private String parseServerName(ManagedCapacityDaoData data){
		ProductTypeForReport protectedBy = ProductTypeForReport.parseIntValueToProtectedBy(data.getProtectedBy());
		if(protectedBy == ProductTypeForReport.D2D){
			return data.getNodeName();
		}
		return data.getServerName();
	}
	
	/**
	 * Any failure, including a null tier array or a null unit that makes equalsIgnoreCase throw,
	 * falls through to the catch and returns the defaults.
	 */
	private ManagedCapacityPricingTiers getPricingTiers(){
		try{
			String configFolderPath = CommonUtil.getConfigurationFolder(EdgeApplicationType.CentralManagement);
			File configFile = new File(configFolderPath, "PricingTier.xml");
			if(configFile==null || !configFile.exists()){
				logger.error("PricingTier.xml doesn't exsit in the configurtaion file.");
				return defaultPricingTiers;
			}
			
			ManagedCapacityPricingTiers tiers = CommonUtil.unmarshal(configFile, ManagedCapacityPricingTiers.class);
			if(tiers == null || tiers.getPricingTiers().length == 0){
				logger.error("The content is empty in price tier configuration file.");
				return defaultPricingTiers;
			}
			// Sorts the array in place before the loop so tier order follows BySizeComparator.
			Arrays.sort(tiers.getPricingTiers(), new BySizeComparator());
			for(ManagedCapacityPricingTier tier : tiers.getPricingTiers()){
				// The display name must be taken before setSize overwrites the configured number
				// with bytes, e.g. size 500 with unit "GB" shows "500" and stores 500 * 1024^3 =
				// 536,870,912,000.
				tier.setDisplayName(String.valueOf(tier.getSize()));
				tier.setSize(getBytesizeForPriceTier(tier.getSize(), tiers.getUnit()));
			}
			// Converted last because getBytesizeForPriceTier in the loop needs the raw unit code,
			// not the localized text.
			tiers.setUnit(getLocalUnit(tiers.getUnit()));
			return tiers;
		}catch(Exception ex){
			logger.error("Error getting pricing tier from configuration file.", ex);
			return defaultPricingTiers;
		}
	}
	
	/**
	 * Unit matching ignores case and accepts either the short or the two-letter form; an unknown
	 * unit leaves the size unchanged, i.e. treated as bytes.
	 */
	private long getBytesizeForPriceTier(long size, String unit){
		if(unit.equalsIgnoreCase("Byte") || unit.equalsIgnoreCase("B")){
			//same
		}else if(unit.equalsIgnoreCase("KB") || unit.equalsIgnoreCase("K")){
			size = size * 1024L;
		}else if(unit.equalsIgnoreCase("MB") || unit.equalsIgnoreCase("M")){
			size = size * 1024L * 1024L;
		}else if(unit.equalsIgnoreCase("GB") || unit.equalsIgnoreCase("G")){
			size = size * 1024L * 1024L * 1024L;
		}else if(unit.equalsIgnoreCase("TB") || unit.equalsIgnoreCase("T")){
			// Long multiplication wraps silently, so any TB size from 8,388,608 (2^63 / 2^40)
			// upward becomes wrong.
			size = size * 1024L * 1024L * 1024L * 1024L;
		}
		return size;
	}
	
	/**
	 * Static because the static initializer calls it before any instance exists.
	 */
	private static String getLocalUnit(String unit){
		if(unit.equalsIgnoreCase("Byte") || unit.equalsIgnoreCase("B")){
			unit = uiConstants.Byte();
		}else if(unit.equalsIgnoreCase("KB") || unit.equalsIgnoreCase("K")){
			unit = uiConstants.KB();
		}else if(unit.equalsIgnoreCase("MB") || unit.equalsIgnoreCase("M")){
			unit = uiConstants.MB();
		}else if(unit.equalsIgnoreCase("GB") || unit.equalsIgnoreCase("G")){
			unit = uiConstants.GB();
		}else if(unit.equalsIgnoreCase("TB") || unit.equalsIgnoreCase("T")){
			unit = uiConstants.TB();
		}else{
			// An unrecognized unit code yields an empty label rather than the raw code.
			unit = "";
		}
		return unit;
	}
	
	/**
	 * ARCSERVER rows map the stored status code directly; other products query the node service
	 * once per row.
	 */
	private NodeProtectionStatus getNodeProtectedStatus(ManagedCapacityDaoData data) {
        ProductTypeForReport protectedBy = ProductTypeForReport.parseIntValueToProtectedBy(data.getProtectedBy());
		if(protectedBy == ProductTypeForReport.ARCSERVER){
			// Codes not listed here, including 0, count as unprotected.
			switch (data.getProtectionStatus()) {
				case 1:
					return NodeProtectionStatus.ProtectedSuccessful;
				case 2:
				case 4:
				case 8:
					return NodeProtectionStatus.ProtectedWithWarning;
				case 3:
				case 7:
					return NodeProtectionStatus.ProtectedWithError;
				default:
					return NodeProtectionStatus.UnprotectedWithAnyPlan;
			}
		}else{
			NodeServiceImpl nodeService = new NodeServiceImpl();
			List<Integer> nodeIds = new ArrayList<Integer>();
			nodeIds.add(data.getNodeId());
			List<Node> nodes;
			try {
				nodes = nodeService.getNodeListByIDs(nodeIds);
			} catch (EdgeServiceFault e) {
				logger.error("ManagedCapacityReport get node status failed.", e);
				// A lookup fault degrades to unprotected so one bad node does not fail the whole
				// page.
				return NodeProtectionStatus.UnprotectedWithAnyPlan;
			}
			if(nodes==null || nodes.size()==0){
				return NodeProtectionStatus.UnprotectedWithAnyPlan;
			}
			return NodeStatusUtil.getNodeProtectionStatus(nodes.get(0));
		}
	}
	
	/**
	 * Returns one page of rows; a DAO failure gives an empty page with total count 0 and the
	 * requested start index.
	 */
	@Override
	public ReportCommonPagingResult<ManagedCapacityNodeData> getManagedCapacityNodeDataByPaging(
			ReportCommonPagingConfig pagingConfig, ReportParameter parameter)
			throws EdgeServiceFault {
		ReportCommonPagingResult<ManagedCapacityNodeData> result = new ReportCommonPagingResult<ManagedCapacityNodeData>();
		
		List<ManagedCapacityDaoData> mcpNodeDatas = new ArrayList<ManagedCapacityDaoData>();
		String sortColumn = pagingConfig.getSortColumnName();
		// The DAO receives an empty string instead of null when no sort column was chosen.
		if(sortColumn==null){
			sortColumn="";
		}
		
		int[] total = new int[1];
		long[] totalSize = new long[1];
		
		try {
			// query type 2: paged node rows; sort flag 1 = ascending, 0 = descending
			managedCapacityDao.queryManagedCapacityReportData(
                    2,
					parameter.getNamePattern(), parameter.getTier().getValue(),
					parameter.getBranchParameter().getBranchType().getId(), parameter.getBranchParameter().getBranchId(), 
					parameter.getGroupFilter().getGroupType().ordinal(), parameter.getGroupFilter().getGroupSubType(),
					TimeZone.getDefault().getRawOffset(),
					pagingConfig.getStartIndex(),
					pagingConfig.getCount(), sortColumn,
					pagingConfig.getAsc()==null||pagingConfig.getAsc()==true?1:0, 
							totalSize, total, mcpNodeDatas);
		} catch (Throwable e) {
			// The lists and counters keep their initial values here, so the mapping loop below
			// simply runs zero times.
			logger.error("managedCapacityDao.queryManagedCapacityReportData", e);
		}
		List<ManagedCapacityNodeData> nodeDatas = new ArrayList<ManagedCapacityNodeData>();
		for(ManagedCapacityDaoData daoData : mcpNodeDatas){
			ManagedCapacityNodeData nodeData = new ManagedCapacityNodeData();
			nodeData.setNodeId(daoData.getNodeId());
			// The branch id is the row's server id, paired with the name from parseServerName.
			nodeData.setBranchId(daoData.getServerId());
			nodeData.setStatus(getNodeProtectedStatus(daoData));
			nodeData.setBranchName(parseServerName(daoData));
			nodeData.setNodeName(replaceVmName(daoData.getNodeName()));
			nodeData.setProtectedBy(ProductTypeForReport.parseIntValueToProtectedBy(daoData.getProtectedBy()));
			nodeData.setPolicyName(daoData.getPolicyName());
			nodeData.setInstalledApps(parseApplications(daoData));
			nodeData.setLastSuccessfulBackupTime(daoData.getLastSuccessfulBackupTime());
			// A null raw size is stored as 0, while the formatter below receives the value
			// unchanged.
			nodeData.setRawDataSize(daoData.getRawDataSizeKB()==null ? 0 : daoData.getRawDataSizeKB());
			nodeData.setFormatedRawDataSize(CommonFormatterUtil.getDataSizeString(daoData.getRawDataSizeKB()));
			// Null, 0 and -1 all mean no value and display as an empty string; the same rule holds
			// for the two sizes below.
			nodeData.setFormatedSyncDataSize((daoData.getSyncDataSizeKB()==null || daoData.getSyncDataSizeKB()==0 || daoData.getSyncDataSizeKB()==-1) ? "" : CommonFormatterUtil.getDataSizeString(daoData.getSyncDataSizeKB().longValue()));
			nodeData.setFormatedNtfsVolumeSize((daoData.getNtfsVolumeSizeKB()==null || daoData.getNtfsVolumeSizeKB()==0 || daoData.getNtfsVolumeSizeKB()==-1) ? "" : CommonFormatterUtil.getDataSizeString(daoData.getNtfsVolumeSizeKB().longValue()));
			nodeData.setFormatedVirtualDiskProvisionSize((daoData.getVirtualDiskProvisionSizeKB()==null || daoData.getVirtualDiskProvisionSizeKB()==0 || daoData.getVirtualDiskProvisionSizeKB()==-1) ? "" : CommonFormatterUtil.getDataSizeString(daoData.getVirtualDiskProvisionSizeKB().longValue()));
			nodeDatas.add(nodeData);
		}
		// The start index is echoed from the request, not from the DAO.
		result.setStartIndex(pagingConfig.getStartIndex());
		result.setTotalCount(total[0]);
		result.setData(nodeDatas);
		
		return result;
	}
}
