-- Node backup status (pie, per-day bar, node list), job logs, node groups of the report filters, and the alert report.
DELIMITER //

-- 1 when the host passes the node filter of a report: name pattern (null or '' = any), tier (NodeTier.All = -1 = any),
-- branch (a branch id > 0, else the GlobalBranchType id: ALL = -1 = any, another type = the branch hosts of that
-- as_edge_group_map group), and node group by GlobalGroupType ordinal, as 52-utilization-procs.sql reads groups:
-- ALL 0 = any; ASBUAPP 1 and EDGEAPP 4 = the nodes with the sub type's ASBUAPPType bit in appStatus; ASBUOTHER 2 =
-- the nodes with no application; another type = the members of the group of that type named by the sub type.
DROP FUNCTION IF EXISTS as_edge_nodestatus_node_match //
CREATE FUNCTION as_edge_nodestatus_node_match(p_hostid INT, p_name VARCHAR(256), p_tier INT, p_branchType INT,
		p_branchId INT, p_groupType INT, p_groupSubType VARCHAR(256)) RETURNS INT
	READS SQL DATA
BEGIN
	RETURN EXISTS (SELECT 1 FROM as_edge_host h
		WHERE h.rhostid = p_hostid
			AND (p_name IS NULL OR p_name = '' OR h.rhostname LIKE p_name)
			AND (p_tier = -1 OR h.tier = p_tier)
			AND (CASE WHEN p_branchId > 0 THEN h.branchid = p_branchId
				WHEN p_branchType = -1 THEN 1
				ELSE h.branchid IN (SELECT b.hostid FROM as_edge_group_map b WHERE b.groupid = p_branchType) END)
			AND (CASE WHEN p_groupType = 0 THEN 1
				WHEN p_groupType IN (1, 4) THEN (h.appStatus & CAST(p_groupSubType AS SIGNED)) <> 0
				WHEN p_groupType = 2 THEN h.appStatus = 0
				ELSE EXISTS (SELECT 1 FROM as_edge_group_map m JOIN as_edge_group g ON g.groupid = m.groupid
					WHERE m.hostid = h.rhostid AND g.grouptype = p_groupType AND g.groupname = p_groupSubType) END));
END //

