/*
 * Builds the node backup status table of an emailed report. getReportDataTableTemplate turns the
 * inherited filterData into a ReportParameter and asks the shared node status service for up to
 * MAX_ENUM_COUNT nodes from index 0. It then adds a ten-column table with one row per node, and
 * getBackupType and VMBackupStatusBuilder turn numeric codes into labels. A failed query is logged
 * and leaves the table with headers only.
 */
package com.ca.arcserve.edge.app.report.schedulers.mailreport.emailbuilders;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.BackupStatusNodeInfo;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ProductTypeForReport;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingConfig;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportItem;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportRowItem;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportTableData;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportType;
import com.ca.arcserve.edge.app.report.webservice.dashboard.DashboardResourceReader;
import com.ca.arcserve.edge.app.report.webservice.dashboard.NodeStatusServiceImpl;

import java.text.SimpleDateFormat;
import java.util.List;

public class NodeBackupStatusEmailBuilder extends BaseEmailReportBuilder {

    /**
     * Static, so one service instance is shared by every builder of this class.
     */
    private static NodeStatusServiceImpl nodeStatusServiceImpl = new NodeStatusServiceImpl();

    /**
     * Pattern for the three date cells; a null date shows the none label instead of a formatted
     * value.
     */
    private SimpleDateFormat format = new SimpleDateFormat(DashboardResourceReader.getDateFormat("dateTooltipFormat3"));

    public NodeBackupStatusEmailBuilder() {
        super(ReportType.NodeStatus);
    }

    @Override
    protected void getReportDataTableTemplate(ReportItem reportItem) {
        // Stays null when the service throws EdgeServiceFault, and the row loop below treats that
        // the same as an empty result.
        List<BackupStatusNodeInfo> resultData = null;
        try {
            ReportParameter parameter = new ReportParameter();
            // Copies the filter settings into parameter, which the query then reads.
            getNodeStatusReportFilter(filterData, parameter);

            ReportCommonPagingConfig pagingConfig = new ReportCommonPagingConfig();
            pagingConfig.setStartIndex(0);
            pagingConfig.setCount(MAX_ENUM_COUNT);
            pagingConfig.setSortColumnName("");
            // Sorting is ascending with an empty sort column name.
            pagingConfig.setAsc(true);
            resultData =
                    nodeStatusServiceImpl.queryNodeListForBackupStatus(pagingConfig, parameter, null, -1).getData();
        } catch (EdgeServiceFault e) {
            _log.error(e);
        }

        ReportTableData tableData = new ReportTableData();
        // The cells of each row follow this header order, so a column added or moved here needs
        // the same change in the row loop.
        tableData.addColumnName(new String[] { uiConstants.serverName() });
        tableData.addColumnName(new String[] { uiConstants.nodeNameColumn() });
        tableData.addColumnName(new String[] { uiConstants.protectedByApplicationColumn() });
        tableData.addColumnName(new String[] { uiConstants.mostRecentRecoveryPointColumn() });
        tableData.addColumnName(new String[] { uiConstants.numOfRecoveryPointsColumn() });
        tableData.addColumnName(new String[] { uiConstants.mostRecentSuccessfulDisasterRecoveryBackupColumn() });
        tableData.addColumnName(new String[] { uiConstants.encryptedSessionsAvailableColumn() });
        tableData.addColumnName(new String[] { uiConstants.lastBackupTime() });// Last
                                                                               // Backup
                                                                               // Time
        tableData.addColumnName(new String[] { uiConstants.fullOrPartialProtectedColumn() });
        tableData.addColumnName(new String[] { uiConstants.lastBackupStatus() });
        reportItem.addContent(tableData);

        if (resultData != null && resultData.size() > 0) {
            for (BackupStatusNodeInfo nodeInfo : resultData) {
                ReportRowItem row = new ReportRowItem();
                row.addCelltoRowItem(nodeInfo.getBranchName());
                row.addCelltoRowItem(nodeInfo.getNodeName());

                // A product type other than the three matched here leaves the cell empty.
                int productType = nodeInfo.getProductType();
                String productTypeString = "";
                if (productType == ProductTypeForReport.ARCSERVER.getValue()) {
                    productTypeString = uiConstants.arcServe();
                } else if (productType == ProductTypeForReport.D2D.getValue()) {
                    productTypeString = uiConstants.d2d();
                } else if (productType == ProductTypeForReport.HBBU.getValue()) {
                    productTypeString = uiConstants.recTypeHostVMBackup();
                }
                row.addCelltoRowItem(productTypeString);

                row.addCelltoRowItem(nodeInfo.getLastRecoveryTime() == null ? uiConstants.none() : format
                        .format(nodeInfo.getLastRecoveryTime()));
                row.addCelltoRowItem(Integer.toString(nodeInfo.getRecoveryNumber()));
                row.addCelltoRowItem(nodeInfo.getLastDrBackupTime() == null ? uiConstants.none() : format
                        .format(nodeInfo.getLastDrBackupTime()));

                // Any nonzero encryption type shows yes; only 0 shows no.
                row.addCelltoRowItem(nodeInfo.getEncryptType() != 0 ? uiConstants.yes() : uiConstants.no());

                row.addCelltoRowItem(nodeInfo.getLastBackupTime() == null ? uiConstants.none() : format
                        .format(nodeInfo.getLastBackupTime()));
                // The label also depends on the product type, because code 2 reads differently per
                // product.
                row.addCelltoRowItem(getBackupType(nodeInfo.getBackupType(), nodeInfo.getProductType()));
                row.addCelltoRowItem(VMBackupStatusBuilder.getJobStatusToString(nodeInfo.getMostRecentStatus()));

                tableData.addOneRow(row);
            }
        }
    }

    /**
     * Maps backup type codes to labels: 0 gives full, 1 gives incremental, 2 depends on the
     * product type, and anything else, negatives included, gives the none label. For example, code
     * 2 with the D2D product type gives verify.
     */
    private String getBackupType(int backupType, int productType) {
        String backupTypeString = "";
        switch (backupType) {
        case 0:
            backupTypeString = uiConstants.full();
            break;
        case 1:
            backupTypeString = uiConstants.incremental();
            break;
        case 2:
            // Only product type 1 reports differential; other product types report verify.
            if (productType == ProductTypeForReport.ARCSERVER.getValue()) {
                backupTypeString = uiConstants.differential();
            } else {
                backupTypeString = uiConstants.verify();
            }
            break;
        default:
            backupTypeString = uiConstants.none();
            break;
        }

        return backupTypeString;
    }
}
