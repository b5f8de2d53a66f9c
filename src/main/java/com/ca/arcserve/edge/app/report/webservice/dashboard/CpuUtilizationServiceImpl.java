/*
 * Serves CPU utilization report data: averaged trend points, the time span of trend data, one page
 * of per-node details with a total count, and the trend of a single node. The three filter-based
 * methods first call the inherited generateOldBranchGroup. They then pass the filter's old branch
 * and group values, name pattern and tier to ICpuUtilizationDao, which fills a list passed in.
 * Trend rows from both trend methods go through sumUtilizationsByDate, which merges them into one
 * entry per time bucket. Each point's usage is that entry's summed usage divided by its summed row
 * count.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import com.ca.arcserve.edge.app.base.dao.impl.DaoFactory;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.CpuUtilizationDaoData;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.CpuUtilizationDetailDaoData;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.CpuUtilizationEntryDaoData;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.ICpuUtilizationDao;
import com.ca.arcserve.edge.app.report.common.TimeConvertUtil;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.CpuUtilizationData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.CpuUtilizationDataEntry;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.CpuUtilizationDetails;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.CpuUtilizationTrendDetailPagingResult;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.CpuUtilizationTrendPagingConfig;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.DateType;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.NodeTier;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CpuUtilizationServiceImpl extends BaseReportServiceImpl implements ICpuUtilizationService {
    /**
     * Passed as the first argument of every DAO query in this class.
     */
    private static final int AgentFilterEnabled = 1;
    private ICpuUtilizationDao dao = DaoFactory.getDao(ICpuUtilizationDao.class);

    @Override
    public List<CpuUtilizationData> getCpuUtilizationData(ReportParameter filter, Date from, Date to) throws EdgeServiceFault {
        // Called before the query, which reads the old branch id, branch group id and group string
        // from the same filter objects.
        generateOldBranchGroup(filter.getBranchParameter(), filter.getGroupFilter());
        List<CpuUtilizationDaoData> cpuDataDaoData = new ArrayList<CpuUtilizationDaoData>();
        dao.getCpuUtilizationTrendData(AgentFilterEnabled, filter.getBranchParameter().getOldbranchId(), filter.getBranchParameter()
                .getOldbranchGroupId(), filter.getGroupFilter().getOldGroupString(), filter.getNamePattern(), filter.getTier().getValue(), from,
                to, cpuDataDaoData);

        List<CpuUtilizationData> cpuData = new ArrayList<CpuUtilizationData>();
        if (cpuDataDaoData != null) {

            HashMap<Date, CpuUtilizationDaoData> daoDataHash = sumUtilizationsByDate(cpuDataDaoData);

            // Points come out in HashMap iteration order, not sorted by time.
            for (Date t : daoDataHash.keySet()) {
                CpuUtilizationData data = new CpuUtilizationData();
                data.setTime(t);
                CpuUtilizationDaoData daoData = daoDataHash.get(t);
                data.setDateType(DateType.parseInt(daoData.getDateType()));
                // Integer division of the summed usage by the summed row count, so usage 250 over
                // 3 rows gives 83; a row count of 0 would throw ArithmeticException.
                data.setUsage(daoData.getUsage() / daoData.getRowNum());
                cpuData.add(data);
            }
        }

        return cpuData;
    }

    /**
     * Rounds each row's update time to a whole hour, passes it with the row's date type through
     * covertToSaturday, and uses the result as the bucket key. Rows in a bucket with the same date
     * type add their usage and row counts, so two rows of usage 40 and 60 with one row each become
     * usage 100 over 2 rows, averaged later to 50. A new bucket holds a clone of the row, and
     * later rows are added into that stored clone.
     */
    private HashMap<Date, CpuUtilizationDaoData> sumUtilizationsByDate(List<CpuUtilizationDaoData> cpuDataDaoData) {
        HashMap<Date, CpuUtilizationDaoData> daoDataHash = new HashMap<Date, CpuUtilizationDaoData>();

        for (CpuUtilizationDaoData daoData : cpuDataDaoData) {
            Date t = TimeConvertUtil.covertToSaturday(TimeConvertUtil.convertToWholeHour(daoData.getUpdatedate()), daoData.getDateType());
            if (daoDataHash.containsKey(t)) {
                // Whatever order rows arrive in, the highest date type in a bucket wins: a lower
                // type arriving later falls through both branches and is dropped, and only rows of
                // the winning type are summed.
                if (daoDataHash.get(t).getDateType() == daoData.getDateType()) {
                    long usage = daoDataHash.get(t).getUsage() + daoData.getUsage();
                    daoDataHash.get(t).setUsage(usage);

                    long rowNum = daoDataHash.get(t).getRowNum() + daoData.getRowNum();
                    daoDataHash.get(t).setRowNum(rowNum);
                } else if (daoData.getDateType() > daoDataHash.get(t).getDateType()) { // the higher date type replaces the stored entry
                    daoDataHash.put(t, (CpuUtilizationDaoData) daoData.clone());
                }
            } else
                daoDataHash.put(t, (CpuUtilizationDaoData) daoData.clone());
        }

        return daoDataHash;
    }

    /**
     * Returns the earliest start and latest end over all entries the DAO returns, or null when
     * there are none or the first entry lacks either time.
     */
    @Override
    public CpuUtilizationDataEntry getCpuUtilizationDataTrendEntry(ReportParameter filter) throws EdgeServiceFault {

        generateOldBranchGroup(filter.getBranchParameter(), filter.getGroupFilter());
        List<CpuUtilizationEntryDaoData> daoDataEntries = new ArrayList<CpuUtilizationEntryDaoData>();

        dao.getCpuUtilizationTrendEntry(AgentFilterEnabled, filter.getBranchParameter().getOldbranchId(), filter.getBranchParameter()
                .getOldbranchGroupId(), filter.getGroupFilter().getOldGroupString(), filter.getNamePattern(), filter.getTier().getValue(),
                daoDataEntries);

        // Only the first entry's times are checked for null; they seed the running minimum and
        // maximum.
        if ((!daoDataEntries.isEmpty()) && daoDataEntries.get(0).getStartTime() != null && daoDataEntries.get(0).getEndTime() != null) {
            Date startTime = daoDataEntries.get(0).getStartTime();
            Date endTime = daoDataEntries.get(0).getEndTime();
            CpuUtilizationDataEntry dataEntry = new CpuUtilizationDataEntry();

            for (CpuUtilizationEntryDaoData daoData : daoDataEntries) {
                if (startTime.compareTo(daoData.getStartTime()) > 0) {
                    startTime = daoData.getStartTime();
                }
                if (endTime.compareTo(daoData.getEndTime()) < 0) {
                    endTime = daoData.getEndTime();
                }
            }
            // If the earliest start is still after the latest end, the two are swapped so the
            // range is ordered.
            if (startTime.compareTo(endTime) > 0) {
                Date tmpTime = startTime;
                startTime = endTime;
                endTime = tmpTime;
            }

            dataEntry.setStartTime(startTime);
            dataEntry.setEndTime(endTime);
            return dataEntry;
        }

        return null;
    }

    /**
     * Makes two DAO calls with the same filters and time: one for the requested page of rows and
     * one for the total node count used for paging.
     */
    @Override
    public CpuUtilizationTrendDetailPagingResult getCpuUtilizationDetails(CpuUtilizationTrendPagingConfig pagingConfig, ReportParameter filter,
            Date time) throws EdgeServiceFault {
        generateOldBranchGroup(filter.getBranchParameter(), filter.getGroupFilter());
        List<CpuUtilizationDetailDaoData> cpuDataDetailDaoData = new ArrayList<CpuUtilizationDetailDaoData>();
        // Sort order is descending (0) only when asc is explicitly false, and ascending (1) when
        // it is null or true; the daily flag is 1 when isDailyRecordDate accepts the time.
        dao.getCpuUtilizationTrendDataDetails(AgentFilterEnabled, filter.getBranchParameter().getOldbranchId(), filter.getBranchParameter()
                .getOldbranchGroupId(), filter.getGroupFilter().getOldGroupString(), filter.getNamePattern(), filter.getTier().getValue(), time,
                pagingConfig.getStartIndex(), pagingConfig.getCount(), pagingConfig.getSortColumnId(),
                (pagingConfig.getAsc() != null && pagingConfig.getAsc() == false) ? 0 : 1, TimeConvertUtil.isDailyRecordDate(time) ? 1 : 0,
                cpuDataDetailDaoData);

        List<CpuUtilizationDetails> datas = new ArrayList<CpuUtilizationDetails>();
        if (!cpuDataDetailDaoData.isEmpty()) {
            for (CpuUtilizationDetailDaoData daoData : cpuDataDetailDaoData) {
                CpuUtilizationDetails data = new CpuUtilizationDetails();
                data.setBranchId(daoData.getBranchId());
                data.setBranchName(daoData.getBranchName());
                data.setNodeName(daoData.getNodeName());
                data.setProtectedBy(daoData.getProtectedBy());
                data.setUsage(daoData.getUsage());
                data.setOs(daoData.getOs());
                data.setNumCpu(daoData.getNumCpu());
                data.setArchitecture(daoData.getArchitecture());
                data.setCpuName(daoData.getCpuName());
                data.setTier(daoData.getTier());
                datas.add(data);
            }
        }

        // One-element array used as an out-parameter for the count; it stays 0 if the DAO writes
        // nothing.
        int[] totalNumNodes = new int[1];
        dao.getCpuUtilizationTrendDataDetailsTotalNum(AgentFilterEnabled, filter.getBranchParameter().getOldbranchId(), filter
                .getBranchParameter().getOldbranchGroupId(), filter.getGroupFilter().getOldGroupString(), filter.getNamePattern(), filter
                .getTier().getValue(), time, TimeConvertUtil.isDailyRecordDate(time) ? 1 : 0, totalNumNodes);

        CpuUtilizationTrendDetailPagingResult result = new CpuUtilizationTrendDetailPagingResult();
        // The start index is echoed from the request, not derived from the rows returned.
        result.setStartIndex(pagingConfig.getStartIndex());
        result.setTotalCount(totalNumNodes[0]);
        result.setData(datas);

        return result;
    }

    @Override
    public List<CpuUtilizationData> getNodeCpuUtilizationData(CpuUtilizationDetails detail, Date from, Date to) throws EdgeServiceFault {
        // A null detail gives null rather than an empty list.
        if (detail == null)
            return null;

        Calendar c = Calendar.getInstance();
        c.setTime(from);
        // The query starts one day before from, so a from at noon asks for data from noon of the
        // previous day.
        c.add(Calendar.DAY_OF_MONTH, -1);

        List<CpuUtilizationDaoData> cpuDataDaoData = new ArrayList<CpuUtilizationDaoData>();
        // Narrows the query to one branch by id and uses the node name as the name pattern. Empty
        // group strings and tier All (-1) are passed instead of report filters.
        dao.getCpuUtilizationTrendData(AgentFilterEnabled, Long.toString(detail.getBranchId()), "", "", detail.getNodeName(), NodeTier.All.getValue(), c.getTime(),
                to, cpuDataDaoData);

        List<CpuUtilizationData> cpuData = new ArrayList<CpuUtilizationData>();
        // Same averaging as getCpuUtilizationData, and points from the extra day are kept, since
        // nothing here filters by from.
        if (cpuDataDaoData != null) {

            HashMap<Date, CpuUtilizationDaoData> daoDataHash = sumUtilizationsByDate(cpuDataDaoData);

            for (Date t : daoDataHash.keySet()) {
                CpuUtilizationData data = new CpuUtilizationData();
                data.setTime(t);
                CpuUtilizationDaoData daoData = daoDataHash.get(t);
                data.setDateType(DateType.parseInt(daoData.getDateType()));
                data.setUsage(daoData.getUsage() / daoData.getRowNum());
                cpuData.add(data);
            }
        }

        return cpuData;
    }
}
