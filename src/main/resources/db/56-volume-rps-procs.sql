-- Procedures of IVolumeTrendDao and IRPSJobStatusDao (both UTC=false: dates come and go in local time). Stored
-- times are UTC; p_rawOffset (TimeZone.getRawOffset(), ms) shifts them to local time.

DELIMITER //

-- Fills tmp_voltrend with the volume samples of the nodes that pass the filters, in local time between p_start and
-- p_end (both inclusive, NULL for no bound). dayRank 1 is a volume's last sample of a day, volRank 1 its last one.
-- p_ids: branch ids separated by spaces ("4 7 9"); when empty, p_branch (BranchParameter.getParameter()) selects: a
-- branch id (> 0), GlobalBranchType.ALL (-1) every node, another GlobalBranchType id the branch sites of the group
-- with that id (as BranchServiceImpl.getBranchSites lists them).
-- p_groupType: ReportNodeGroup.GroupFilterType (-1 all, 0 default group, 1 other applications, 2 custom group);
-- p_group: the custom group's name, else the ASBUAPPType bits of the default group ("0" none). A non-zero
-- p_group with type 0 or 1 selects nodes with one of those application bits; type 1 with "0" selects nodes with
-- no application (appStatus 0).
-- p_tier: NodeTier (-1 all). p_items: checked drill-in volumes "branchId|nodeName|volumeName" separated by ";"
-- (NULL or empty: every volume).
DROP PROCEDURE IF EXISTS as_edge_dashboard_voltrend_samples //
CREATE PROCEDURE as_edge_dashboard_voltrend_samples(IN p_ids VARCHAR(4000), IN p_groupType INT,
	IN p_group VARCHAR(256), IN p_branch VARCHAR(32), IN p_name VARCHAR(256), IN p_tier INT,
	IN p_start DATETIME, IN p_end DATETIME, IN p_items TEXT, IN p_rawOffset INT)
BEGIN
	DROP TEMPORARY TABLE IF EXISTS tmp_voltrend;
	CREATE TEMPORARY TABLE tmp_voltrend AS
	SELECT s.*,
		ROW_NUMBER() OVER (PARTITION BY s.hostid, s.volumeName, DATE(s.sampleTime) ORDER BY s.sampleTime DESC) AS dayRank,
		ROW_NUMBER() OVER (PARTITION BY s.hostid, s.volumeName ORDER BY s.sampleTime DESC) AS volRank
	FROM (SELECT h.rhostid AS hostid, h.branchid, IFNULL(b.rhostname, '') AS branchName, h.rhostname AS nodeName,
			v.volumeName, DATE_ADD(v.updateTime, INTERVAL (p_rawOffset DIV 1000) SECOND) AS sampleTime,
			v.capacity, v.usedSpace
		FROM as_edge_volume_usage v
		JOIN as_edge_host h ON h.rhostid = v.hostid
		LEFT JOIN as_edge_host b ON b.rhostid = h.branchid
		WHERE (CASE
				WHEN TRIM(IFNULL(p_ids, '')) <> '' THEN FIND_IN_SET(h.branchid, REPLACE(TRIM(p_ids), ' ', ',')) > 0
				WHEN CAST(p_branch AS SIGNED) > 0 THEN h.branchid = CAST(p_branch AS SIGNED)
				WHEN CAST(p_branch AS SIGNED) < -1 THEN h.branchid IN
					(SELECT m.hostid FROM as_edge_group_map m WHERE m.groupid = CAST(p_branch AS SIGNED))
				ELSE TRUE END)
			AND (CASE
				WHEN p_groupType = 2 THEN EXISTS (SELECT 1 FROM as_edge_group_map m
					JOIN as_edge_group g ON g.groupid = m.groupid WHERE m.hostid = h.rhostid AND g.groupname = p_group)
				WHEN p_groupType IN (0, 1) AND IFNULL(p_group, '0') <> '0'
					THEN (h.appStatus & CAST(p_group AS UNSIGNED)) <> 0
				WHEN p_groupType = 1 THEN h.appStatus = 0
				ELSE TRUE END)
			AND (p_name IS NULL OR p_name = '' OR h.rhostname LIKE p_name)
			AND (p_tier = -1 OR h.tier = p_tier)
			AND (IFNULL(p_items, '') = '' OR LOCATE(CONCAT(';', h.branchid, '|', h.rhostname, '|', v.volumeName, ';'),
				CONCAT(';', p_items, ';')) > 0)) s
	WHERE (p_start IS NULL OR s.sampleTime >= p_start) AND (p_end IS NULL OR s.sampleTime <= p_end);
