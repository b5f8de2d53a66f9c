/*
 * Builds the RPS job status table of an emailed report. getReportDataTableTemplate first calls
 * getRPSJobInfo, which loads the RPS, node, datastore and policy entries into rpsfullInfos and
 * queries the job details for the filter's time window, branch and group. generateTableData then
 * lays out the jobs, inserting a row naming node, server, datastore and policy whenever the
 * RPS/node pair changes. It reads rpsfullInfos, so it must run after getRPSJobInfo. Each job
 * cell's text comes from getRenderedString, keyed by the names in colNameMap.
 */
package com.ca.arcserve.edge.app.report.schedulers.mailreport.emailbuilders;

import com.ca.arcserve.edge.app.base.dao.impl.DaoFactory;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.IRPSJobStatusDao;
import com.ca.arcserve.edge.app.report.common.ReportCommonFormatterUtil;
import com.ca.arcserve.edge.app.report.schedulers.mailreport.ReportItemStaticDataUtil;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.RPSFullInfoBean;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.RPSJobDetailData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportItem;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportRowItem;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportTableData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.BranchParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.GlobalBranchType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportType;
import com.ca.arcserve.edge.app.report.webservice.dashboard.DashboardCommonUtil;
import com.ca.arcserve.edge.app.report.webservice.dashboard.DashboardResourceReader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class RPSJobStatusReportBuilder extends BaseEmailReportBuilder {

    /**
     * Fetched once for each builder, when the builder is constructed.
     */
    private IRPSJobStatusDao dao = DaoFactory.getDao(IRPSJobStatusDao.class);

    /**
     * Keeps insertion order, so the six job columns appear in the order the constructor puts them,
     * and getRenderedString is called with these keys in that order.
     */
    private LinkedHashMap<String, String> colNameMap = new LinkedHashMap<String, String>();

    private SimpleDateFormat formatter = new SimpleDateFormat(DashboardResourceReader.getDateFormat("timeDateFormat1"));

    /**
     * Filled by getRPSJobInfo and read by generateTableData; it is null until the first query.
     */
    private List<RPSFullInfoBean> rpsfullInfos = null;
    
    public RPSJobStatusReportBuilder() {
        super(ReportType.RPSJobStatusReport);

        // Notice, rps server is put in extra columns
        colNameMap.put("startTime", uiConstants.RPSJobStartTime());
        colNameMap.put("jobType", uiConstants.RPSjobType());
        colNameMap.put("jobId", uiConstants.RPSjobNo());
        colNameMap.put("status", uiConstants.RPSjobStatus());
        colNameMap.put("duration", uiConstants.RPSJobDuration());
        colNameMap.put("dataSize", uiConstants.RPSJobDataSize());
    }

    @Override
    protected void getReportDataTableTemplate(ReportItem reportItem) {
        List<RPSJobDetailData.RPSJobDetailBean> jobDetails = getRPSJobInfo();

        reportItem.addContent(generateTableData(jobDetails));
    }

    private List<RPSJobDetailData.RPSJobDetailBean> getRPSJobInfo() {
    	rpsfullInfos  = new ArrayList<RPSFullInfoBean>();
    	dao.queryRPSFullInfoList(rpsfullInfos);
    	
        // The window ends one day from now and starts lastDays before that end. With lastDays 7 at
        // Monday 10:00, it runs from the previous Tuesday 10:00 to the coming Tuesday 10:00.
        Date endDate = DashboardCommonUtil.addDays(new Date(), 1);
        Date startDate = DashboardCommonUtil.addDays(endDate, 0 - filterData.getLastDays());

        // Unless the branch id is above 0, the query gets "-1" as the RPS id and the D2D branch
        // type id as the node id. An RPS branch sets only rpsId and a D2D branch sets only nodeId.
        // The policy id is always "-1".
        String rpsPolicyID = "-1";
        String rpsId = "-1";
        Integer nodeId = GlobalBranchType.D2D.getId();
        BranchParameter branchParam = filterData.getBranchParameter();
        if (branchParam.getBranchId() > 0) {
            if (branchParam.getBranchType() == GlobalBranchType.RPS) {
                rpsId = Integer.toString(branchParam.getBranchId());
            } else if (branchParam.getBranchType() == GlobalBranchType.D2D) {
                nodeId = branchParam.getBranchId();
            }
        }
        List<RPSJobDetailData.RPSJobDetailBean> jobs = new ArrayList<RPSJobDetailData.RPSJobDetailBean>();

        dao.queryRPSJobDetails(filterData.getRpsjobTypeList(), filterData.getRpsjobStatusList(), startDate, endDate,
                filterData.getRpsjobShowOnlyLast(), rpsId, rpsPolicyID, filterData.getNamePattern(), nodeId,
                filterData.getGroupFilter().getGroupType().ordinal(), filterData.getGroupFilter().getGroupSubType(),
                TimeZone.getDefault().getRawOffset(), jobs);

        return jobs;
    }

    private ReportTableData generateTableData(List<RPSJobDetailData.RPSJobDetailBean> jobs) {
        ReportTableData tableData = new ReportTableData();

        // Four node-level columns come first, then the six job columns from colNameMap.
        tableData.setTableDescription(uiMessages.rpsjoblist(""));
        tableData.addColumnName(new String[] { uiConstants.RPSjobNode() });
        tableData.addColumnName(new String[] { uiConstants.RPSjobServer() });
        tableData.addColumnName(new String[] { uiConstants.RPSjobDatastoreName() });
        tableData.addColumnName(new String[] { uiConstants.RPSjobPolicyName() });
        for (String colName : colNameMap.values()) {
            tableData.addColumnName(new String[] { colName });
        }

        // Remembers the entry used for the last node row; a new node row is added whenever a job's
        // RPS id or node id differs from it. Jobs A and B on RPS 1, node 5, followed by C on RPS
        // 1, node 6, give the rows: node row, A, B, node row, C.
        RPSFullInfoBean thisRps_nodeInfo = null;
        for (RPSJobDetailData.RPSJobDetailBean jobBean : jobs) {
            ReportRowItem row = new ReportRowItem();
            if (     thisRps_nodeInfo == null 
            	|| jobBean.getRpsServerId() != thisRps_nodeInfo.getRpsid()
        		|| jobBean.getNodeId()!= thisRps_nodeInfo.getNodeId()) {
            	
            	ReportRowItem newNoderow = new ReportRowItem();
            	// A linear search for the first entry with the same RPS id and node id. If none
            	// matches, an empty node row is still added and the remembered entry stays as it
            	// was, so the next job gets a node row as well.
            	for (RPSFullInfoBean rpsfullInfo : rpsfullInfos) {
            		if (    rpsfullInfo.getRpsid() == jobBean.getRpsServerId() 
            			&& rpsfullInfo.getNodeId() == jobBean.getNodeId() ) {
            			thisRps_nodeInfo = rpsfullInfo;
			            newNoderow.addCelltoRowItem(rpsfullInfo.getNodeName());
			            newNoderow.addCelltoRowItem(rpsfullInfo.getRpsname());
			            newNoderow.addCelltoRowItem(rpsfullInfo.getDsName());
			            newNoderow.addCelltoRowItem(rpsfullInfo.getRpsPolicyName());
			            break;
            		}
            	}
            	tableData.addOneRow(newNoderow);
            }
            // Notice, rps server is put in extra columns
            for (int i = 0; i < 4; i++) {
            	row.addCelltoRowItem("");
            }
            // Each job row leaves the four node-level cells blank and fills the rest from
            // getRenderedString.
            for (Map.Entry<String, String> col : colNameMap.entrySet()) {
                row.addCelltoRowItem(getRenderedString(col.getKey(), jobBean).toString());
            }

            tableData.addOneRow(row);
        }

        return tableData;
    }

    /**
     * Keys are compared with ==, which matches here because the colNameMap keys are these same
     * string literals; any other id returns an empty string.
     */
    private Object getRenderedString(String colId, RPSJobDetailData.RPSJobDetailBean bean) {

        if (colId == "startTime") {
            // The start time uses the timeDateFormat1 pattern.
            return formatter.format(bean.getStartTime());
        }

        if (colId == "jobId") {
            return bean.getJobId();
        }

        if (colId == "jobType") {
            return ReportItemStaticDataUtil.getRPJobType(bean.getJobType());
        }

        if (colId == "status") {
            return ReportItemStaticDataUtil.getRPJobStatus(bean.getStatus());
        }

        if (colId == "duration") {
            Date start = bean.getStartTime();
            Date end = bean.getEndTime();
            // The duration is end minus start in milliseconds, passed to ReportCommonFormatterUtil
            // for display; a one-hour job gives 3600000.
            long millDiff = end.getTime() - start.getTime();
            return ReportCommonFormatterUtil.getDurationString(millDiff);
        }

        if (colId == "dataSize") {
            return ReportCommonFormatterUtil.getDataSizeString(bean.getDataSize());
        }

        return "";
    }

}
