/*
 * Builds the application data-trend section of a mailed report. getReportDataTableTemplate calls
 * getAppDataTrendDetails, which queries IAppDataTrendDao over a window set by the filter's past
 * and forecast days and maps each DAO row into an ApplicationDetails. The sizes, held in MB, are
 * first summed into a one-line table description. Each application then becomes a row of branch,
 * node, application name with its instance and formatted size.
 */
package com.ca.arcserve.edge.app.report.schedulers.mailreport.emailbuilders;

import com.ca.arcserve.edge.app.base.dao.impl.DaoFactory;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.AppDataDetailDaoData;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.IAppDataTrendDao;
import com.ca.arcserve.edge.app.report.schedulers.mailreport.ReportItemStaticDataUtil;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ApplicationDetails;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ApplicationType;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportItem;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportRowItem;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportTableData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportType;
import com.ca.arcserve.edge.app.report.webservice.contract.util.CommonFormatterUtil;
import com.ca.arcserve.edge.app.report.webservice.dashboard.DashboardCommonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ApplicationDataTrendBuilder extends BaseEmailReportBuilder {

	public ApplicationDataTrendBuilder() {
		super(ReportType.ApplicationDataTrend);
	}
	
	@Override
	protected void getReportDataTableTemplate(ReportItem reportItem) {
		List<ApplicationDetails> resultData = new ArrayList<ApplicationDetails>();

		// The query is not wrapped in a try block here, so any exception from it leaves this
		// method.
		resultData = getAppDataTrendDetails();
		

		int nTotalSize = resultData.size();
		long totalSizeMB = 0;

		// This first pass only totals the sizes, so the description can be set on the table before
		// any row is added.
		for (int i = 0; i < nTotalSize; i++){
			long sizeMb = resultData.get(i).getSizeInMb();
			totalSizeMB += sizeMb;
		}
		
		// Sizes are kept in MB and multiplied by CommonFormatterUtil.MB before formatting; rows of
		// 512 and 1536 MB give totalSizeMB 2048, which is formatted as 2048 * MB.
		String emailTable1Desc = DashboardCommonUtil.getDateRangeString(filterData.getLastDays()) + "," + " " + uiConstants.appNameAllApp()  +"," + " " + uiConstants.dataSizeFmt() + " " + CommonFormatterUtil.getDataSizeString(totalSizeMB * CommonFormatterUtil.MB);

		ReportTableData tableData = new ReportTableData();
		tableData.setTableDescription(emailTable1Desc);
		tableData.addColumnName(uiConstants.branchName());
		tableData.addColumnName(uiConstants.nodeNameColumn());
		tableData.addColumnName(uiConstants.application());
		tableData.addColumnName(uiConstants.dataSize());
		reportItem.addContent(tableData);

		for (int i = 0; i < nTotalSize; i++){
			String ApplicationName = ReportItemStaticDataUtil.getDataTrendAppType(resultData.get(i).getType());
			String ApplicationWithInstance = "";
			// getInstanceName must not be null, since isEmpty is called on it; a non-empty
			// instance such as INST1 gives the application text followed by "(INST1)".
			if((!resultData.get(i).getInstanceName().isEmpty()) && resultData.get(i).getInstanceName().compareTo("")!=0  )
			{
				ApplicationWithInstance = ApplicationName + "(" + resultData.get(i).getInstanceName() + ")";
			}else{
				ApplicationWithInstance = ApplicationName; 
			}
			
			long sizeMb = resultData.get(i).getSizeInMb();
			ReportRowItem rowItem = new ReportRowItem();
			rowItem.addCelltoRowItem(resultData.get(i).getBranchName());
			rowItem.addCelltoRowItem(resultData.get(i).getNodeName());
			rowItem.addCelltoRowItem(ApplicationWithInstance);
			rowItem.addCelltoRowItem(CommonFormatterUtil.getDataSizeString(sizeMb * CommonFormatterUtil.MB));

			tableData.addOneRow(rowItem);
		}
	}
	
	public List<ApplicationDetails> getAppDataTrendDetails()
	{
		IAppDataTrendDao AppDataTrendDao = DaoFactory.getDao(IAppDataTrendDao.class);
		// AgentFilterEnabled is always passed to the DAO as 1.
		int AgentFilterEnabled = 1;
		
		List<AppDataDetailDaoData> appDataDetailDaoData = new ArrayList<AppDataDetailDaoData>();
		// With lastDays 7 and forecastDay 30, the window runs from 7 days before now to 30 days
		// after now.
		Date timeFrom =  DashboardCommonUtil.addDays(new Date(), -filterData.getLastDays());
		Date timeTo = DashboardCommonUtil.addDays(new Date(), filterData.getForecastDay());
		
		// Results come back through the appDataDetailDaoData list passed last, not through a
		// return value. The fixed arguments are an empty string, start 0, count MAX_ENUM_COUNT,
		// two 1 flags, and the default zone's raw offset in milliseconds, which leaves out
		// daylight saving.
		AppDataTrendDao.getAppDataTrendDataDetails(AgentFilterEnabled, filterData.getBranchParameter().getOldbranchId(), filterData.getBranchParameter().getOldbranchGroupId(), 
				filterData.getGroupFilter().getOldGroupString(), filterData.getNamePattern(), filterData.getTier().getValue(), 
            	timeFrom, timeTo, "", 0L, MAX_ENUM_COUNT, 1, 1, TimeZone.getDefault().getRawOffset(), appDataDetailDaoData);
		
		List<ApplicationDetails> datas = new ArrayList<ApplicationDetails>();
		
		// An empty DAO result gives an empty list, so the table gets only its description and
		// headers, with a total of zero.
		if(!appDataDetailDaoData.isEmpty())
		{
			for(AppDataDetailDaoData daoData : appDataDetailDaoData)
			{
				ApplicationDetails data = new ApplicationDetails();
				
				data.setBranchId(daoData.getBranchId());
				if(daoData.getCategoryID() == ApplicationType.HyperV.getValue() || daoData.getCategoryID() == ApplicationType.VMWare.getValue()) 
					//virtual nodes are shown without a branch name
				{
					data.setBranchName("");
				}
				else {
					data.setBranchName(daoData.getBranchName());
				}
				data.setInstanceName(daoData.getInstanceName());
				data.setMajorVersion(daoData.getMajorVersion());
				data.setMinorVersion(daoData.getMinorVersion());
				data.setNodeName(daoData.getNodeName());
				data.setSizeInMb(daoData.getSize());
				// The category ID is both tested against the HyperV and VMWare values above and
				// parsed into the ApplicationType that later picks the display name.
				data.setType(ApplicationType.parseInt(daoData.getCategoryID()));
				
				datas.add(data);
			}
		}
		
		return datas;
	}	
}
