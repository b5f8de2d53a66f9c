/*
 * Builds the virtual machine backup-status reports: a summary of counts per most-recent job
 * status, and a paged drill-in list of machines. Both methods turn the filter into a date range
 * through the inherited setStartEndDayFromParameter, which writes into DataWrapper holders. Both
 * pass the filter's name, type, tier, branch and group fields to the DAO, which fills
 * caller-supplied lists. DAO failures are logged and swallowed, so a failed query looks the same
 * as an empty result.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import com.ca.arcserve.edge.app.base.dao.impl.DaoFactory;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.IVmBackupStatusDao;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.PieChartDaoData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.BackupStatusDetail;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.JSStatusExtention;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingConfig;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingResult;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.VirtualizationBackupBean;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.VirtualizationBackupFilter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class VirtualizationBackupServiceImpl extends BaseReportServiceImpl implements IVirtualizationBackupService{
	private static Logger logger = Logger.getLogger(VirtualizationBackupServiceImpl.class);
	private IVmBackupStatusDao dao = DaoFactory.getDao(IVmBackupStatusDao.class);

	@Override
	public BackupStatusDetail queryMostRecentBackupStatusSummary(
			VirtualizationBackupFilter parameter) throws EdgeServiceFault {

		// Both holders start at the current time and are overwritten by
		// setStartEndDayFromParameter, which uses them as output parameters.
		DataWrapper<Date> endDate = new DataWrapper<Date>(new Date());
		DataWrapper<Date> startDate = new DataWrapper<Date>(new Date());
		this.setStartEndDayFromParameter(startDate, endDate, parameter);			
		BackupStatusDetail detail = new BackupStatusDetail();
		List<PieChartDaoData> pieChartData = new ArrayList<PieChartDaoData>();
		try{
			// Only the filter and date arguments matter here. The paging and sort arguments are
			// fixed placeholders, and the one-element count array is discarded.
			dao.getVmBackupReportPieChartData(1,
					startDate.data,			//START DATE
					endDate.data,			//END DATE
					parameter.getNamePattern(),			//VM NAME
					parameter.getVMType().getId(),			//VM TYPE
					parameter.getTier().getValue(),			//VM TIER
					parameter.getBranchParameter().getBranchType().getId(),					//BRANCH
					parameter.getBranchParameter().getBranchId(),			//BRANCH ID
					parameter.getGroupFilter().getGroupType().ordinal(),				//GROUP TYPE
					parameter.getGroupFilter().getGroupSubType(),				  //GROUP SUBTYPE
						0,					//value type
						0,				//total size (No Used)
						"",				//sort column name (No Used)
						0, //sort column order
						-1,					//jobstatus(No Used)
						new int[1],			//total count
						pieChartData);
		}catch(Throwable e){
			logger.error("dao.getVmBackupReportPieChartData()", e);
		}		
		
		
		if (pieChartData.size() == 0)
		{
			logger.info("VM PieChart size:"+pieChartData.size()+" No DB records!!");
			// With no rows, the caller gets null rather than a detail object with zero counts.
			return null;
		}else{
			logger.info("VM PieChart size:"+pieChartData.size());
		}
		
		// Each row adds its SCount to the bucket of its status, and statuses with no case are
		// skipped. For example, rows (FAILED, 3), (FAILED, 2) and (FINISHED, 5) give failed 5 and
		// complete 5.
		for (PieChartDaoData data:pieChartData)
		{
			JSStatusExtention status = JSStatusExtention.parseInt(data.getMostRecentStatus());
			switch (status) {
			case JS_CANCELLED:
				detail.setCancelled(detail.getCancelled()+data.getSCount());
				break;
			case JS_FAILED:
				detail.setFailed(detail.getFailed()+data.getSCount());
				break;
			case JS_FINISHED:
				detail.setComplete(detail.getComplete()+data.getSCount());
				break;
			case JS_INCOMPLETE:
				detail.setIncomplete(detail.getIncomplete()+data.getSCount());
				break;
			case JS_NOT_ATTEMPT:
				detail.setNotAttempted(detail.getNotAttempted()+data.getSCount());
				break;
			}
		}
		// The detail is stamped with the time of the query, not with the end of the filtered
		// range.
		detail.setDate(new Date());
		return detail;
	}

	@Override
	public ReportCommonPagingResult<VirtualizationBackupBean> queryMostRecentBackupStatusDrillin(
			ReportCommonPagingConfig pagingConfig,
			VirtualizationBackupFilter parameter, JSStatusExtention selectedStatus, int selectedDayIndex)
			throws EdgeServiceFault {
		DataWrapper<Date> endDate = new DataWrapper<Date>(new Date());
		DataWrapper<Date> startDate = new DataWrapper<Date>(new Date());
		this.setStartEndDayFromParameter(startDate, endDate, parameter);		
		
		ReportCommonPagingResult<VirtualizationBackupBean> result = new ReportCommonPagingResult<VirtualizationBackupBean>();
		List<VirtualizationBackupBean> vmDrillinBean = new ArrayList<VirtualizationBackupBean>();
		// A null sort column is sent to the DAO as an empty string.
		String sortColumn = pagingConfig.getSortColumnName();
		if(sortColumn == null)
		{
			sortColumn = "";
		}
		
		// A one-element array serves as an output parameter; the DAO stores the total row count in
		// slot 0.
		int[] total = new int[1];
		try{
			dao.getVmBackupReportDrillinData(2,
					startDate.data, //START DATE
					endDate.data,			//END DATE
					parameter.getNamePattern(),			//VM NAME
					parameter.getVMType().getId(),			//VM TYPE
					parameter.getTier().getValue(),			//VM TIER
					parameter.getBranchParameter().getBranchType().getId(),					//BRANCH
					parameter.getBranchParameter().getBranchId(),			//BRANCH ID
					parameter.getGroupFilter().getGroupType().ordinal(),	//GROUP TYPE	
					parameter.getGroupFilter().getGroupSubType(),		//GROUP SUBTYPE
					pagingConfig.getStartIndex(),				//START
					pagingConfig.getCount(),				//LIMIT
					sortColumn,				//SORT BY
					(pagingConfig.getAsc() != null && pagingConfig.getAsc() == false)?0:1,		//SORT BY ORDER
					selectedStatus == null?-1:selectedStatus.getValue(),			//SELECTED JOB STATUS
					total,		
					vmDrillinBean);
		}catch(Throwable e){
			// On failure the page comes back empty with total 0 unless the DAO set it first.
			logger.error("dao.getVmBackupReportDrillinData()", e);
		}
		if (vmDrillinBean.size() == 0)
		{
			logger.info("VM PieChart size:"+vmDrillinBean.size()+" No DB records!!");
		}
		
		for (VirtualizationBackupBean data:vmDrillinBean)
		{
			// Each node name is trimmed and then passed through the inherited replaceVmName before
			// it is returned.
			data.setNodeName(this.replaceVmName(data.getNodeName().trim()));
		}
		
		
		// The start index is echoed from the request, not taken from the DAO.
		result.setStartIndex(pagingConfig.getStartIndex());
		result.setTotalCount(total[0]);
		result.setData(vmDrillinBean);
		return result;
	}

}
