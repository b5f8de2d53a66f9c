/*
 * Answers the RPS job dashboard: a chart summary, job details, and the list of RPS servers. The
 * chart and detail methods unpack an RPSJobFilter into DAO arguments, together with the default
 * zone's raw UTC offset in milliseconds. The DAO fills a new list, which is wrapped in the
 * response bean. The server info list is returned as the DAO filled it.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import com.ca.arcserve.edge.app.base.dao.impl.DaoFactory;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.IRPSJobStatusDao;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.RPSFullInfoBean;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.RPSJobChartData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.RPSJobDetailData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.RPSJobFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class RPSJobStatusServiceImpl implements IRPSJobStatusService {

    private IRPSJobStatusDao dao = DaoFactory
            .getDao(IRPSJobStatusDao.class);

    public RPSJobChartData getRPSJobChartData(RPSJobFilter filter) {
        // getRawOffset leaves out daylight saving, so during DST this offset is smaller than the
        // wall-clock offset by the DST amount.
        int millsecondOffset = TimeZone.getDefault().getRawOffset();
        List<RPSJobChartData.ChartDataItem> summarys = new ArrayList<RPSJobChartData.ChartDataItem>();

        // The filter, its date range, its branch parameter and its group filter must all be
        // non-null. The group type is sent as its enum ordinal.
        dao
                .queryRPSCJobChartSummaryData(filter.getJobTypeList(), filter
                        .getJobStatusList(), filter.getJobDateRange()
                        .getDateFrom(), filter.getJobDateRange().getDateTo(),
                        filter.getJobDateRange().isOnlyLast(), filter
                                .getRpsServerIds(), filter.getRpsPolicyIds(),
                        filter.getNamePattern(), filter.getBranchParameter()
                                .getBranchId(), filter.getGroupFilter()
                                .getGroupType().ordinal(), filter
                                .getGroupFilter().getGroupSubType(),
                        millsecondOffset, summarys);
        RPSJobChartData data = new RPSJobChartData();
        data.setChartdatas(summarys);
        return data;

    }

    /**
     * Unpacks the filter the same way as the chart query, but the DAO fills per-job detail beans.
     */
    public RPSJobDetailData getRPSJobDetail(RPSJobFilter filter) {
        int millsecondOffset = TimeZone.getDefault().getRawOffset();
        List<RPSJobDetailData.RPSJobDetailBean> jobs = new ArrayList<RPSJobDetailData.RPSJobDetailBean>();
        dao.queryRPSJobDetails(filter.getJobTypeList(), filter
                .getJobStatusList(), filter.getJobDateRange().getDateFrom(),
                filter.getJobDateRange().getDateTo(), filter.getJobDateRange()
                        .isOnlyLast(), filter.getRpsServerIds(), filter
                        .getRpsPolicyIds(), filter.getNamePattern(), filter
                        .getBranchParameter().getBranchId(), filter
                        .getGroupFilter().getGroupType().ordinal(), filter
                        .getGroupFilter().getGroupSubType(), millsecondOffset,
                jobs);
        RPSJobDetailData data = new RPSJobDetailData();
        data.setDetails(jobs);
        return data;
    }

    @Override
    public List<RPSFullInfoBean> getRPSInfoList() throws EdgeServiceFault {
        List<RPSFullInfoBean> infos = new ArrayList<RPSFullInfoBean>();
        // The DAO fills the new list, so when there are no servers the caller gets an empty list
        // rather than null.
        dao.queryRPSFullInfoList(infos);
        return infos;
    }
}
