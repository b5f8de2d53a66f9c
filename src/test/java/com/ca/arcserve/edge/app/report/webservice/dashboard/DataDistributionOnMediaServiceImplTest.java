/*
 * Checks two results of DataDistributionOnMediaServiceImpl: the totals per device type, and the
 * paged node list for one type. Both are checked against rows of as_edge_data_distribution seeded
 * for hosts named dd95-*. The filter takes every branch, group and tier, the last seven days and
 * the dd95-* names, so host brB and the forty-day-old cloud row fall outside it. The summary test
 * expects one entry per known type, Dedupe first and then FSD. The paging test expects the node
 * total to count every match while the page returns only the requested slice.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ca.arcserve.edge.app.report.TestDb;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.DataDistributionOnDevice;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.DataDistributionOnMedia;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.DataDistributionStatusNode;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.DeviceTypeOnMedia;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingConfig;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportCommonPagingResult;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.BranchParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.GlobalBranchType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.GlobalGroupType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.NodeTier;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportNodeGroup;

class DataDistributionOnMediaServiceImplTest {

	@BeforeEach
	void seed() throws Exception {
		cleanup();
		// Host 9521 belongs to branch 9520 (brB); brB has no data rows of its own, and its name
		// doesn't match dd95-*.
		TestDb.exec("insert into as_edge_host(rhostid, rhostname, branchid) values"
				+ " (9520, 'brB', 0), (9521, 'dd95-1', 9520), (9522, 'dd95-2', 0), (9523, 'dd95-3', 0)");
		// Device types: 0 dedupe, 1 FSD, 2 cloud; 9 is no DeviceTypeOnMedia code. The cloud row is older than the range.
		TestDb.exec("insert into as_edge_data_distribution(hostid, deviceType, backupDestination, rawInKB, compressedInKB,"
				+ " lastRecoveryPointTime) values"
				+ " (9521, 1, '/fsd/a', 1000, 400, utc_timestamp() - interval 1 day),"
				+ " (9521, 0, 'dedupe1', 3000, 1000, utc_timestamp() - interval 1 day),"
				+ " (9522, 1, '/fsd/b', 500, 200, utc_timestamp() - interval 1 day),"
				+ " (9522, 9, 'odd', 70, 7, utc_timestamp() - interval 1 day),"
				+ " (9523, 1, '/fsd/c', 300, 100, utc_timestamp() - interval 1 day),"
				+ " (9523, 2, 'cloud1', 100, 50, utc_timestamp() - interval 40 day)");
	}

	@AfterEach
	void cleanup() throws Exception {
		// Both deletes cover the whole range from 9500 to 9599, wider than the ids seeded; the
		// data rows are removed before their hosts.
		TestDb.exec("delete from as_edge_data_distribution where hostid between 9500 and 9599");
		TestDb.exec("delete from as_edge_host where rhostid between 9500 and 9599");
	}

	/**
	 * Builds a new filter on every call, so no two service calls share one parameter object.
	 */
	private static ReportParameter filter() {
		BranchParameter branch = new BranchParameter();
		branch.setBranchType(GlobalBranchType.ALL);
		ReportNodeGroup group = new ReportNodeGroup();
		group.setGroupType(GlobalGroupType.ALL);
		ReportParameter parameter = new ReportParameter();
		parameter.setBranchParameter(branch);
		parameter.setGroupFilter(group);
		parameter.setTier(NodeTier.All);
		parameter.setLastDays(7);
		parameter.setNamePattern("dd95-*");
		return parameter;
	}

	@Test
	void sumsTheDataPerDeviceTypeLeavingOutAnUnknownType() throws Exception {
		List<DataDistributionOnMedia> media = new DataDistributionOnMediaServiceImpl().getDataDistributionOnMediaStatus(filter());

		assertEquals(2, media.size());
		assertEquals(DeviceTypeOnMedia.Dedupe, media.get(0).getDeviceType());
		assertEquals(3000, media.get(0).getRawInKB());
		assertEquals(DeviceTypeOnMedia.FSD, media.get(1).getDeviceType());
		// The FSD raw size 1800 is 1000 + 500 + 300 over the three dd95 hosts, and the compressed
		// size 700 is 400 + 200 + 100.
		assertEquals(1800, media.get(1).getRawInKB());
		assertEquals(700, media.get(1).getCompressedInKB());
	}

	@Test
	void returnsOnePageOfTheNodesOnOneDeviceTypeAndTheirTotal() throws Exception {
		ReportCommonPagingConfig paging = new ReportCommonPagingConfig();
		// Start index 1 with count 1 asks for the second of the three FSD nodes; with the empty
		// sort column, the test expects dd95-2 there.
		paging.setStartIndex(1);
		paging.setCount(1);
		paging.setSortColumnName("");

		ReportCommonPagingResult<DataDistributionStatusNode> page = new DataDistributionOnMediaServiceImpl()
				.getDataDistributionServerListOnDevice(paging, DeviceTypeOnMedia.FSD, filter());

		// The total counts all three FSD nodes, not only the one on the page.
		assertEquals(3, page.getTotalCount());
		assertEquals(1, page.getData().size());
		DataDistributionStatusNode node = page.getData().get(0);
		assertEquals("dd95-2", node.getNodeName());
		assertEquals(1, node.getDeviceList().size());
		DataDistributionOnDevice device = node.getDeviceList().get(0);
		assertEquals("/fsd/b", device.getDeviceName());
		assertEquals(500, device.getRawInKB());
		assertEquals(200, device.getCompressedInKB());
	}
}
