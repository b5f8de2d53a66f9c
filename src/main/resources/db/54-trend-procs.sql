-- Procedures of IAppDataTrendDao and IBackupSizeTrendDao. Parameters are in the order of the DAO methods and mean
-- what the callers pass there; result columns are named after the row beans' properties. The node filter
-- as_edge_util_node_filter is the one of 52-utilization-procs.sql (branch id, branch group, old group string,
-- name pattern, tier).

DELIMITER //

-- Application data trend (IAppDataTrendDao, UTC = false: dates come and go in local time). Shared parameters:
--   p_agentFilter: always 1 (agent filter on); every instance with sizes is reported by an agent, so it selects
--     nothing further;
--   p_branchId, p_branchGroupId, p_groupString, p_name, p_tier: the node filter (see 52-utilization-procs.sql);
--   p_rawOffset: the caller's time zone offset in ms east of UTC; local time = stored UTC time + p_rawOffset.
-- A category is an ApplicationType code.

-- First and last measuring time (local) of each application category.
DROP PROCEDURE IF EXISTS as_edge_dashboard_get_app_trend_data_entry //
CREATE PROCEDURE as_edge_dashboard_get_app_trend_data_entry(IN p_agentFilter INT, IN p_branchId VARCHAR(64),
	IN p_branchGroupId VARCHAR(64), IN p_groupString VARCHAR(512), IN p_name VARCHAR(512), IN p_tier INT,
	IN p_rawOffset INT)
BEGIN
	SELECT MIN(s.updatetime) + INTERVAL (p_rawOffset DIV 1000) SECOND AS startTime,
		MAX(s.updatetime) + INTERVAL (p_rawOffset DIV 1000) SECOND AS endTime,
		i.categoryID AS categoryID
	FROM as_edge_app_data_size s
	JOIN as_edge_app_instance i ON i.instanceid = s.instanceid
	JOIN as_edge_host h ON h.rhostid = i.hostid
	WHERE as_edge_util_node_filter(h.rhostid, h.rhostname, h.branchid, h.tier, h.appStatus,
		p_branchId, p_branchGroupId, p_groupString, p_name, p_tier) = 1
	GROUP BY i.categoryID
	ORDER BY i.categoryID;
END //

-- Details: one row per instance measured in [p_from, p_to] (local), with its latest size there.
-- p_appTypes: '' for every category, or '<ROOT><AppType ID="n"/>...</ROOT>' with the categories to keep.
-- Columns (sort codes): 0 branchId, 1 branchName, 2 nodeName, 3 categoryID, 4 majorVersion, 5 minorVersion,
-- 6 instanceName, 7 size; p_asc 1 ascending, 0 descending; ties go by node and instance name.
-- Paging: p_page is the 1-based page number (0 counts as 1), p_pageSize the rows of a page.
DROP PROCEDURE IF EXISTS as_edge_dashboard_get_app_trend_data_details_total_cnt //
CREATE PROCEDURE as_edge_dashboard_get_app_trend_data_details_total_cnt(IN p_agentFilter INT, IN p_branchId VARCHAR(64),
	IN p_branchGroupId VARCHAR(64), IN p_groupString VARCHAR(512), IN p_name VARCHAR(512), IN p_tier INT,
	IN p_from DATETIME, IN p_to DATETIME, IN p_appTypes VARCHAR(4000), IN p_rawOffset INT, OUT p_total BIGINT)
BEGIN
	SELECT COUNT(*) INTO p_total
	FROM (SELECT s.instanceid
		FROM as_edge_app_data_size s
		WHERE s.updatetime + INTERVAL (p_rawOffset DIV 1000) SECOND BETWEEN p_from AND p_to
		GROUP BY s.instanceid) l
	JOIN as_edge_app_instance i ON i.instanceid = l.instanceid
	JOIN as_edge_host h ON h.rhostid = i.hostid
	WHERE (IFNULL(p_appTypes, '') = '' OR LOCATE(CONCAT('ID="', i.categoryID, '"'), p_appTypes) > 0)
		AND as_edge_util_node_filter(h.rhostid, h.rhostname, h.branchid, h.tier, h.appStatus,
		p_branchId, p_branchGroupId, p_groupString, p_name, p_tier) = 1;
END //

