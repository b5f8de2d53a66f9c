/*
 * Reads nodes by id with one parameterized IN query built per call, and lets EdgeDaoCommonExecuter
 * map each row into a Node in the list it is given. The executer is closed in finally, and any
 * exception is logged with the ids and rethrown as a fault.
 */
package com.ca.arcserve.edge.app.base.webservice.node;

import com.ca.arcflash.webservice.toedge.exception.EdgeServiceErrorCode;
import com.ca.arcserve.edge.app.base.appdaos.EdgeDaoCommonExecuter;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.webservice.contract.node.Node;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class NodeServiceImpl {
	private static final Logger logger = Logger.getLogger(NodeServiceImpl.class);

	public NodeServiceImpl() {
	}

	/**
	 * The nodes of as_edge_host with the given ids; ids with no row are left out.
	 */
	public List<Node> getNodeListByIDs(List<Integer> nodeIds) throws EdgeServiceFault {
		List<Node> nodes = new ArrayList<Node>();
		if (nodeIds == null || nodeIds.isEmpty()) {
			// Returning here also avoids building "IN ()", which SQL does not accept.
			return nodes;
		}
		StringBuilder sql = new StringBuilder(
				"SELECT rhostid AS id, rhostname AS hostname, appStatus, planId, lastBackupStatus FROM as_edge_host WHERE rhostid IN (");
		List<Object> params = new ArrayList<Object>();
		for (Integer id : nodeIds) {
			// One placeholder per id: [3, 5, 9] gives "IN (?, ?, ?)" with params 3, 5, 9, so the
			// ids are bound as values and never written into the SQL text.
			sql.append(params.isEmpty() ? "?" : ", ?");
			params.add(id);
		}
		sql.append(")");
		EdgeDaoCommonExecuter executer = new EdgeDaoCommonExecuter();
		try {
			executer.ExecuteDao(sql.toString(), params, Node.class, nodes);
		} catch (Exception e) {
			logger.error("Failed to read the nodes " + nodeIds, e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.Common_Service_General, "Failed to read the nodes.");
		} finally {
			executer.CloseDao();
		}
		// With no ORDER BY, the rows come back in the database's order, not in the order of
		// nodeIds.
		return nodes;
	}
}
