/*
 * Builds the RPS job status dashboard chart, a stacked bar with one bar per RPS job type and one
 * coloured series per job status, and a matching table. getChartData works out a date window and
 * branch filters, has the DAO fill a summary list, and passes it to innerRefreshChart.
 * innerRefreshChart rebuilds chartInfoByType and the series from those summaries.
 * getChartTableData then reads chartInfoByType together with the stored filter data to build rows
 * that honour the type and status filters.
 */
package com.ca.arcserve.edge.app.report.chart;

import com.ca.arcserve.edge.app.base.dao.impl.DaoFactory;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartConfig;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartSeries;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartType;
import com.ca.arcserve.edge.app.base.webservice.contract.model.DataPoint;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.IRPSJobStatusDao;
import com.ca.arcserve.edge.app.report.schedulers.mailreport.ReportItemStaticDataUtil;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.RPSJobChartData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.RPSJobDetailData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportChartData;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportTableData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.BranchParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.DashBoardReportFilterData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.GlobalBranchType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportType;
import com.ca.arcserve.edge.app.report.webservice.dashboard.DashboardCommonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * Builds a stacked bar with RPS job types on the x axis and one series per job status. The table
 * is built from chartInfoByType and filterData, so getChartData must run first; otherwise filterData
 * is null.
 */
public class RPSJobStatusCharDatatBuilder extends ABaseChartDataBuilder {
    
    private IRPSJobStatusDao dao = DaoFactory.getDao(IRPSJobStatusDao.class);
    
    /**
     * Holds the data for one job type: its bar position and its per-status counts.
     */
    static class JobChartDataWrapper{
        /**
         * Zero-based position of this job type on the x axis, used as the index into every status
         * series.
         */
        Integer locInChartUI;
        /**
         * One entry for each job status
         */
        List<RPSJobChartData.ChartDataItem> chartDatas;

        public JobChartDataWrapper(int location, RPSJobDetailData.RPSJobType type) {
            locInChartUI = location;
            // The list is pre-filled with one zero-count item per status in enum order, so the
            // index of each entry equals its status ordinal and innerRefreshChart can replace it
            // by ordinal.
            chartDatas = new ArrayList<RPSJobChartData.ChartDataItem>(RPSJobDetailData.RPSJobStatus.values().length);
            for(RPSJobDetailData.RPSJobStatus status : RPSJobDetailData.RPSJobStatus.values()){
                chartDatas.add(new RPSJobChartData.ChartDataItem(type, status, 0));
            }
        }
    }
    
    /**
     * Insertion order fixes both the x-axis order and the table row order, which is why a
     * LinkedHashMap is used.
     */
    private LinkedHashMap<RPSJobDetailData.RPSJobType, JobChartDataWrapper> chartInfoByType = new LinkedHashMap<RPSJobDetailData.RPSJobType, JobChartDataWrapper>();
    
    private DashBoardReportFilterData filterData;
    
    public RPSJobStatusCharDatatBuilder(){
        super(ReportType.RPSJobStatusReport, ChartType.StackedBar);
    }
    
