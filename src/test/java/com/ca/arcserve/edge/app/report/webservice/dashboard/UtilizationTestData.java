/*
 * Shared setup for the CPU, memory and network utilization tests. Tests build sample times
 * relative to the start of the current week, convert them to the UTC form the tables store, and
 * insert hosts with one fixed tier. filter selects every branch, group and tier for the util92-*
 * nodes, and cleanup deletes every row in the 9200-9299 host range.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import java.sql.Timestamp;
import java.util.Date;

import com.ca.arcserve.edge.app.base.dao.impl.DaoUtils;
import com.ca.arcserve.edge.app.report.TestDb;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.BranchParameter;
import com.ca.arcserve.edge.app.report.webservice.contract.model.GlobalBranchType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.GlobalGroupType;
import com.ca.arcserve.edge.app.report.webservice.contract.model.NodeTier;
import com.ca.arcserve.edge.app.report.webservice.contract.model.ReportNodeGroup;
import com.ca.arcserve.edge.app.report.webservice.dashboard.util.DateUtil;

/**
 * Rows of the CPU, memory and network utilization tests: hosts 9200-9299, the nodes named util92-*.
 */
public class UtilizationTestData {

	public static final int DAILY = 1;
	public static final int WEEKLY = 2;

	/**
	 * The given days and hours after the start of the current week.
	 */
	public static Date at(int days, int hours) {
		// The long literals keep the arithmetic in long. For example, at(1, 6) is the week's start
		// plus 86,400,000 + 21,600,000 ms, one day and six hours later.
		return new Date(DateUtil.startDateOfCurrentWeek().getTime() + days * 86400000L + hours * 3600000L);
	}

	/**
	 * The stored form of a time: UTC, as the procedures keep it.
	 */
	public static Timestamp utc(Date time) {
		// Wrapped as a Timestamp so it can be bound directly as a JDBC parameter.
		return new Timestamp(DaoUtils.toUTC(time).getTime());
	}

	public static void host(int id, String name, int branchId) throws Exception {
		// Every host gets tier 1; only the branch varies.
		TestDb.exec("insert into as_edge_host(rhostid, rhostname, branchid, tier) values (?, ?, ?, 1)", id, name, branchId);
	}

	/**
	 * Every branch, every group and tier, nodes named util92-*.
	 */
	public static ReportParameter filter() {
		BranchParameter branch = new BranchParameter();
		branch.setBranchType(GlobalBranchType.ALL);
		ReportNodeGroup group = new ReportNodeGroup();
		group.setGroupType(GlobalGroupType.ALL);
		ReportParameter parameter = new ReportParameter();
		parameter.setBranchParameter(branch);
		parameter.setGroupFilter(group);
		parameter.setNamePattern("util92-*");
		parameter.setTier(NodeTier.All);
		return parameter;
	}

	public static void cleanup() throws Exception {
		// Utilization rows go before the hosts, each by the same id range.
		TestDb.exec("delete from as_edge_cpu_utilization where hostid between 9200 and 9299");
		TestDb.exec("delete from as_edge_mem_utilization where hostid between 9200 and 9299");
		TestDb.exec("delete from as_edge_nic_utilization where hostid between 9200 and 9299");
		TestDb.exec("delete from as_edge_host where rhostid between 9200 and 9299");
	}
}
