/*
 * Lists hosts through a DaoFactory proxy.
 */
package com.ca.arcserve.edge.app.base.appdaos;

import java.util.List;

import com.ca.arcserve.edge.app.base.dao.ResultSet;
import com.ca.arcserve.edge.app.base.dao.StoredProcedure;

public interface IEdgeHostMgrDao {

	/**
	 * groupID and flag bind as the two ?; hosts is cleared and then filled from the first result
	 * set.
	 */
	@StoredProcedure(name = "as_edge_host_list")
	void as_edge_host_list(int groupID, int flag, @ResultSet List<EdgeHost> hosts);
}