END //

-- The first and last sample time.
DROP PROCEDURE IF EXISTS as_edge_dashboard_voltrend_get_time //
CREATE PROCEDURE as_edge_dashboard_voltrend_get_time(IN p_ids VARCHAR(4000), IN p_groupType INT,
	IN p_group VARCHAR(256), IN p_branch VARCHAR(32), IN p_name VARCHAR(256), IN p_tier INT, IN p_rawOffset INT)
BEGIN
	CALL as_edge_dashboard_voltrend_samples(p_ids, p_groupType, p_group, p_branch, p_name, p_tier, NULL, NULL, NULL,
		p_rawOffset);
	SELECT MIN(sampleTime) AS startTime, MAX(sampleTime) AS endTime FROM tmp_voltrend;
	DROP TEMPORARY TABLE tmp_voltrend;
END //

-- Per local day (at midnight) the total and used size of the volumes, each volume by its last sample of the day.
DROP PROCEDURE IF EXISTS as_edge_dashboard_voltrend_get_chartrecords //
CREATE PROCEDURE as_edge_dashboard_voltrend_get_chartrecords(IN p_ids VARCHAR(4000), IN p_groupType INT,
	IN p_group VARCHAR(256), IN p_branch VARCHAR(32), IN p_name VARCHAR(256), IN p_tier INT,
	IN p_start DATETIME, IN p_end DATETIME, IN p_rawOffset INT)
BEGIN
	CALL as_edge_dashboard_voltrend_samples(p_ids, p_groupType, p_group, p_branch, p_name, p_tier, p_start, p_end,
		NULL, p_rawOffset);
	SELECT TIMESTAMP(DATE(sampleTime)) AS updateTime, CAST(SUM(capacity) AS SIGNED) AS capacity,
		CAST(SUM(usedSpace) AS SIGNED) AS usedSpace
	FROM tmp_voltrend WHERE dayRank = 1 GROUP BY DATE(sampleTime) ORDER BY DATE(sampleTime);
	DROP TEMPORARY TABLE tmp_voltrend;
END //

-- As get_chartrecords, for the checked drill-in volumes only.
DROP PROCEDURE IF EXISTS as_edge_dashboard_voltrend_refresh_chartrecords //
CREATE PROCEDURE as_edge_dashboard_voltrend_refresh_chartrecords(IN p_ids VARCHAR(4000), IN p_groupType INT,
	IN p_group VARCHAR(256), IN p_branch VARCHAR(32), IN p_name VARCHAR(256), IN p_tier INT,
	IN p_start DATETIME, IN p_end DATETIME, IN p_items TEXT, IN p_rawOffset INT)
BEGIN
	CALL as_edge_dashboard_voltrend_samples(p_ids, p_groupType, p_group, p_branch, p_name, p_tier, p_start, p_end,
		p_items, p_rawOffset);
	SELECT TIMESTAMP(DATE(sampleTime)) AS updateTime, CAST(SUM(capacity) AS SIGNED) AS capacity,
		CAST(SUM(usedSpace) AS SIGNED) AS usedSpace
	FROM tmp_voltrend WHERE dayRank = 1 GROUP BY DATE(sampleTime) ORDER BY DATE(sampleTime);
	DROP TEMPORARY TABLE tmp_voltrend;
END //

-- Each volume's last sample from p_start up to (not including) p_end, ordered by branch, node and volume.
DROP PROCEDURE IF EXISTS as_edge_dashboard_voltrend_get_drillinrecords2 //
CREATE PROCEDURE as_edge_dashboard_voltrend_get_drillinrecords2(IN p_ids VARCHAR(4000), IN p_groupType INT,
	IN p_group VARCHAR(256), IN p_branch VARCHAR(32), IN p_name VARCHAR(256), IN p_tier INT,
	IN p_start DATETIME, IN p_end DATETIME, IN p_rawOffset INT)
