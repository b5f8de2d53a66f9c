/*
 * Builds the archiving dashboard data for a report filter: a count of nodes per job status, a
 * per-day breakdown, and a list of node rows for one chosen status. Each public query sets a
 * window from lastDays before now to one day after now. It then calls generateOldBranchGroup on
 * the filter's branch and group parts and asks the DAO to fill a list that the method creates
 * itself. The summary keeps one merged status per branch-and-node key. The detail counts each
 * status at most once per node per day, and the node list drops repeated branch, node and product
 * rows.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import com.ca.arcserve.edge.app.base.dao.impl.DaoFactory;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.ArchivingDaoNodeInfo;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.ArchivingDaoNodeStatusDetail;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.ArchivingDaoNodeStatusReport;
import com.ca.arcserve.edge.app.report.appdaos.dashboard.IArchivingDao;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ArchivingNodeInfo;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ArchivingNodeStatusDetail;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ArchivingNodeStatusReport;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.JSStatusExtention;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.NodeBackedupStatus;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.ReportParameter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class ArchivingServiceImpl extends BaseReportServiceImpl implements IArchivingService {

	/**
	 * Fetched once per service instance and shared by all three queries.
	 */
	private IArchivingDao dao = DaoFactory
			.getDao(IArchivingDao.class);
	/**
	 * Day key pattern: any two times in the same calendar day format to the same string, so the
	 * maps below merge rows at day granularity.
	 */
	private String FORMAT_DAY = "yyyy-MM-dd";
	/**
	 * Equals 24 * 60 * 60 * 1000. Callers cast it to long before multiplying, because 30 days
	 * would be 2,592,000,000, which is past Integer.MAX_VALUE.
	 */
	private static final int MillisecondsOfOneDay = 86400000;

	public ArchivingNodeStatusReport queryArchivingNodeStatusReport(
			ReportParameter filter) throws EdgeServiceFault {
		ArchivingNodeStatusReport report = new ArchivingNodeStatusReport();
		// The window ends one day after the current moment, so it reaches past today.
		Date endDate = DashboardCommonUtil.addDays(new Date(), 1);
		Date currentDate = new Date();
		// For example, lastDays = 7 puts startDate 7 * 86400000 ms before now, at the same time of
		// day as endDate.
		Date startDate = new Date(currentDate.getTime()
				- (long) MillisecondsOfOneDay * filter.getLastDays());

		// This runs before the branch and group getters are read for the DAO call, so anything it
		// sets on those objects reaches the query.
		generateOldBranchGroup(filter.getBranchParameter(),
				filter.getGroupFilter());

		List<ArchivingDaoNodeStatusReport> listNodeReport = new ArrayList<ArchivingDaoNodeStatusReport>();
		// The default zone's raw offset is passed, which by Java's definition leaves out any
		// daylight-saving shift.
		dao.queryArchivingNodeStatusReport(
				startDate,
				endDate,
				filter.getNamePattern(),
				filter.getTier().getValue(),
				filter.getBranchParameter().getParameterType().getValue(),
				(int) filter.getBranchParameter().getParameter(),
				filter.getGroupFilter().getGroupFilterType().getValue(),
				filter.getGroupFilter().getDefaultGroupTypeInt(),
				filter.getGroupFilter().getCutomGroupName(),
				TimeZone.getDefault().getRawOffset(), listNodeReport);

		// An empty result gives null, not a zero-filled report, so callers must check for null.
		if (listNodeReport.size() == 0)
			return null;

		Dictionary<String, JSStatusExtention> nodeStatuses = new Hashtable<String, JSStatusExtention>();
		for (ArchivingDaoNodeStatusReport nodeReport : listNodeReport) {
			JSStatusExtention status = JSStatusExtention.parseInt(nodeReport
					.getStatus());
			// The key is the branch ID followed by the trimmed name, for example branch 3 and
			// "srv1 " give "3srv1".
			String node = nodeReport.getNodeName().trim();
			int branchID = nodeReport.getBranchID();
			node = branchID + node;

			// For a node already seen, the counter for its earlier status is taken back first, so
			// each node counts under exactly one status.
			if (nodeStatuses.get(node) != null) {
				switch (nodeStatuses.get(node)) {
				case JS_FINISHED:
					report.setComplete(report.getComplete() - 1);
					break;
				case JS_CANCELLED:
					report.setCancelled(report.getCancelled() - 1);
					break;
				case JS_FAILED:
					report.setFailed(report.getFailed() - 1);
					break;
				case JS_INCOMPLETE:
					report.setIncomplete(report.getIncomplete() - 1);
					break;
				case JS_NOT_ATTEMPT_FAIL:
					report.setFailed(report.getFailed() - 1);
					break;
				case JS_NOT_ATTEMPT:
					report.setNotAttempted(report.getNotAttempted() - 1);
					break;
				default:
					break;
				}
				// Trace: the node was FINISHED and now reports FAILED, so complete drops by one,
				// the merge gives FAILED, and failed rises by one below.
				status = GetWorseJSStatusExtention(nodeStatuses.get(node), status);
				nodeStatuses.remove(node);
				nodeStatuses.put(node, status);
			} else {
				nodeStatuses.put(node, status);
			}

			// WAITING, ACTIVE and IDLE stay in nodeStatuses but add to no counter. NOT_ATTEMPT_FAIL
			// is counted as failed.
			switch (status) {
			case JS_FINISHED:
				report.setComplete(report.getComplete() + 1);
				break;
			case JS_CANCELLED:
				report.setCancelled(report.getCancelled() + 1);
				break;
			case JS_FAILED:
				report.setFailed(report.getFailed() + 1);
				break;
			case JS_INCOMPLETE:
				report.setIncomplete(report.getIncomplete() + 1);
				break;
			case JS_NOT_ATTEMPT_FAIL:
				report.setFailed(report.getFailed() + 1);
				break;
			case JS_NOT_ATTEMPT:
				report.setNotAttempted(report.getNotAttempted() + 1);
				break;
			}
		}
		return report;

	}

	// Picks the more severe of the two job statuses for the same node
	private JSStatusExtention GetWorseJSStatusExtention(
			JSStatusExtention current, JSStatusExtention candidate) {
		// FAILED beats everything. CANCELLED yields only to FAILED, and INCOMPLETE yields to
		// FAILED or CANCELLED. NOT_ATTEMPT keeps itself over FINISHED but takes any other
		// candidate, and FINISHED always takes the candidate. The rest keep current, so order
		// matters: (WAITING, FAILED) stays WAITING while (FAILED, WAITING) stays FAILED.
		JSStatusExtention ret;
		switch (current) {
		case JS_FAILED:
			ret = current;
			break;
		case JS_CANCELLED:
			if (candidate == JSStatusExtention.JS_FAILED) {
				ret = candidate;
			} else
				ret = current;
			break;
		case JS_INCOMPLETE:
			if (candidate == JSStatusExtention.JS_FAILED
					|| candidate == JSStatusExtention.JS_CANCELLED) {
				ret = candidate;
			} else
				ret = current;
			break;
		case JS_NOT_ATTEMPT:
			if (candidate == JSStatusExtention.JS_FINISHED) {
				ret = current;
			} else
				ret = candidate;
			break;
		case JS_FINISHED:
			ret = candidate;
			break;
		case JS_WAITING:
		case JS_ACTIVE:
		case JS_IDLE:
		case JS_NOT_ATTEMPT_FAIL:
		default:
			ret = current;
			break;
		}
		return ret;
	}

	public ArchivingNodeStatusDetail[] queryArchivingNodeStatusDetail(
			ReportParameter filter) throws EdgeServiceFault {

		// Get data from DB
		Date endDate = DashboardCommonUtil.addDays(new Date(), 1);
		Date currentDate = new Date();
		Date startDate = new Date(currentDate.getTime()
				- (long) MillisecondsOfOneDay * filter.getLastDays());

		generateOldBranchGroup(filter.getBranchParameter(),
				filter.getGroupFilter());

		List<ArchivingDaoNodeStatusDetail> listNodeDetail = new ArrayList<ArchivingDaoNodeStatusDetail>();
		dao.queryArchivingNodeStatusDetail(
				startDate,
				endDate,
				filter.getNamePattern(),
				filter.getTier().getValue(),
				filter.getBranchParameter().getParameterType().getValue(),
				(int) filter.getBranchParameter().getParameter(),
				filter.getGroupFilter().getGroupFilterType().getValue(),
				filter.getGroupFilter().getDefaultGroupTypeInt(),
				filter.getGroupFilter().getCutomGroupName(),
				TimeZone.getDefault().getRawOffset(), listNodeDetail);

		if (listNodeDetail.size() == 0)
			return null;
		// merge data
		Map<String, ArchivingNodeStatusDetail> detailMap = new HashMap<String, ArchivingNodeStatusDetail>();
		// Pre-creates one zero-filled bucket per day from startDate until endDate is reached, so
		// days with no rows still appear. With lastDays = 7 and one-day steps this makes eight
		// buckets.
		for (Date day = startDate; day.compareTo(endDate) < 0; day = DashboardCommonUtil
				.addDays(day, 1)) {
			ArchivingNodeStatusDetail detail = new ArchivingNodeStatusDetail();
			detail.setDate(day);
			SimpleDateFormat df = new SimpleDateFormat(FORMAT_DAY);
			detailMap.put(df.format(day), detail);
		}
		Map<String, NodeBackedupStatus> nodeDayStatuses = new HashMap<String, NodeBackedupStatus>();
		for (ArchivingDaoNodeStatusDetail nodeDetail : listNodeDetail) {
			Date dateTime = nodeDetail.getDate();
			String nodeName = nodeDetail.getNodeName();

			SimpleDateFormat df = new SimpleDateFormat(FORMAT_DAY);
			int branchID = nodeDetail.getBranchID();
			// One status holder per branch, day and node name. Unlike the summary, the name here
			// is not trimmed.
			String key = branchID + df.format(dateTime) + nodeName;
			NodeBackedupStatus nbs;

			if (nodeDayStatuses.get(key) != null) {
				nbs = nodeDayStatuses.get(key);
			} else {
				nbs = new NodeBackedupStatus();
				nbs.setNodeName(nodeName);
				nbs.setBranchName(nodeDetail.getBranchName());
				nbs.setBranchID(branchID);
				nbs.setDate(dateTime);

				nodeDayStatuses.put(key, nbs);
			}

			int status = nodeDetail.getStatus();
			switch (JSStatusExtention.parseInt(status)) {
			case JS_FINISHED:
				// Flags are set to 1, never incremented. A node that fails three times on one day
				// adds one failure, though it can still add to several status columns that day.
				if (nbs.getComplete() > 0)
					continue;
				nbs.setComplete(1);
				break;
			case JS_CANCELLED:
				if (nbs.getCancelled() > 0)
					continue;
				nbs.setCancelled(1);
				break;
			case JS_FAILED:
				if (nbs.getFailed() > 0)
					continue;
				nbs.setFailed(1);
				break;
			case JS_INCOMPLETE:
				if (nbs.getIncomplete() > 0)
					continue;
				nbs.setIncomplete(1);
				break;
			// Shares the failed flag with JS_FAILED, so a day holding both adds only one failure.
			case JS_NOT_ATTEMPT_FAIL:
				if (nbs.getFailed() > 0)
					continue;
				nbs.setFailed(1);
				break;
			case JS_NOT_ATTEMPT:
				if (nbs.getNotAttempted() > 0)
					continue;
				nbs.setNotAttempted(1);
				break;
			default:
				break;
			}
		}
		// add sum
		for (String key : nodeDayStatuses.keySet()) {
			NodeBackedupStatus item = nodeDayStatuses.get(key);
			ArchivingNodeStatusDetail detail = null;
			if (detailMap.get(new SimpleDateFormat(FORMAT_DAY).format(item
					.getDate())) != null) {
				detail = detailMap.get(new SimpleDateFormat(FORMAT_DAY)
						.format(item.getDate()));
				detail.setComplete(detail.getComplete() + item.getComplete());
				detail.setIncomplete(detail.getIncomplete()
						+ item.getIncomplete());
				detail.setFailed(detail.getFailed() + item.getFailed());
				detail.setCancelled(detail.getCancelled() + item.getCancelled());
				detail.setNotAttempted(detail.getNotAttempted()
						+ item.getNotAttempted());
			}
		}
		// copy
		List<ArchivingNodeStatusDetail> detailList = new ArrayList<ArchivingNodeStatusDetail>();
		// Rebuilds the days in date order, since the HashMap keeps none.
		for (Date day = startDate; day.compareTo(endDate) < 0; day = DashboardCommonUtil
				.addDays(day, 1)) {
			ArchivingNodeStatusDetail detail = detailMap
					.get(new SimpleDateFormat(FORMAT_DAY).format(day));
			detailList.add(detail);
		}

		ArchivingNodeStatusDetail[] detailArray = new ArchivingNodeStatusDetail[detailList
				.size()];
		int i = 0;
		for (ArchivingNodeStatusDetail detail : detailList) {
			detailArray[i] = detail;
			i++;
		}
		return detailArray;
	}

	/**
	 * statusQueried picks the one status to list. A dayIndex of -1 means the whole window, and any
	 * other value selects a single day counted from startDate.
	 */
	public ArchivingNodeInfo[] queryArchivingNodeInfo(ReportParameter filter,
			JSStatusExtention statusQueried, int dayIndex)
			throws EdgeServiceFault {

		Date endDate = DashboardCommonUtil.addDays(new Date(), 1);
		Date currentDate = new Date();
		Date startDate = new Date(currentDate.getTime()
				- (long) MillisecondsOfOneDay * filter.getLastDays());
		// Tells the DAO whether this is the whole-window query (1) or the single-day query (2).
		int chartType = 1;
		// a specific day narrows the query to that single day
		if (dayIndex != -1) {
			// For example, dayIndex 0 sets endDate to startDate + 1 day and then startDate back to
			// the original start, giving the first day of the window.
			endDate = DashboardCommonUtil.addDays(startDate, dayIndex + 1);
			startDate = DashboardCommonUtil.addDays(endDate, -1);
			chartType = 2;
		}
		generateOldBranchGroup(filter.getBranchParameter(),
				filter.getGroupFilter());

		List<ArchivingDaoNodeInfo> listNodeInfo = new ArrayList<ArchivingDaoNodeInfo>();
		dao.queryArchivingNodeInfo(
				chartType,
				startDate,
				endDate,
				filter.getNamePattern(),
				filter.getTier().getValue(),
				filter.getBranchParameter().getParameterType().getValue(),
				(int) filter.getBranchParameter().getParameter(),
				filter.getGroupFilter().getGroupFilterType().getValue(),
				filter.getGroupFilter().getDefaultGroupTypeInt(),
				filter.getGroupFilter().getCutomGroupName(),
				TimeZone.getDefault().getRawOffset(), listNodeInfo);

		List<ArchivingNodeInfo> nodeInfoList = new ArrayList<ArchivingNodeInfo>();
		for (ArchivingDaoNodeInfo daoReturnedNodeInfoItem : listNodeInfo) {
			JSStatusExtention status = JSStatusExtention
					.parseInt(daoReturnedNodeInfoItem.getStatus());
			// Enum compareTo returns 0 only for the same constant, so rows with any other status
			// are skipped.
			if (status.compareTo(statusQueried) != 0)
				continue;

			boolean bKeep = true;

			// A linear scan over the rows kept so far. The first DAO row for a branch, trimmed
			// name and product wins, and the archive time and size of later duplicates are
			// ignored.
			for (ArchivingNodeInfo temp : nodeInfoList) {
				if (temp.getBranchId() == daoReturnedNodeInfoItem.getBranchID()
						&& temp.getNodeName()
								.trim()
								.compareTo(
										daoReturnedNodeInfoItem.getNodeName()
												.trim()) == 0
						&& temp.getProductId() == daoReturnedNodeInfoItem
								.getProduct()) {
					bKeep = false;
					break;
				}

			}

			if (bKeep) {
				ArchivingNodeInfo info = new ArchivingNodeInfo();
				info.setBranchName(daoReturnedNodeInfoItem.getBranchName()
						.trim());
				info.setBranchId((int) daoReturnedNodeInfoItem.getBranchID());
				info.setNodeName(daoReturnedNodeInfoItem.getNodeName().trim());
				info.setLastArchiveTime(daoReturnedNodeInfoItem
						.getLastArchiveTime());
				// Divides the raw size by 1024 twice, for example 2097152 becomes 2.0.
				info.setArchiveSizeInGB(daoReturnedNodeInfoItem.getDataSize()
						/ 1024.0 / 1024.0);
				info.setArchiveLocation(daoReturnedNodeInfoItem
						.getArchiveLocation());
				// A null location is replaced with an empty string.
				if (info.getArchiveLocation() == null)
					info.setArchiveLocation("");
				info.setArchiveDate(daoReturnedNodeInfoItem.getArchiveDate());
				info.setProductId(daoReturnedNodeInfoItem.getProduct());

				info.setStatus(daoReturnedNodeInfoItem.getStatus());
				nodeInfoList.add(info);
			}
		}
		// When nothing matches, this returns an empty array rather than null, unlike the other two
		// queries.
		ArchivingNodeInfo[] nodeInfoArray = new ArchivingNodeInfo[nodeInfoList
				.size()];
		int k = 0;
		for (ArchivingNodeInfo nodeInfo : nodeInfoList) {
			nodeInfoArray[k] = nodeInfo;
			k++;
		}
		return nodeInfoArray;
	}
}
