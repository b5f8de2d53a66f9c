/*
 * Reports how backup data is spread over media device types: raw and compressed totals per device
 * type, and a paged list of nodes with one entry per device they use. Both queries take their
 * start and end dates from setStartEndDayFromParameter and use the start of today as the latest
 * recovery point bound. They pass the report's name pattern, tier, branch and group filters to
 * IDataDistributionOnMediaDao, which fills a list passed in. The node list turns the DAO's flat
 * rows into one node object per branch and node name, each holding its devices.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import com.ca.arcserve.edge.app.base.dao.impl.DaoFactory;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.DataDistributionOnMediaDao;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.DataDistributionStatusNodeDao;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.IDataDistributionOnMediaDao;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.DataDistributionOnDevice;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.DataDistributionOnMedia;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.DataDistributionStatusNode;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.DeviceTypeOnMedia;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingConfig;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingResult;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataDistributionOnMediaServiceImpl extends BaseReportServiceImpl implements IDataDistributionOnMediaService {
    private IDataDistributionOnMediaDao dao = DaoFactory.getDao(IDataDistributionOnMediaDao.class);

    @Override
    public List<DataDistributionOnMedia> getDataDistributionOnMediaStatus(ReportParameter parameter) throws EdgeServiceFault {
        // Mutable holders let setStartEndDayFromParameter set both dates; each starts as the
        // current time.
        DataWrapper<Date> endDate = new DataWrapper<Date>(new Date());
        DataWrapper<Date> startDate = new DataWrapper<Date>(new Date());

        setStartEndDayFromParameter(startDate, endDate, parameter);
        List<DataDistributionOnMediaDao> daoDatas = new ArrayList<DataDistributionOnMediaDao>();

        // All device types are requested, with the paging and sort arguments given as zero or
        // empty.
        dao.getDataDistributionMediaStatus(1, startDate.data, endDate.data, getLatestRecoveryPointFrom(), parameter
                .getNamePattern(), parameter.getTier().getValue(), parameter.getBranchParameter().getBranchType().getId(), parameter.getBranchParameter().getBranchId(), parameter
                .getGroupFilter().getGroupType().ordinal(), parameter.getGroupFilter().getGroupSubType(), DeviceTypeOnMedia.ALL.getValue(), 0, 0,
                "", 0, new int[1], daoDatas);

        List<DataDistributionOnMedia> datas = new ArrayList<DataDistributionOnMedia>();
        for (DataDistributionOnMediaDao daoData : daoDatas) {
            DeviceTypeOnMedia type = DeviceTypeOnMedia.parseInt(daoData.getDeviceType());
            // Rows whose device type code has no DeviceTypeOnMedia value, or whose raw size is 0,
            // are left out.
            if (type == null || daoData.getRawInKB() == 0)
                continue;

            DataDistributionOnMedia data = new DataDistributionOnMedia();
            data.setRawInKB(daoData.getRawInKB());
            data.setCompressedInKB(daoData.getCompressedInKB());
            data.setDeviceType(type);
            datas.add(data);
        }

        return datas;
    }

    @Override
    public ReportCommonPagingResult<DataDistributionStatusNode> getDataDistributionServerListOnDevice(
            ReportCommonPagingConfig pagingConfig, DeviceTypeOnMedia deviceType, ReportParameter parameter) throws EdgeServiceFault {
        List<DataDistributionStatusNodeDao> daoDatas = new ArrayList<DataDistributionStatusNodeDao>();
        int totalSize = getNodesDaoData(pagingConfig, deviceType, parameter, daoDatas);

        List<DataDistributionStatusNode> nodeDatas = new ArrayList<DataDistributionStatusNode>();

        for (DataDistributionStatusNodeDao daoData : daoDatas) {
            // Rows merge into one node when the branch id matches and the branch and node names
            // match ignoring case, so rows (branch 5, NodeA, disk) and (branch 5, nodea, tape)
            // give one node named NodeA with two devices. Matching rows need not be adjacent, but
            // each row scans the whole list built so far.
            DataDistributionStatusNode nodeData = findNodeDataInList(nodeDatas, daoData);
            if (nodeData == null) {
                nodeData = new DataDistributionStatusNode();
                nodeData.setBranchId(daoData.getBranchId());
                nodeData.setBranchName(daoData.getBranchName());
                nodeData.setNodeId(daoData.getNodeId());
                nodeData.setNodeName(daoData.getNodeName());
                nodeData.setDeviceList(new ArrayList<DataDistributionOnDevice>());
                nodeDatas.add(nodeData);
            }

            DataDistributionOnDevice device = new DataDistributionOnDevice();
            // No row is skipped here, so a type code with no DeviceTypeOnMedia value gives a
            // device with a null type.
            device.setDeviceType(DeviceTypeOnMedia.parseInt(daoData.getDeviceType()));
            device.setDeviceName(daoData.getBackupDestination());
            device.setCompressedInKB(daoData.getCompressedInKB());
            device.setRawInKB(daoData.getRawInKB());
            nodeData.getDeviceList().add(device);
        }

        ReportCommonPagingResult<DataDistributionStatusNode> pageResult = new ReportCommonPagingResult<DataDistributionStatusNode>();
        pageResult.setData(nodeDatas);
        // The start index is echoed from the request, while totalSize is the count the DAO
        // reported.
        pageResult.setStartIndex(pagingConfig.getStartIndex());
        pageResult.setTotalCount(totalSize);

        return pageResult;
    }

    /**
     * Fills the caller's list with one page of node rows and returns the total the DAO writes into
     * its one-element array.
     */
    public int getNodesDaoData(ReportCommonPagingConfig pagingConfig, DeviceTypeOnMedia deviceType, ReportParameter parameter,
            List<DataDistributionStatusNodeDao> daoDatas) {
        DataWrapper<Date> endDate = new DataWrapper<Date>(new Date());
        DataWrapper<Date> startDate = new DataWrapper<Date>(new Date());

        setStartEndDayFromParameter(startDate, endDate, parameter);
        String sortColumn = pagingConfig.getSortColumnName();
        if (sortColumn == null) {
            sortColumn = "";
        }
        int[] total = new int[1];
        // The sort flag is 0 only when asc is explicitly false, and 1 otherwise.
        dao.getDataDistributionNodeList(2, startDate.data, endDate.data, getLatestRecoveryPointFrom(), parameter.getNamePattern(), parameter
                .getTier().getValue(), parameter.getBranchParameter().getBranchType().getId(), parameter.getBranchParameter().getBranchId(), parameter
                .getGroupFilter().getGroupType().ordinal(), parameter.getGroupFilter().getGroupSubType(), deviceType.getValue(), pagingConfig
                .getStartIndex(), pagingConfig.getCount(), sortColumn,
                (pagingConfig.getAsc() != null && pagingConfig.getAsc() == false) ? 0 : 1, total, daoDatas);
        // Node names must not be null, since they are trimmed before replaceVmName.
        for (DataDistributionStatusNodeDao daoData : daoDatas) {
            // The rows are changed in place, so the grouping in
            // getDataDistributionServerListOnDevice compares the trimmed, replaced names.
            daoData.setNodeName(replaceVmName(daoData.getNodeName().trim()));
        }
        return total[0];
    }

    private DataDistributionStatusNode findNodeDataInList(List<DataDistributionStatusNode> datas, DataDistributionStatusNodeDao daoData) {
        // A null list is treated as having no match.
        if (datas == null) {
            return null;
        }

        for (DataDistributionStatusNode d : datas) {
            if (daoData.getBranchId() == d.getBranchId() && daoData.getBranchName().compareToIgnoreCase(d.getBranchName()) == 0
                    && daoData.getNodeName().compareToIgnoreCase(d.getNodeName()) == 0) {
                return d;
            }
        }

        return null;
    }

    // start of the current day
    private Date getLatestRecoveryPointFrom() {
        Date curDate = new Date();
        // The year, month and day constructor gives local midnight of today, dropping the time of
        // day.
        return new Date(curDate.getYear(), curDate.getMonth(), curDate.getDate());
    }
}