DROP PROCEDURE IF EXISTS as_edge_dashboard_get_app_trend_data_details //
CREATE PROCEDURE as_edge_dashboard_get_app_trend_data_details(IN p_agentFilter INT, IN p_branchId VARCHAR(64),
	IN p_branchGroupId VARCHAR(64), IN p_groupString VARCHAR(512), IN p_name VARCHAR(512), IN p_tier INT,
	IN p_from DATETIME, IN p_to DATETIME, IN p_appTypes VARCHAR(4000), IN p_page BIGINT, IN p_pageSize BIGINT,
	IN p_sort INT, IN p_asc INT, IN p_rawOffset INT)
BEGIN
	DECLARE v_offset BIGINT DEFAULT (GREATEST(p_page, 1) - 1) * p_pageSize;
	SELECT h.branchid AS branchId,
		IFNULL(b.rhostname, '') AS branchName,
		h.rhostname AS nodeName,
		i.categoryID AS categoryID,
		i.majorVersion AS majorVersion,
		i.minorVersion AS minorVersion,
		i.instanceName AS instanceName,
		s.size AS size
	FROM (SELECT s.instanceid, MAX(s.updatetime) AS lastTime
		FROM as_edge_app_data_size s
		WHERE s.updatetime + INTERVAL (p_rawOffset DIV 1000) SECOND BETWEEN p_from AND p_to
		GROUP BY s.instanceid) l
	JOIN as_edge_app_data_size s ON s.instanceid = l.instanceid AND s.updatetime = l.lastTime
	JOIN as_edge_app_instance i ON i.instanceid = l.instanceid
	JOIN as_edge_host h ON h.rhostid = i.hostid
	LEFT JOIN as_edge_host b ON b.rhostid = h.branchid
	WHERE (IFNULL(p_appTypes, '') = '' OR LOCATE(CONCAT('ID="', i.categoryID, '"'), p_appTypes) > 0)
		AND as_edge_util_node_filter(h.rhostid, h.rhostname, h.branchid, h.tier, h.appStatus,
		p_branchId, p_branchGroupId, p_groupString, p_name, p_tier) = 1
	ORDER BY
		CASE WHEN p_asc = 1 THEN CASE p_sort WHEN 0 THEN h.branchid WHEN 3 THEN i.categoryID WHEN 4 THEN i.majorVersion WHEN 5 THEN i.minorVersion WHEN 7 THEN s.size END END ASC,
		CASE WHEN p_asc = 0 THEN CASE p_sort WHEN 0 THEN h.branchid WHEN 3 THEN i.categoryID WHEN 4 THEN i.majorVersion WHEN 5 THEN i.minorVersion WHEN 7 THEN s.size END END DESC,
		CASE WHEN p_asc = 1 THEN CASE p_sort WHEN 1 THEN IFNULL(b.rhostname, '') WHEN 2 THEN h.rhostname WHEN 6 THEN i.instanceName END END ASC,
		CASE WHEN p_asc = 0 THEN CASE p_sort WHEN 1 THEN IFNULL(b.rhostname, '') WHEN 2 THEN h.rhostname WHEN 6 THEN i.instanceName END END DESC,
		h.rhostname, i.instanceName, i.instanceid
	LIMIT p_pageSize OFFSET v_offset;
END //

-- Chart rows: the sizes in [p_from, p_to) (local) summed per day and category; updatetime is the day's local
-- midnight, dateType DateType.Daily (1).
DROP PROCEDURE IF EXISTS as_edge_dashboard_get_app_trend_data //
CREATE PROCEDURE as_edge_dashboard_get_app_trend_data(IN p_agentFilter INT, IN p_branchId VARCHAR(64),
	IN p_branchGroupId VARCHAR(64), IN p_groupString VARCHAR(512), IN p_name VARCHAR(512), IN p_tier INT,
	IN p_from DATETIME, IN p_to DATETIME, IN p_rawOffset INT)
BEGIN
	SELECT CAST(DATE(s.updatetime + INTERVAL (p_rawOffset DIV 1000) SECOND) AS DATETIME) AS updatetime,
		1 AS dateType,
		i.categoryID AS categoryID,
		SUM(s.size) AS size
	FROM as_edge_app_data_size s
	JOIN as_edge_app_instance i ON i.instanceid = s.instanceid
	JOIN as_edge_host h ON h.rhostid = i.hostid
	WHERE s.updatetime + INTERVAL (p_rawOffset DIV 1000) SECOND >= p_from
		AND s.updatetime + INTERVAL (p_rawOffset DIV 1000) SECOND < p_to
		AND as_edge_util_node_filter(h.rhostid, h.rhostname, h.branchid, h.tier, h.appStatus,
		p_branchId, p_branchGroupId, p_groupString, p_name, p_tier) = 1
	GROUP BY DATE(s.updatetime + INTERVAL (p_rawOffset DIV 1000) SECOND), i.categoryID
	ORDER BY updatetime, i.categoryID;
