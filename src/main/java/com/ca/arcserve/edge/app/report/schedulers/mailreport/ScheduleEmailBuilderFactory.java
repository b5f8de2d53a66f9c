package com.ca.arcserve.edge.app.report.schedulers.mailreport;

import com.ca.arcserve.edge.app.report.schedulers.mailreport.emailbuilders.AlertReportEmailBuilder;
import com.ca.arcserve.edge.app.report.schedulers.mailreport.emailbuilders.ApplicationDataTrendBuilder;
import com.ca.arcserve.edge.app.report.schedulers.mailreport.emailbuilders.ArchiveReportBuilder;
import com.ca.arcserve.edge.app.report.schedulers.mailreport.emailbuilders.BackupSizeTrendEmailBuilder;
import com.ca.arcserve.edge.app.report.schedulers.mailreport.emailbuilders.BaseEmailReportBuilder;
import com.ca.arcserve.edge.app.report.schedulers.mailreport.emailbuilders.CPUUtilizeBuilder;
import com.ca.arcserve.edge.app.report.schedulers.mailreport.emailbuilders.DataDistributionReportBuilder;
import com.ca.arcserve.edge.app.report.schedulers.mailreport.emailbuilders.ManagedCapacityReportBuilder;
import com.ca.arcserve.edge.app.report.schedulers.mailreport.emailbuilders.MemoryUtilizeBuilder;
import com.ca.arcserve.edge.app.report.schedulers.mailreport.emailbuilders.NetworkUtilizeBuilder;
import com.ca.arcserve.edge.app.report.schedulers.mailreport.emailbuilders.NodeBackupStatusEmailBuilder;
import com.ca.arcserve.edge.app.report.schedulers.mailreport.emailbuilders.RPSJobStatusReportBuilder;
import com.ca.arcserve.edge.app.report.schedulers.mailreport.emailbuilders.VMBackupStatusBuilder;
import com.ca.arcserve.edge.app.report.schedulers.mailreport.emailbuilders.VolumeTrendBuilder;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportType;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A static registry with one shared builder instance per report type, used by every scheduled mail
 * in the process.
 */
public class ScheduleEmailBuilderFactory
{
    private static Map<ReportType, BaseEmailReportBuilder> id_processMap = new HashMap<ReportType, BaseEmailReportBuilder>();
    private static Locale currentLocale;

    /**
     * Only these types can be built into mail. Any other type gets a null builder and an empty
     * name.
     */
    static
    {
        id_processMap.put(ReportType.Alert, new AlertReportEmailBuilder());
        id_processMap.put(ReportType.ApplicationDataTrend, new ApplicationDataTrendBuilder());
        id_processMap.put(ReportType.VolumeTend, new VolumeTrendBuilder());
        id_processMap.put(ReportType.BackupSizeTrend, new BackupSizeTrendEmailBuilder());
        id_processMap.put(ReportType.CpuUtilization, new CPUUtilizeBuilder());
        id_processMap.put(ReportType.MemUtilization, new MemoryUtilizeBuilder());
        id_processMap.put(ReportType.NetworkUtilization, new NetworkUtilizeBuilder());
        id_processMap.put(ReportType.NodeStatus, new NodeBackupStatusEmailBuilder());
        id_processMap.put(ReportType.Archiving, new ArchiveReportBuilder());
        id_processMap.put(ReportType.VirtualizationBackup, new VMBackupStatusBuilder());
        id_processMap.put(ReportType.DataDistributionOnMedia, new DataDistributionReportBuilder());
        id_processMap.put(ReportType.RPSJobStatusReport, new RPSJobStatusReportBuilder());
        id_processMap.put(ReportType.ManagedCapacityReport, new ManagedCapacityReportBuilder());
    }

    /**
     * Returns null for a type that is not registered, and callers must check for it.
     */
    public final static BaseEmailReportBuilder getReportBuilder(ReportType type)
    {
        return id_processMap.get(type);
    }

    /**
     * Returns an empty string instead of null for a type that is not registered.
     */
    public final static String getReportName(ReportType type)
    {
        BaseEmailReportBuilder builder = id_processMap.get(type);
        if (builder != null)
        {
            return builder.getReportName();
        }
        return "";
    }
    
    /**
     * Fails fast with NullPointerException until setLocale has been called with a non-null locale.
     * Nothing falls back to the JVM default locale.
     */
    public static Locale getCurrentLocale()
    {
        if (currentLocale == null)
        {
            throw new NullPointerException();
        }
        return currentLocale;
    }

    /**
     * Process-wide setting read by every later ScheduleEmailBuildProxy. Passing null makes
     * getCurrentLocale throw again.
     */
    public static void setLocale(Locale locale)
    {
        currentLocale = locale;
    }

}
