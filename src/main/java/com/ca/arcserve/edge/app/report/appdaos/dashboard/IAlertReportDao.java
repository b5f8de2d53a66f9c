package com.ca.arcserve.edge.app.report.appdaos.dashboard;

import com.ca.arcserve.edge.app.base.dao.In;
import com.ca.arcserve.edge.app.base.dao.Out;
import com.ca.arcserve.edge.app.base.dao.ResultSet;
import com.ca.arcserve.edge.app.base.dao.StoredProcedure;
import com.ca.arcserve.edge.app.base.webservice.annotations.WildcardConversion;
import com.ca.arcserve.edge.app.base.webservice.contract.common.AlertModelInDB;

import java.sql.Types;
import java.util.Date;
import java.util.List;

/**
 * In the list query, hostName and namePattern get wildcard conversion, and results come back one page
 * at a time. The total row count comes back through totalCount, so pass a non-null array with at
 * least one slot. sortColumn has no explicit JDBC type.
 */
public interface IAlertReportDao {

    /**
     * Retrieved Alert Messages
     */

    @StoredProcedure(name = "as_edge_query_alert_message_list")
    public int as_edge_query_alert_message_list(@WildcardConversion @In(jdbcType = Types.NVARCHAR) String hostName,
            @WildcardConversion @In(jdbcType = Types.NVARCHAR) String namePattern, int eventType, int jobStatus, int productType, int ackType,
            @In(jdbcType = Types.TIMESTAMP) Date startDateTime, @In(jdbcType = Types.TIMESTAMP) Date endDateTime, int pageStart, int pageSize,
            String sortColumn, int sortOrder, @Out int[] totalCount, @ResultSet List<AlertModelInDB> alerts);

    /**
     * Set Alert Message as Acknowledge
     */
    @StoredProcedure(name = "as_edge_set_alert_message_acknowledge")
    public int as_edge_set_alert_message_acknowledge(int alertID);

}
