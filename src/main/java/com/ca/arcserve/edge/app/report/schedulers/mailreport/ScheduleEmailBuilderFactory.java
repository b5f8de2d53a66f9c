/*
 * Static registry mapping each supported report type to one email content builder instance, filled
 * once when the class loads, plus a process-wide locale for scheduled mails. Lookups for
 * unregistered types give null from getReportBuilder and an empty string from getReportName. The
 * locale has to be set through setLocale before getCurrentLocale is called, or that call throws.
 * The same builder objects are handed to every caller.
 */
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

public class ScheduleEmailBuilderFactory
{
    /**
     * One builder per type shared by all callers; the mail proxy calls getReportTemplate and then
     * getFilterData on the same instance, so those two calls share that object's state with any
     * other mail built at the same time.
     */
    private static Map<ReportType, BaseEmailReportBuilder> reportBuilders = new HashMap<ReportType, BaseEmailReportBuilder>();
    /**
     * Static, so a single locale applies to every scheduled mail built in this process until
     * setLocale changes it.
     */
    private static Locale currentLocale;

    static
    {
        reportBuilders.put(ReportType.Alert, new AlertReportEmailBuilder());
        reportBuilders.put(ReportType.ApplicationDataTrend, new ApplicationDataTrendBuilder());
        reportBuilders.put(ReportType.VolumeTend, new VolumeTrendBuilder());
        reportBuilders.put(ReportType.BackupSizeTrend, new BackupSizeTrendEmailBuilder());
        reportBuilders.put(ReportType.CpuUtilization, new CPUUtilizeBuilder());
        reportBuilders.put(ReportType.MemUtilization, new MemoryUtilizeBuilder());
        reportBuilders.put(ReportType.NetworkUtilization, new NetworkUtilizeBuilder());
        reportBuilders.put(ReportType.NodeStatus, new NodeBackupStatusEmailBuilder());
        reportBuilders.put(ReportType.Archiving, new ArchiveReportBuilder());
        reportBuilders.put(ReportType.VirtualizationBackup, new VMBackupStatusBuilder());
        reportBuilders.put(ReportType.DataDistributionOnMedia, new DataDistributionReportBuilder());
        reportBuilders.put(ReportType.RPSJobStatusReport, new RPSJobStatusReportBuilder());
        reportBuilders.put(ReportType.ManagedCapacityReport, new ManagedCapacityReportBuilder());
    }

    public final static BaseEmailReportBuilder getReportBuilder(ReportType type)
    {
        return reportBuilders.get(type);
    }

    /**
     * Falls back to an empty string instead of null for report types with no builder, so callers
     * can concatenate the result directly.
     */
    public final static String getReportName(ReportType type)
    {
        BaseEmailReportBuilder builder = reportBuilders.get(type);
        if (builder != null)
        {
            return builder.getReportName();
        }
        return "";
    }
    
    /**
     * Throws a message-less NullPointerException instead of returning null, so a missing setLocale
     * call fails at the first use, such as the ScheduleEmailBuildProxy constructor.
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
     * Passing null is accepted and makes every later getCurrentLocale call throw until a non-null
     * locale is set.
     */
    public static void setLocale(Locale locale)
    {
        currentLocale = locale;
    }

}