    @Override
    public ReportChartData getChartData(DashBoardReportFilterData filterData) {
       this.filterData = filterData;
       
       // Example: with lastDays of 7, endDate is this moment plus one day and startDate is this
       // moment minus six days.
       Date endDate = DashboardCommonUtil.addDays(new Date(), 1);// get record before endDate, set it to tomorrow
       Date startDate = DashboardCommonUtil.addDays(endDate, 0-filterData.getLastDays());// get record from startDate

       // These defaults are passed as they stand unless the branch parameter picks an RPS server
       // or a D2D node with a positive id. rpsPolicyID is never changed here.
       String rpsPolicyID = "-1";
       String rpsId = "-1";
       Integer nodeId = -5;
       BranchParameter branchParam = filterData.getBranchParameter();
       if(branchParam.getBranchId() > 0){
           if(branchParam.getBranchType() == GlobalBranchType.RPS){
               rpsId = Integer.toString(branchParam.getBranchId());
           }else if(branchParam.getBranchType() == GlobalBranchType.D2D){
               nodeId = branchParam.getBranchId();
           }
       }
       List<RPSJobChartData.ChartDataItem> summaries = new ArrayList<RPSJobChartData.ChartDataItem>();
       
        // summaries is filled by the DAO. getRawOffset excludes daylight saving time, so the offset
        // does not change during summer time.
        dao.queryRPSCJobChartSummaryData(filterData.getRpsjobTypeList(),
                        filterData.getRpsjobStatusList(), startDate,
                        endDate, filterData.getRpsjobShowOnlyLast() ,rpsId,
                        rpsPolicyID, filterData.getNamePattern(), nodeId,
                        filterData.getGroupFilter().getGroupType().ordinal(),
                        filterData.getGroupFilter().getGroupSubType(),
                        TimeZone.getDefault().getRawOffset(), summaries);

       // The summaries must be turned into chart state before getChartTableData runs, because the
       // table reads chartInfoByType.
       innerRefreshChart(summaries);
       
       ReportChartData chartData = new ReportChartData();
       chartData.setChartXmlData(chart.getChartData());
       chartData.setSwfPath(chart.getChartType().getSwfPath());
       chartData.setChartTableData(getChartTableData());
       return chartData;
    }
    
    @Override
    protected ReportTableData getChartTableData() {
        
       // Without a status filter string, every status becomes a column; otherwise only the parsed
       // statuses do.
       List<RPSJobDetailData.RPSJobStatus> filteredStatus = java.util.Arrays.asList(RPSJobDetailData.RPSJobStatus.values());
       String statusString = filterData.getRpsjobStatusList();
       if(statusString != null){
           filteredStatus = RPSJobDetailData.RPSJobStatus.getListByString(statusString);
       }
        
        ReportTableData chartTableData =  new ReportTableData();
        // One extra slot is reserved for the job type name in the first column.
        String[] cols = new String[filteredStatus.size() + 1];
        
        cols[0]= uiConstants.RPSjobType();
        int columnIndex = 1;
        for(RPSJobDetailData.RPSJobStatus status: filteredStatus){
            cols[columnIndex++] = ReportItemStaticDataUtil.getRPJobStatus(status);
        }
        
        List<RPSJobDetailData.RPSJobType> filteredTypes = java.util.Arrays.asList(RPSJobDetailData.RPSJobType.values());
        
        chartTableData.addColumnName(cols);
        
       String typeString = filterData.getRpsjobTypeList(); 
       if(typeString != null){
           filteredTypes = RPSJobDetailData.RPSJobType.getListByString(typeString);
       }
        
       // Rows follow the insertion order of chartInfoByType and skip types that are not in the type
       // filter.
       for(RPSJobDetailData.RPSJobType type: chartInfoByType.keySet()){
           if(filteredTypes.contains(type)){
               cols[0] = ReportItemStaticDataUtil.getRPJobType(type);
               columnIndex = 1;
               List<RPSJobChartData.ChartDataItem> items = chartInfoByType.get(type).chartDatas;
               // Cells are filled in the ordinal order of chartDatas, and statuses left out by the
               // filter are skipped, so each row has exactly filteredStatus.size() count cells.
               for(RPSJobChartData.ChartDataItem item : items){
                   if(filteredStatus.contains(item.getStatus())){
                       cols[columnIndex++] = item.getJobNum().toString();
                   }
               }
               chartTableData.addRow(cols);
           }
       }
        
        return chartTableData;
    }
    