END //

-- One instance's sizes in [p_from, p_to) (local), per day. The instance is the one of a details row: the node's
-- branch id, node name, instance name, category and version.
DROP PROCEDURE IF EXISTS as_edge_dashboard_get_app_trend_node_data //
CREATE PROCEDURE as_edge_dashboard_get_app_trend_node_data(IN p_branchId INT, IN p_nodeName VARCHAR(256),
	IN p_instanceName VARCHAR(256), IN p_categoryID INT, IN p_majorVersion INT, IN p_minorVersion INT,
	IN p_from DATETIME, IN p_to DATETIME, IN p_rawOffset INT)
BEGIN
	SELECT CAST(DATE(s.updatetime + INTERVAL (p_rawOffset DIV 1000) SECOND) AS DATETIME) AS updatetime,
		1 AS dateType,
		i.categoryID AS categoryID,
		SUM(s.size) AS size
	FROM as_edge_app_data_size s
	JOIN as_edge_app_instance i ON i.instanceid = s.instanceid
	JOIN as_edge_host h ON h.rhostid = i.hostid
	WHERE h.branchid = p_branchId AND h.rhostname = p_nodeName AND i.instanceName = IFNULL(p_instanceName, '')
		AND i.categoryID = p_categoryID AND i.majorVersion = p_majorVersion AND i.minorVersion = p_minorVersion
		AND s.updatetime + INTERVAL (p_rawOffset DIV 1000) SECOND >= p_from
		AND s.updatetime + INTERVAL (p_rawOffset DIV 1000) SECOND < p_to
	GROUP BY DATE(s.updatetime + INTERVAL (p_rawOffset DIV 1000) SECOND), i.categoryID
	ORDER BY updatetime;
END //

-- Backup size trend (IBackupSizeTrendDao, UTC default: dates come and go in UTC).

-- The old node group string of a group filter (GlobalGroupType ordinal and sub-type), as
-- BaseReportServiceImpl.generateOldBranchGroup makes it: ALL (0) '' (every node); ASBUAPP (1) and EDGEAPP (4)
-- '0<sub-type>'; ASBUOTHER (2) '1<sub-type>'; any other '2<group name>'.
DROP FUNCTION IF EXISTS as_edge_trend_group_string //
CREATE FUNCTION as_edge_trend_group_string(p_groupType INT, p_groupSub VARCHAR(512)) RETURNS VARCHAR(513)
DETERMINISTIC
BEGIN
	RETURN CASE WHEN p_groupType = 0 THEN ''
		WHEN p_groupType IN (1, 4) THEN CONCAT('0', p_groupSub)
		WHEN p_groupType = 2 THEN CONCAT('1', p_groupSub)
		ELSE CONCAT('2', p_groupSub) END;
END //