-- Each node's most recent backup job in [start, end) and its status (JSStatusExtention code; -1 = any status).
-- queryType 1 (pie): per status, the number of nodes whose most recent job has it (mostRecentStatus, SCount).
-- queryType 2 (bar): dates in UTC; per local day (UTC + raw offset, + DST savings when the server's zone is in DST then),
-- per status, the number of nodes whose last job of that day has it (day, mostRecentStatus, SCount).
-- queryType 3 (node list): one page of the nodes, sorted by the named column, with their total in p_total.
DROP PROCEDURE IF EXISTS as_edge_dashboard_nodes_getbackupstatus //
CREATE PROCEDURE as_edge_dashboard_nodes_getbackupstatus(IN p_queryType INT, IN p_startDate DATETIME,
		IN p_endDate DATETIME, IN p_name VARCHAR(256), IN p_tier INT, IN p_branchType INT, IN p_branchId INT,
		IN p_groupType INT, IN p_groupSubType VARCHAR(256), IN p_rawOffset INT, IN p_dstSavings INT, IN p_status INT,
		IN p_startIndex INT, IN p_count INT, IN p_sort VARCHAR(64), IN p_asc INT, OUT p_total INT)
BEGIN
	IF p_queryType = 1 THEN
		SELECT x.status AS mostRecentStatus, COUNT(*) AS SCount
		FROM (SELECT j.nodeid, j.status,
				ROW_NUMBER() OVER (PARTITION BY j.nodeid ORDER BY j.startTime DESC, j.jobid DESC) AS rn
			FROM as_edge_node_backup_job j
			WHERE j.startTime >= p_startDate AND j.startTime < p_endDate
				AND as_edge_nodestatus_node_match(j.nodeid, p_name, p_tier, p_branchType, p_branchId, p_groupType,
					p_groupSubType)) x
		WHERE x.rn = 1 AND (p_status = -1 OR x.status = p_status)
		GROUP BY x.status
		ORDER BY x.status;
	ELSEIF p_queryType = 2 THEN
		SELECT CAST(x.day AS DATETIME) AS day, x.status AS mostRecentStatus, COUNT(*) AS SCount
		FROM (SELECT y.nodeid, y.status, y.day,
				ROW_NUMBER() OVER (PARTITION BY y.nodeid, y.day ORDER BY y.startTime DESC, y.jobid DESC) AS rn
			FROM (SELECT j.jobid, j.nodeid, j.status, j.startTime,
					DATE(j.startTime + INTERVAL (p_rawOffset + IF(p_dstSavings <> 0
						AND TIMESTAMPDIFF(SECOND, j.startTime, CONVERT_TZ(j.startTime, '+00:00', 'SYSTEM')) * 1000
							= p_rawOffset + p_dstSavings, p_dstSavings, 0)) DIV 1000 SECOND) AS day
				FROM as_edge_node_backup_job j
				WHERE j.startTime >= p_startDate AND j.startTime < p_endDate
					AND as_edge_nodestatus_node_match(j.nodeid, p_name, p_tier, p_branchType, p_branchId, p_groupType,
						p_groupSubType)) y) x
		WHERE x.rn = 1 AND (p_status = -1 OR x.status = p_status)
		GROUP BY x.day, x.status
		ORDER BY x.day, x.status;
	ELSEIF p_queryType = 3 THEN
		DROP TEMPORARY TABLE IF EXISTS tmp_nodestatus_nodes;
		-- A finished job (status 1) is a recovery point.
		CREATE TEMPORARY TABLE tmp_nodestatus_nodes AS
		SELECT x.nodeid, COALESCE(b.rhostname, '') AS branchName, h.rhostname AS nodeName, x.productType,
			(SELECT MAX(r.startTime) FROM as_edge_node_backup_job r WHERE r.nodeid = x.nodeid AND r.status = 1)
				AS lastRecoveryTime,
			(SELECT COUNT(*) FROM as_edge_node_backup_job r WHERE r.nodeid = x.nodeid AND r.status = 1)
				AS recoveryNumber,
			(SELECT MAX(r.startTime) FROM as_edge_node_backup_job r
				WHERE r.nodeid = x.nodeid AND r.status = 1 AND r.drBackup = 1) AS lastDrBackupTime,
			x.encryptType, x.startTime AS lastBackupTime, x.backupType, x.status AS mostRecentStatus
		FROM (SELECT j.*, ROW_NUMBER() OVER (PARTITION BY j.nodeid ORDER BY j.startTime DESC, j.jobid DESC) AS rn
			FROM as_edge_node_backup_job j
			WHERE j.startTime >= p_startDate AND j.startTime < p_endDate
				AND as_edge_nodestatus_node_match(j.nodeid, p_name, p_tier, p_branchType, p_branchId, p_groupType,
					p_groupSubType)) x
			JOIN as_edge_host h ON h.rhostid = x.nodeid
			LEFT JOIN as_edge_host b ON b.rhostid = h.branchid
		WHERE x.rn = 1 AND (p_status = -1 OR x.status = p_status);

		SELECT COUNT(*) INTO p_total FROM tmp_nodestatus_nodes;
		SELECT branchName, nodeName, productType, lastRecoveryTime, recoveryNumber, lastDrBackupTime, encryptType,
			lastBackupTime, backupType, mostRecentStatus
		FROM tmp_nodestatus_nodes
		ORDER BY
			CASE WHEN p_asc = 1 THEN CASE p_sort WHEN 'branchName' THEN branchName END END ASC,
			CASE WHEN p_asc = 0 THEN CASE p_sort WHEN 'branchName' THEN branchName END END DESC,
			CASE WHEN p_asc = 1 THEN CASE p_sort WHEN 'productType' THEN productType WHEN 'recoveryNumber'
				THEN recoveryNumber WHEN 'encryptType' THEN encryptType WHEN 'backupType' THEN backupType
				WHEN 'mostRecentStatus' THEN mostRecentStatus END END ASC,
			CASE WHEN p_asc = 0 THEN CASE p_sort WHEN 'productType' THEN productType WHEN 'recoveryNumber'
				THEN recoveryNumber WHEN 'encryptType' THEN encryptType WHEN 'backupType' THEN backupType
				WHEN 'mostRecentStatus' THEN mostRecentStatus END END DESC,
			CASE WHEN p_asc = 1 THEN CASE p_sort WHEN 'lastRecoveryTime' THEN lastRecoveryTime
				WHEN 'lastDrBackupTime' THEN lastDrBackupTime WHEN 'lastBackupTime' THEN lastBackupTime END END ASC,
			CASE WHEN p_asc = 0 THEN CASE p_sort WHEN 'lastRecoveryTime' THEN lastRecoveryTime
				WHEN 'lastDrBackupTime' THEN lastDrBackupTime WHEN 'lastBackupTime' THEN lastBackupTime END END DESC,
			CASE WHEN p_asc = 1 THEN nodeName END ASC,
			CASE WHEN p_asc = 0 THEN nodeName END DESC,
			nodeid
		LIMIT p_count OFFSET p_startIndex;
		DROP TEMPORARY TABLE tmp_nodestatus_nodes;
	END IF;
END //

-- One page of the job logs of a node (by id when > 0, else by name and branch id) for a product
-- (ProductTypeForReport), of one job (id and type) when the job id is > 0, at or above a severity
-- (ReportNodeLogParameter.LogSeverity; -1 = all). Sort code: 1 severity, 2 log time, 3 message, 4 server host,
-- 5 agent host, 6 job id, 7 session number, else log time.
DROP PROCEDURE IF EXISTS as_edge_dashboard_joblogs //
CREATE PROCEDURE as_edge_dashboard_joblogs(IN p_productType INT, IN p_jobId INT, IN p_jobType INT, IN p_nodeId BIGINT,
		IN p_nodeName VARCHAR(256), IN p_branchId BIGINT, IN p_severity INT, IN p_startIndex INT, IN p_count INT,
		IN p_sort INT, IN p_asc INT, OUT p_total INT)
BEGIN
	DROP TEMPORARY TABLE IF EXISTS tmp_nodestatus_joblogs;
	CREATE TEMPORARY TABLE tmp_nodestatus_joblogs AS
	SELECT l.id, l.severity, l.logTime, l.message, l.serverHost, l.agentHost, l.jobId, l.sessionNumber
	FROM as_edge_job_log l JOIN as_edge_host h ON h.rhostid = l.nodeid
	WHERE l.productType = p_productType
		AND (p_jobId <= 0 OR (l.jobId = p_jobId AND l.jobType = p_jobType))
		AND (CASE WHEN p_nodeId > 0 THEN l.nodeid = p_nodeId
			ELSE h.rhostname = p_nodeName AND h.branchid = p_branchId END)
		AND (p_severity = -1 OR l.severity >= p_severity);

	SELECT COUNT(*) INTO p_total FROM tmp_nodestatus_joblogs;
	SELECT severity, logTime, message, serverHost, agentHost, jobId, sessionNumber
	FROM tmp_nodestatus_joblogs
	ORDER BY
		CASE WHEN p_asc = 1 THEN CASE p_sort WHEN 3 THEN message WHEN 4 THEN serverHost WHEN 5 THEN agentHost
			WHEN 7 THEN sessionNumber END END ASC,
		CASE WHEN p_asc = 0 THEN CASE p_sort WHEN 3 THEN message WHEN 4 THEN serverHost WHEN 5 THEN agentHost
			WHEN 7 THEN sessionNumber END END DESC,
		CASE WHEN p_asc = 1 THEN CASE p_sort WHEN 1 THEN severity WHEN 6 THEN jobId END END ASC,
		CASE WHEN p_asc = 0 THEN CASE p_sort WHEN 1 THEN severity WHEN 6 THEN jobId END END DESC,
		CASE WHEN p_asc = 1 THEN logTime END ASC,
		CASE WHEN p_asc = 0 THEN logTime END DESC,
		id
	LIMIT p_count OFFSET p_startIndex;
	DROP TEMPORARY TABLE tmp_nodestatus_joblogs;
END //

-- The node groups a report filter can choose (negative ids are the branch groups of GlobalBranchType): type as the
-- GlobalGroupType ordinal, the name as sub type and display name.
DROP PROCEDURE IF EXISTS as_edge_dashboard_get_node_groups //
CREATE PROCEDURE as_edge_dashboard_get_node_groups()
BEGIN
	SELECT g.grouptype AS groupType, g.groupname AS groupSubType, g.groupname AS groupDisplayName
	FROM as_edge_group g
	WHERE g.groupid > 0
	ORDER BY g.grouptype, g.groupname;
END //

-- One page of alerts. Positions as the service passes them: host pattern ('' = any), node name pattern (null or '' =
-- any), AlertEventType (All = 0), job status (ReportJobStatus: All = -1; Failed 3 also takes not-attempted-failed 7),
-- PRODUCT_TYPE (All = 0), AlertAcknowledgeType (All = -1, else the isAcknowledge flag), the window on sendTime (null =
-- none), page start and count, sort column (a row property name; '' or unknown = sendTime) and ascending flag.
DROP PROCEDURE IF EXISTS as_edge_query_alert_message_list //
CREATE PROCEDURE as_edge_query_alert_message_list(IN p_hostName VARCHAR(256), IN p_name VARCHAR(256),
		IN p_eventType INT, IN p_jobStatus INT, IN p_productType INT, IN p_ackType INT, IN p_startDate DATETIME,
		IN p_endDate DATETIME, IN p_startIndex INT, IN p_count INT, IN p_sort VARCHAR(64), IN p_asc INT,
		OUT p_total INT)
BEGIN
	DROP TEMPORARY TABLE IF EXISTS tmp_alert_messages;
	CREATE TEMPORARY TABLE tmp_alert_messages AS
	SELECT a.*
	FROM as_edge_alert_message a
	WHERE (p_hostName IS NULL OR p_hostName = '' OR a.sendHost LIKE p_hostName)
		AND (p_name IS NULL OR p_name = '' OR a.nodeName LIKE p_name)
		AND (p_eventType = 0 OR a.overAllEventType = p_eventType)
		AND (p_jobStatus = -1 OR a.jobStatus = p_jobStatus OR (p_jobStatus = 3 AND a.jobStatus = 7))
		AND (p_productType = 0 OR a.productType = p_productType)
		AND (p_ackType = -1 OR a.isAcknowledge = p_ackType)
		AND (p_startDate IS NULL OR a.sendTime >= p_startDate)
		AND (p_endDate IS NULL OR a.sendTime < p_endDate);

	SELECT COUNT(*) INTO p_total FROM tmp_alert_messages;
	SELECT id, sendHost, nodeName, jobType, productType, rawEventType, jobStatus, overAllEventType, alertSubject,
		alertMessage, isAcknowledge, sendTime, updateTime
	FROM tmp_alert_messages
	ORDER BY
		CASE WHEN p_asc = 1 THEN CASE p_sort WHEN 'sendHost' THEN sendHost WHEN 'nodeName' THEN nodeName
			WHEN 'alertSubject' THEN alertSubject WHEN 'alertMessage' THEN alertMessage END END ASC,
		CASE WHEN p_asc = 0 THEN CASE p_sort WHEN 'sendHost' THEN sendHost WHEN 'nodeName' THEN nodeName
			WHEN 'alertSubject' THEN alertSubject WHEN 'alertMessage' THEN alertMessage END END DESC,
		CASE WHEN p_asc = 1 THEN CASE p_sort WHEN 'id' THEN id WHEN 'jobType' THEN jobType WHEN 'productType'
			THEN productType WHEN 'rawEventType' THEN rawEventType WHEN 'jobStatus' THEN jobStatus
			WHEN 'overAllEventType' THEN overAllEventType WHEN 'isAcknowledge' THEN isAcknowledge END END ASC,
		CASE WHEN p_asc = 0 THEN CASE p_sort WHEN 'id' THEN id WHEN 'jobType' THEN jobType WHEN 'productType'
			THEN productType WHEN 'rawEventType' THEN rawEventType WHEN 'jobStatus' THEN jobStatus
			WHEN 'overAllEventType' THEN overAllEventType WHEN 'isAcknowledge' THEN isAcknowledge END END DESC,
		CASE WHEN p_asc = 1 THEN CASE p_sort WHEN 'updateTime' THEN updateTime ELSE sendTime END END ASC,
		CASE WHEN p_asc = 0 THEN CASE p_sort WHEN 'updateTime' THEN updateTime ELSE sendTime END END DESC,
		id
	LIMIT p_count OFFSET p_startIndex;
	DROP TEMPORARY TABLE tmp_alert_messages;
END //

-- Acknowledges one alert: it leaves the default (unacknowledged) view.
DROP PROCEDURE IF EXISTS as_edge_set_alert_message_acknowledge //
CREATE PROCEDURE as_edge_set_alert_message_acknowledge(IN p_alertId INT)
BEGIN
	UPDATE as_edge_alert_message SET isAcknowledge = 1 WHERE id = p_alertId;
END //

DELIMITER ;
