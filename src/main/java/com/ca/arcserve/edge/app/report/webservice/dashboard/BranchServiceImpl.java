/*
 * Lists the hosts of a group as branch sites for the dashboard, leaving out hosts that act as
 * Global Dashboard servers unless they also count as having a local branch. getBranchSites takes
 * the group's hosts from the host DAO and runs a SQL check for each one against the GDB branch
 * map. Only when that check finds the host does it run a second query for local-branch status.
 * Each query builds its own EdgeDaoCommonExecuter and closes it in a finally block, so no executer
 * is shared between calls. Kept hosts are copied into BranchInfo objects in the order the DAO
 * returned them.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import com.ca.arcserve.edge.app.base.appdaos.EdgeDaoCommonExecuter;
import com.ca.arcserve.edge.app.base.appdaos.EdgeHost;
import com.ca.arcserve.edge.app.base.appdaos.EdgeIntegerValue;
import com.ca.arcserve.edge.app.base.appdaos.IEdgeHostMgrDao;
import com.ca.arcserve.edge.app.base.dao.DaoException;
import com.ca.arcserve.edge.app.base.dao.impl.DaoFactory;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.report.webservice.contract.dashboard.BranchInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BranchServiceImpl implements IBranchService {
    private IEdgeHostMgrDao hostMgrDao = DaoFactory.getDao(IEdgeHostMgrDao.class);

    @Override
    public List<BranchInfo> getBranchSites(int groupID) throws EdgeServiceFault {
        List<BranchInfo> branches = new ArrayList<BranchInfo>();
        List<EdgeHost> hosts = new LinkedList<EdgeHost>();
        // The DAO appends to the list passed in rather than returning one; the second argument is
        // passed as 1 for every call here.
        hostMgrDao.as_edge_host_list(groupID, 1, hosts);
        for (EdgeHost host : hosts) {
            BranchInfo branch = null;
            int hostID = host.getRhostid();

            // isGDBServer declares no exception, so DaoException is unchecked and a failing query
            // ends the whole call with no list at all.
            boolean bGDBServer = isGDBServer(hostID);

            // Non-GDB hosts always pass; a GDB host costs a second query and is kept only if that
            // query finds a row.
            if (bGDBServer && !isGDBServerHavingLocalBranch(hostID))
                continue;

            branch = new BranchInfo();
            branch.setName(host.getRhostname());
            branch.setId(host.getRhostid());
            branch.setAppStatus(host.getAppStatus());
            branch.setProtectionType(host.getProtectionTypeBitmap());
            branches.add(branch);
        }

        return branches;
    }

    // get a hostId, return true, if the host is a Global Dashboard Server
    private boolean isGDBServer(int hostId) {
        boolean result = false;

        List<EdgeIntegerValue> hostIds = new ArrayList<EdgeIntegerValue>();
        // The id is used as the gdbid filter, and DISTINCT leaves the list with at most one row.
        as_get_GDBServer_Ids(hostId, hostIds);
        if (hostIds.size() > 0) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private void as_get_GDBServer_Ids(int hostId, List<EdgeIntegerValue> hostIds) throws DaoException {
        List<Object> params = new ArrayList<Object>();
        String sql = "select distinct gdbid from as_edge_host_gdb_branch_map where gdbid = ?";
        params.add(new Integer(hostId));
        EdgeDaoCommonExecuter commonExecuter = new EdgeDaoCommonExecuter();
        try {
            commonExecuter.ExecuteDao(sql, params, EdgeIntegerValue.class, hostIds);
        } catch (Exception e) {
            // Any failure is rethrown as DaoException with the original as its cause, after the
            // finally block closes the executer.
            throw new DaoException(e.getMessage(), e);
        } finally {
            commonExecuter.CloseDao();
        }
    }

    // get a hostId, return true, if the GDBServer has a local branch
    private boolean isGDBServerHavingLocalBranch(int hostId) {
        boolean result = false;

        List<EdgeIntegerValue> hostIds = new ArrayList<EdgeIntegerValue>();
        as_get_GDBBranches_having_localBranch_Ids(hostId, hostIds);
        if (hostIds.size() > 0) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private void as_get_GDBBranches_having_localBranch_Ids(int hostId, List<EdgeIntegerValue> hostIds) throws DaoException {
        List<Object> params = new ArrayList<Object>();
        // A row comes back when the id appears as a branchid in the GDB branch map, or when the
        // host row has bit value 2 set in appStatus and a connect-info row for it has type 3 and
        // managed 1.
        String sql = "SELECT DISTINCT rhostid from as_edge_host A, as_edge_arcserve_connect_info B WHERE EXISTS(SELECT branchid from as_edge_host_gdb_branch_map WHERE branchid = A.rhostid and branchid = ?)"
                + " OR (A.rhostid = ? AND A.rhostid = B.hostid AND A.appStatus & 2 <> 0 AND B.type = 3 AND B.managed = 1)";
        // The same id fills both placeholders, in the order they appear in the query.
        params.add(new Integer(hostId));
        params.add(new Integer(hostId));
        EdgeDaoCommonExecuter commonExecuter = new EdgeDaoCommonExecuter();
        try {
            commonExecuter.ExecuteDao(sql, params, EdgeIntegerValue.class, hostIds);
        } catch (Exception e) {
            throw new DaoException(e.getMessage(), e);
        } finally {
            commonExecuter.CloseDao();
        }
    }
}