BEGIN
	CALL as_edge_dashboard_voltrend_samples(p_ids, p_groupType, p_group, p_branch, p_name, p_tier, p_start,
		DATE_SUB(p_end, INTERVAL 1 SECOND), NULL, p_rawOffset);
	SELECT branchid AS id, branchName, nodeName, volumeName, usedSpace, capacity, sampleTime AS updateTime
	FROM tmp_voltrend WHERE volRank = 1 ORDER BY branchName, branchid, nodeName, volumeName;
	DROP TEMPORARY TABLE tmp_voltrend;
END //

-- One row per recovery point server and node, with the node's data store there and its plan.
DROP PROCEDURE IF EXISTS as_edge_dashboard_rps_getfullinfo //
CREATE PROCEDURE as_edge_dashboard_rps_getfullinfo()
BEGIN
	SELECT n.rpsid AS rpsid, n.nodeid AS nodeId, h.rhostname AS nodeName, s.rhostname AS rpsname, d.dsName AS dsName,
		p.rpsPolicyName AS rpsPolicyName
	FROM as_edge_rps_node n
	JOIN as_edge_host h ON h.rhostid = n.nodeid
	JOIN as_edge_host s ON s.rhostid = n.rpsid
	LEFT JOIN as_edge_rps_datastore d ON d.dsid = n.dsid
	LEFT JOIN as_edge_rps_policy p ON p.policyid = h.planId
	ORDER BY n.rpsid, n.nodeid;
END //

-- Fills tmp_rps_job with the jobs (times in local time) that pass the filters. p_types / p_statuses: RPSJobType /
-- RPSJobStatus codes separated by commas (RPSJobDetailData getListByString), NULL for all. The window is on the
-- start time, p_start inclusive, p_end exclusive. p_onlyLast 1 keeps the last job of each server, node and job
-- type (before the status filter). p_rpsIds / p_policyIds: server ids / plan ids separated by commas, "-1" or empty
-- for all. p_name: a LIKE pattern, NULL or empty for every node. p_nodeId > 0: that node only. p_groupType:
-- GlobalGroupType ordinal with p_group its sub-type: ASBUAPP (1) and EDGEAPP (4) an ASBUAPPType bit, ASBUOTHER (2)
-- nodes with no application, PLAN (9) a plan id, the other kinds but ALL (0) the name of an as_edge_group.
DROP PROCEDURE IF EXISTS as_edge_dashboard_rps_filterjobs //
CREATE PROCEDURE as_edge_dashboard_rps_filterjobs(IN p_types VARCHAR(256), IN p_statuses VARCHAR(256),
	IN p_start DATETIME, IN p_end DATETIME, IN p_onlyLast INT, IN p_rpsIds VARCHAR(4000), IN p_policyIds VARCHAR(4000),
	IN p_name VARCHAR(256), IN p_nodeId INT, IN p_groupType INT, IN p_group VARCHAR(256), IN p_rawOffset INT)