    private void innerRefreshChart(List<RPSJobChartData.ChartDataItem> items){
        // The map must be cleared and refilled before the series are generated, because
        // generateDataPointList builds one placeholder point per key. Filling it later would leave
        // the series empty and break the set calls below.
        chartInfoByType.clear();
        
        chartInfoByType.put(RPSJobDetailData.RPSJobType.BACKUP2RPS, new JobChartDataWrapper(0, RPSJobDetailData.RPSJobType.BACKUP2RPS));
        chartInfoByType.put(RPSJobDetailData.RPSJobType.REPLICA_IN, new JobChartDataWrapper(1, RPSJobDetailData.RPSJobType.REPLICA_IN));
        chartInfoByType.put(RPSJobDetailData.RPSJobType.MERGE, new JobChartDataWrapper(2, RPSJobDetailData.RPSJobType.MERGE));
        chartInfoByType.put(RPSJobDetailData.RPSJobType.REPLICA_OUT, new JobChartDataWrapper(3, RPSJobDetailData.RPSJobType.REPLICA_OUT));
        
       ChartSeries series = new ChartSeries();
       HashMap<RPSJobDetailData.RPSJobStatus,  List<DataPoint>> dataPointsByStatus = new HashMap<RPSJobDetailData.RPSJobStatus,  List<DataPoint>>();
       
       // One series is added per status, in enum order, and each status keeps its list so that
       // points can be placed by status.
       for(RPSJobDetailData.RPSJobStatus status : RPSJobDetailData.RPSJobStatus.values()){
           dataPointsByStatus.put(status, generateDataPointList(series,
                           ReportItemStaticDataUtil.getRPJobStatus(status),
                           status.getColor())
           );
       }
       
        // jobMax starts at 1, so with no items or only counts of 0 or 1 the axis falls back to the
        // fixed 0 to 5 range.
        int jobMax = 1;
        for(RPSJobChartData.ChartDataItem item : items){
            if(jobMax < item.getJobNum()){
                jobMax =  item.getJobNum();
            }
            DataPoint dp = new DataPoint();
            JobChartDataWrapper chartWrapper = chartInfoByType.get(item.getType());
            dp.setLabel(ReportItemStaticDataUtil.getRPJobType(item.getType()));
            dp.setValue(item.getJobNum());
            
            // This replaces the null placeholder at the type's bar position. Type and status pairs
            // with no summary stay as null points and draw no segment.
            dataPointsByStatus.get(item.getStatus()).set(chartWrapper.locInChartUI, dp);
            
            // This overwrites the zero-count default at the status ordinal, so the table shows the
            // real count for that pair.
            chartWrapper.chartDatas.set(item.getStatus().ordinal(), item);
        }
       
       configBarChart(jobMax);
       chart.update(series);
    }
    
    /**
     * Each point is marked as a null value, so a type with no jobs for this status shows a gap
     * rather than a zero. There are as many points as keys in chartInfoByType.
     */
    private List<DataPoint> generateDataPointList(ChartSeries series, String label, String color){
        List<DataPoint> data = series.addSeries(label, color);
        for(RPSJobDetailData.RPSJobType type : chartInfoByType.keySet()){
            DataPoint p = new DataPoint();
            p.setLabel(ReportItemStaticDataUtil.getRPJobType(type));
            p.setNullValue(true);
            
            data.add(p);
        }
        return data;
    }
    
    /**
     * Unlike the node status builder, this applies settings regardless of chart type, and it also
     * fixes the label rotation, the y-axis caption and the gradient. Above a count of 1, scaling
     * is automatic; otherwise the axis is pinned to integers from 0 to 5.
     */
    private void configBarChart(int maxCount){
        ChartConfig config = chart.getConfig();
        config.setRotateLabels(false);
        config.setyAxisLabel(uiConstants.RPSJobReportYAxis());
        config.setPlotGradient(true);
        if (maxCount > 1) {                 
            config.setIntegerYAxisValue(false);
            config.setAdjustDiv(true);
            
            config.setYAxisMinValue(null);
            config.setYAxisMaxValue(null);
        } else {                
            config.setIntegerYAxisValue(true);
            config.setAdjustDiv(false);
            
            config.setYAxisMinValue((double)0);
            config.setYAxisMaxValue((double)5);
        }
    }
}