-- p_dataKind 1: chart rows, the sizes summed per local day and application type (BackupSizeDaoData: time = the
--   day's local midnight in UTC, dateType DateType.Daily (1)); p_start, p_count, p_sortName and p_asc are not used.
--   (BackupSizeTrendUtil forecasts a series only when its last day is not before the latest row time, so the
--   rows carry the day itself.)
-- p_dataKind 2: detail rows, one per node and application type with the sizes of [p_from, p_to] summed and the
--   last backup time (BackupSizeDetailDaoData), sorted by p_sortName (a column name; '' or unknown: nodeName),
--   p_asc 1 ascending, 0 descending, and paged by row offset p_start and row count p_count; p_total gets the
--   number of detail rows.
-- p_from, p_to: the window (either NULL: no bound); p_branchType: a GlobalBranchType id, used when p_branchId is
-- not a branch (> 0); p_groupType, p_groupSub: the group filter (as_edge_trend_group_string); p_name: node name
-- pattern; p_tier: NodeTier code; p_appType: BackupSizeAppType code, All (-1) for every type; p_rawOffset: the
-- caller's time zone offset in ms east of UTC, for the local days.
DROP PROCEDURE IF EXISTS as_edge_dashboard_backupsize_trend //
CREATE PROCEDURE as_edge_dashboard_backupsize_trend(IN p_dataKind INT, IN p_from DATETIME, IN p_to DATETIME,
	IN p_branchType INT, IN p_branchId INT, IN p_groupType INT, IN p_groupSub VARCHAR(512), IN p_name VARCHAR(512),
	IN p_tier INT, IN p_appType INT, IN p_start INT, IN p_count INT, IN p_sortName VARCHAR(64), IN p_asc INT,
	IN p_rawOffset INT, OUT p_total INT)
BEGIN
	DECLARE v_branchId VARCHAR(64) DEFAULT IF(p_branchId > 0, CAST(p_branchId AS CHAR), '');
	DECLARE v_branchGroupId VARCHAR(64) DEFAULT IF(p_branchId > 0, '', CAST(p_branchType AS CHAR));
	DECLARE v_groupString VARCHAR(513) DEFAULT as_edge_trend_group_string(p_groupType, p_groupSub);

	DROP TEMPORARY TABLE IF EXISTS tmp_backupsize;
	CREATE TEMPORARY TABLE tmp_backupsize AS
		SELECT s.hostid, s.appType, s.backupTime, s.sizeInMb
		FROM as_edge_backup_size s
		JOIN as_edge_host h ON h.rhostid = s.hostid
		WHERE (p_from IS NULL OR s.backupTime >= p_from) AND (p_to IS NULL OR s.backupTime <= p_to)
			-- BackupSizeAppType.All is -1
			AND (p_appType = -1 OR s.appType = p_appType)
			AND as_edge_util_node_filter(h.rhostid, h.rhostname, h.branchid, h.tier, h.appStatus,
			v_branchId, v_branchGroupId, v_groupString, p_name, p_tier) = 1;

	IF p_dataKind = 1 THEN
		SET p_total = 0;
		SELECT CAST(DATE(t.backupTime + INTERVAL (p_rawOffset DIV 1000) SECOND) AS DATETIME)
				- INTERVAL (p_rawOffset DIV 1000) SECOND AS `time`,
			SUM(t.sizeInMb) AS sizeInMb, 1 AS dateType, t.appType AS appType
		FROM tmp_backupsize t
		GROUP BY DATE(t.backupTime + INTERVAL (p_rawOffset DIV 1000) SECOND), t.appType
		ORDER BY `time`, t.appType;
	ELSE
		SELECT COUNT(DISTINCT t.hostid, t.appType) INTO p_total FROM tmp_backupsize t;
		SELECT h.branchid AS branchId,
			IFNULL(b.rhostname, '') AS branchName,
			h.rhostid AS nodeId,
			h.rhostname AS nodeName,
			d.sizeInMb AS sizeInMb,
			d.appType AS appType,
			d.lastSuccBackupTime AS lastSuccBackupTime
		FROM (SELECT t.hostid, t.appType, SUM(t.sizeInMb) AS sizeInMb, MAX(t.backupTime) AS lastSuccBackupTime
			FROM tmp_backupsize t
			GROUP BY t.hostid, t.appType) d
		JOIN as_edge_host h ON h.rhostid = d.hostid
		LEFT JOIN as_edge_host b ON b.rhostid = h.branchid
		ORDER BY
			CASE WHEN p_asc = 1 THEN CASE p_sortName WHEN 'branchId' THEN h.branchid WHEN 'nodeId' THEN h.rhostid WHEN 'sizeInMb' THEN d.sizeInMb WHEN 'appType' THEN d.appType WHEN 'lastSuccBackupTime' THEN TO_SECONDS(d.lastSuccBackupTime) END END ASC,
			CASE WHEN p_asc = 0 THEN CASE p_sortName WHEN 'branchId' THEN h.branchid WHEN 'nodeId' THEN h.rhostid WHEN 'sizeInMb' THEN d.sizeInMb WHEN 'appType' THEN d.appType WHEN 'lastSuccBackupTime' THEN TO_SECONDS(d.lastSuccBackupTime) END END DESC,
			CASE WHEN p_asc = 1 THEN CASE WHEN p_sortName = 'branchName' THEN IFNULL(b.rhostname, '') WHEN p_sortName IN ('branchId', 'nodeId', 'sizeInMb', 'appType', 'lastSuccBackupTime') THEN NULL ELSE h.rhostname END END ASC,
			CASE WHEN p_asc = 0 THEN CASE WHEN p_sortName = 'branchName' THEN IFNULL(b.rhostname, '') WHEN p_sortName IN ('branchId', 'nodeId', 'sizeInMb', 'appType', 'lastSuccBackupTime') THEN NULL ELSE h.rhostname END END DESC,
			h.rhostname, h.rhostid, d.appType
		LIMIT p_count OFFSET p_start;
	END IF;
	DROP TEMPORARY TABLE IF EXISTS tmp_backupsize;
END //

DELIMITER ;