BEGIN
	DROP TEMPORARY TABLE IF EXISTS tmp_rps_job;
	CREATE TEMPORARY TABLE tmp_rps_job AS
	SELECT j.jobId, j.rpsid, j.nodeid, j.jobType, j.status, j.dataSize,
		DATE_ADD(j.startTime, INTERVAL (p_rawOffset DIV 1000) SECOND) AS startTime,
		DATE_ADD(j.endTime, INTERVAL (p_rawOffset DIV 1000) SECOND) AS endTime,
		ROW_NUMBER() OVER (PARTITION BY j.rpsid, j.nodeid, j.jobType ORDER BY j.startTime DESC, j.jobId DESC) AS lastRank
	FROM as_edge_rps_job j JOIN as_edge_host h ON h.rhostid = j.nodeid
	WHERE (p_start IS NULL OR j.startTime >= DATE_SUB(p_start, INTERVAL (p_rawOffset DIV 1000) SECOND))
		AND (p_end IS NULL OR j.startTime < DATE_SUB(p_end, INTERVAL (p_rawOffset DIV 1000) SECOND))
		AND (p_types IS NULL OR FIND_IN_SET(j.jobType, REPLACE(p_types, ' ', '')) > 0)
		AND (IFNULL(TRIM(p_rpsIds), '') IN ('', '-1') OR FIND_IN_SET(j.rpsid, REPLACE(p_rpsIds, ' ', '')) > 0)
		AND (IFNULL(TRIM(p_policyIds), '') IN ('', '-1') OR FIND_IN_SET(h.planId, REPLACE(p_policyIds, ' ', '')) > 0)
		AND (p_name IS NULL OR p_name = '' OR h.rhostname LIKE p_name)
		AND (p_nodeId <= 0 OR j.nodeid = p_nodeId)
		AND (CASE
			WHEN p_groupType = 0 THEN TRUE
			WHEN p_groupType IN (1, 4) THEN (h.appStatus & CAST(p_group AS UNSIGNED)) <> 0
			WHEN p_groupType = 2 THEN h.appStatus = 0
			WHEN p_groupType = 9 THEN h.planId = CAST(p_group AS SIGNED)
			ELSE EXISTS (SELECT 1 FROM as_edge_group_map m JOIN as_edge_group g ON g.groupid = m.groupid
				WHERE m.hostid = h.rhostid AND g.groupname = p_group) END);
	DELETE FROM tmp_rps_job WHERE (IFNULL(p_onlyLast, 0) = 1 AND lastRank > 1)
		OR (p_statuses IS NOT NULL AND FIND_IN_SET(status, REPLACE(p_statuses, ' ', '')) = 0);
END //

-- The jobs, ordered by server and node, each node's latest first.
DROP PROCEDURE IF EXISTS as_edge_dashboard_rps_getjobs //
CREATE PROCEDURE as_edge_dashboard_rps_getjobs(IN p_types VARCHAR(256), IN p_statuses VARCHAR(256),
	IN p_start DATETIME, IN p_end DATETIME, IN p_onlyLast INT, IN p_rpsIds VARCHAR(4000), IN p_policyIds VARCHAR(4000),
	IN p_name VARCHAR(256), IN p_nodeId INT, IN p_groupType INT, IN p_group VARCHAR(256), IN p_rawOffset INT)
BEGIN
	CALL as_edge_dashboard_rps_filterjobs(p_types, p_statuses, p_start, p_end, p_onlyLast, p_rpsIds, p_policyIds,
		p_name, p_nodeId, p_groupType, p_group, p_rawOffset);
	SELECT rpsid AS rpsServerId, nodeid AS nodeId, startTime, endTime, jobId, jobType, status, dataSize
	FROM tmp_rps_job ORDER BY rpsid, nodeid, startTime DESC, jobId DESC;
	DROP TEMPORARY TABLE tmp_rps_job;
END //

-- The number of jobs per job type and status.
DROP PROCEDURE IF EXISTS as_edge_dashboard_rps_getjobsummary //
CREATE PROCEDURE as_edge_dashboard_rps_getjobsummary(IN p_types VARCHAR(256), IN p_statuses VARCHAR(256),
	IN p_start DATETIME, IN p_end DATETIME, IN p_onlyLast INT, IN p_rpsIds VARCHAR(4000), IN p_policyIds VARCHAR(4000),
	IN p_name VARCHAR(256), IN p_nodeId INT, IN p_groupType INT, IN p_group VARCHAR(256), IN p_rawOffset INT)
BEGIN
	CALL as_edge_dashboard_rps_filterjobs(p_types, p_statuses, p_start, p_end, p_onlyLast, p_rpsIds, p_policyIds,
		p_name, p_nodeId, p_groupType, p_group, p_rawOffset);
	SELECT jobType AS type, status, COUNT(*) AS jobNum
	FROM tmp_rps_job GROUP BY jobType, status ORDER BY jobType, status;
	DROP TEMPORARY TABLE tmp_rps_job;
END //

DELIMITER ;
