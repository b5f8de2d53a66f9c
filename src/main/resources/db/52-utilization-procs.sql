-- Procedures of ICpuUtilizationDao, IMemUtilizationDao and INetworkTrendDao. Parameters are in the order of the
-- DAO methods and mean what the callers pass there; result columns are named after the row beans' properties.
-- Shared filter parameters (positions 1-6 of most calls):
--   p_agentFilter: always 1 (agent filter on); every node with samples runs the agent that reports them, so it
--     selects nothing further;
--   p_branchId: one branch site id, or '' (BranchParameter.getOldbranchId());
--   p_branchGroupId: a GlobalBranchType id (ALL -1 takes every branch; another id the branch sites mapped to
--     that group in as_edge_group_map), or '' (getOldbranchGroupId());
--   p_groupString: the old node group string (ReportNodeGroup.getOldGroupString()): '0<ASBUAPPType bit>' an
--     application group, '0<bit>|<DiscoveryApplication bit>' an application group tested on the discovery bit,
--     '1<...>' the nodes with no application, '2<name>' the custom group of that name; '' or NULL every node;
--   p_name: node name pattern after wildcard conversion, NULL or '' for every node;
--   p_tier: NodeTier code, All (-1) for every tier.
-- Details: p_time is the chart point; p_daily 1 (a time of the current week) takes the Daily samples
-- (DateType 1) of that hour, 0 the Weekly samples (DateType 2) at that hour of day in the week ending with the
-- point's Saturday; one row per node (per node and adapter for the network), usage averaged.
-- Sorting: p_sort is the 0-based position of the column in the procedure's result (listed above each
-- report), p_asc 1 ascending, 0 descending; ties and unknown codes go by node name. Paging: p_start is the
-- row offset, p_count the number of rows.

DELIMITER //

DROP FUNCTION IF EXISTS as_edge_util_node_filter //
CREATE FUNCTION as_edge_util_node_filter(p_hostid INT, p_hostname VARCHAR(256), p_branch INT, p_hostTier INT,
	p_appStatus INT, p_branchId VARCHAR(64), p_branchGroupId VARCHAR(64), p_groupString VARCHAR(512),
	p_name VARCHAR(512), p_tier INT) RETURNS INT
READS SQL DATA
BEGIN
	DECLARE v_sub VARCHAR(512);
	DECLARE v_bit INT;
	IF IFNULL(p_branchId, '') <> '' AND p_branch <> CAST(p_branchId AS SIGNED) THEN
		RETURN 0;
	END IF;
	-- GlobalBranchType.ALL is -1
	IF IFNULL(p_branchGroupId, '') <> '' AND CAST(p_branchGroupId AS SIGNED) <> -1 AND NOT EXISTS (
			SELECT 1 FROM as_edge_group_map WHERE groupid = CAST(p_branchGroupId AS SIGNED) AND hostid = p_branch) THEN
		RETURN 0;
	END IF;
	IF IFNULL(p_name, '') <> '' AND p_hostname NOT LIKE p_name THEN
		RETURN 0;
	END IF;
	-- NodeTier.All is -1
	IF IFNULL(p_tier, -1) <> -1 AND p_hostTier <> p_tier THEN
		RETURN 0;
	END IF;
	IF IFNULL(p_groupString, '') = '' THEN
		RETURN 1;
	END IF;
	SET v_sub = SUBSTRING(p_groupString, 2);
	IF LEFT(p_groupString, 1) = '0' THEN
		SET v_bit = CAST(SUBSTRING_INDEX(v_sub, '|', -1) AS SIGNED);
		RETURN (p_appStatus & v_bit) <> 0;
	ELSEIF LEFT(p_groupString, 1) = '1' THEN
		RETURN p_appStatus = 0;
	END IF;
	RETURN EXISTS (SELECT 1 FROM as_edge_group g JOIN as_edge_group_map m ON m.groupid = g.groupid
		WHERE g.groupname = v_sub AND m.hostid = p_hostid);
END //

DROP FUNCTION IF EXISTS as_edge_util_sample_at_point //
CREATE FUNCTION as_edge_util_sample_at_point(p_updatedate DATETIME, p_dateType INT, p_time DATETIME, p_daily INT)
	RETURNS INT DETERMINISTIC
BEGIN
	-- DateType: 1 Daily, 2 Weekly
	IF p_daily = 1 THEN
		RETURN p_dateType = 1 AND p_updatedate >= p_time AND p_updatedate < p_time + INTERVAL 1 HOUR;
	END IF;
	RETURN p_dateType = 2 AND p_updatedate >= p_time - INTERVAL 6 DAY AND p_updatedate < p_time + INTERVAL 1 HOUR
		AND MOD(TIMESTAMPDIFF(SECOND, p_updatedate, p_time + INTERVAL 1 HOUR), 86400) BETWEEN 1 AND 3600;
END //

-- CPU utilization (ICpuUtilizationDao)
-- Columns (sort codes): 0 branchId, 1 branchName, 2 nodeName, 3 usage, 4 updatedate, 5 os, 6 numCpu,
-- 7 architecture, 8 cpuName, 9 tier, 10 protectedBy.

DROP PROCEDURE IF EXISTS as_edge_dashboard_get_cpuutilization_trend_data_entry //
CREATE PROCEDURE as_edge_dashboard_get_cpuutilization_trend_data_entry(IN p_agentFilter INT, IN p_branchId VARCHAR(64), IN p_branchGroupId VARCHAR(64),
	IN p_groupString VARCHAR(512), IN p_name VARCHAR(512), IN p_tier INT)
BEGIN
	SELECT MIN(s.updatedate) AS startTime, MAX(s.updatedate) AS endTime
	FROM as_edge_cpu_utilization s
	JOIN as_edge_host h ON h.rhostid = s.hostid
	WHERE as_edge_util_node_filter(h.rhostid, h.rhostname, h.branchid, h.tier, h.appStatus,
		p_branchId, p_branchGroupId, p_groupString, p_name, p_tier) = 1;
END //

-- The samples of the filtered nodes in [p_from, p_to], summed per time and date type with their count, newest
-- first; the service divides the sums by the counts for the hourly averages.
DROP PROCEDURE IF EXISTS as_edge_dashboard_get_cpuutilization_trend_data //
CREATE PROCEDURE as_edge_dashboard_get_cpuutilization_trend_data(IN p_agentFilter INT, IN p_branchId VARCHAR(64), IN p_branchGroupId VARCHAR(64),
	IN p_groupString VARCHAR(512), IN p_name VARCHAR(512), IN p_tier INT,
	IN p_from DATETIME, IN p_to DATETIME)
BEGIN
	SELECT s.updatedate AS updatedate, s.dateType AS dateType, SUM(s.usagePercent) AS `usage`, COUNT(*) AS rowNum
	FROM as_edge_cpu_utilization s
	JOIN as_edge_host h ON h.rhostid = s.hostid
	WHERE s.updatedate >= p_from AND s.updatedate <= p_to
		AND as_edge_util_node_filter(h.rhostid, h.rhostname, h.branchid, h.tier, h.appStatus,
		p_branchId, p_branchGroupId, p_groupString, p_name, p_tier) = 1
	GROUP BY s.updatedate, s.dateType
	ORDER BY s.updatedate DESC, s.dateType;
END //

DROP PROCEDURE IF EXISTS as_edge_dashboard_get_cpuutilization_trend_data_details //
CREATE PROCEDURE as_edge_dashboard_get_cpuutilization_trend_data_details(IN p_agentFilter INT, IN p_branchId VARCHAR(64), IN p_branchGroupId VARCHAR(64),
	IN p_groupString VARCHAR(512), IN p_name VARCHAR(512), IN p_tier INT,
	IN p_time DATETIME, IN p_start INT, IN p_count INT, IN p_sort INT, IN p_asc INT, IN p_daily INT)
BEGIN
	SELECT h.branchid AS branchId,
		IFNULL(b.rhostname, '') AS branchName,
		h.rhostname AS nodeName,
		s.usagePercent AS `usage`,
		s.updatedate AS updatedate,
		i.caption AS os,
		IFNULL(i.numCpu, 0) AS numCpu,
		i.architecture AS architecture,
		i.cpuName AS cpuName,
		h.tier AS tier,
		h.protectedBy AS protectedBy
	FROM (SELECT s.hostid, ROUND(AVG(s.usagePercent)) AS usagePercent, MAX(s.updatedate) AS updatedate
		FROM as_edge_cpu_utilization s
		WHERE as_edge_util_sample_at_point(s.updatedate, s.dateType, p_time, p_daily) = 1
		GROUP BY s.hostid) s
	JOIN as_edge_host h ON h.rhostid = s.hostid
	LEFT JOIN as_edge_host b ON b.rhostid = h.branchid
	LEFT JOIN as_edge_host_sysinfo i ON i.hostid = h.rhostid
	WHERE as_edge_util_node_filter(h.rhostid, h.rhostname, h.branchid, h.tier, h.appStatus,
		p_branchId, p_branchGroupId, p_groupString, p_name, p_tier) = 1
	ORDER BY
		CASE WHEN p_asc = 1 THEN CASE p_sort WHEN 0 THEN h.branchid WHEN 3 THEN s.usagePercent WHEN 4 THEN TO_SECONDS(s.updatedate) WHEN 6 THEN IFNULL(i.numCpu, 0) WHEN 9 THEN h.tier WHEN 10 THEN h.protectedBy END END ASC,
		CASE WHEN p_asc = 0 THEN CASE p_sort WHEN 0 THEN h.branchid WHEN 3 THEN s.usagePercent WHEN 4 THEN TO_SECONDS(s.updatedate) WHEN 6 THEN IFNULL(i.numCpu, 0) WHEN 9 THEN h.tier WHEN 10 THEN h.protectedBy END END DESC,
		CASE WHEN p_asc = 1 THEN CASE p_sort WHEN 1 THEN IFNULL(b.rhostname, '') WHEN 2 THEN h.rhostname WHEN 5 THEN i.caption WHEN 7 THEN i.architecture WHEN 8 THEN i.cpuName END END ASC,
		CASE WHEN p_asc = 0 THEN CASE p_sort WHEN 1 THEN IFNULL(b.rhostname, '') WHEN 2 THEN h.rhostname WHEN 5 THEN i.caption WHEN 7 THEN i.architecture WHEN 8 THEN i.cpuName END END DESC,
		h.rhostname, h.rhostid
	LIMIT p_count OFFSET p_start;
END //

DROP PROCEDURE IF EXISTS as_edge_dashboard_get_cpuutilization_trend_data_details_totalnum //
CREATE PROCEDURE as_edge_dashboard_get_cpuutilization_trend_data_details_totalnum(IN p_agentFilter INT, IN p_branchId VARCHAR(64), IN p_branchGroupId VARCHAR(64),
	IN p_groupString VARCHAR(512), IN p_name VARCHAR(512), IN p_tier INT,
	IN p_time DATETIME, IN p_daily INT, OUT p_total INT)
BEGIN
	SELECT COUNT(*) INTO p_total
	FROM (SELECT s.hostid
		FROM as_edge_cpu_utilization s
		WHERE as_edge_util_sample_at_point(s.updatedate, s.dateType, p_time, p_daily) = 1
		GROUP BY s.hostid) s
	JOIN as_edge_host h ON h.rhostid = s.hostid
	WHERE as_edge_util_node_filter(h.rhostid, h.rhostname, h.branchid, h.tier, h.appStatus,
		p_branchId, p_branchGroupId, p_groupString, p_name, p_tier) = 1;
END //

-- E-mail: every sample of the filtered nodes in [p_from, p_to]; the builder passes sort code 4 (updatedate)
-- descending, so the newest samples come first.
DROP PROCEDURE IF EXISTS as_edge_dashboard_get_cpuutilization_trend_data_details2 //
CREATE PROCEDURE as_edge_dashboard_get_cpuutilization_trend_data_details2(IN p_agentFilter INT, IN p_branchId VARCHAR(64), IN p_branchGroupId VARCHAR(64),
	IN p_groupString VARCHAR(512), IN p_name VARCHAR(512), IN p_tier INT,
	IN p_from DATETIME, IN p_to DATETIME, IN p_start INT, IN p_count INT, IN p_sort INT, IN p_asc INT)
BEGIN
	SELECT h.branchid AS branchId,
		IFNULL(b.rhostname, '') AS branchName,
		h.rhostname AS nodeName,
		s.usagePercent AS `usage`,
		s.updatedate AS updatedate,
		i.caption AS os,
		IFNULL(i.numCpu, 0) AS numCpu,
		i.architecture AS architecture,
		i.cpuName AS cpuName,
		h.tier AS tier,
		h.protectedBy AS protectedBy
	FROM as_edge_cpu_utilization s
	JOIN as_edge_host h ON h.rhostid = s.hostid
	LEFT JOIN as_edge_host b ON b.rhostid = h.branchid
	LEFT JOIN as_edge_host_sysinfo i ON i.hostid = h.rhostid
	WHERE s.updatedate >= p_from AND s.updatedate <= p_to
		AND as_edge_util_node_filter(h.rhostid, h.rhostname, h.branchid, h.tier, h.appStatus,
		p_branchId, p_branchGroupId, p_groupString, p_name, p_tier) = 1
	ORDER BY
		CASE WHEN p_asc = 1 THEN CASE p_sort WHEN 0 THEN h.branchid WHEN 3 THEN s.usagePercent WHEN 4 THEN TO_SECONDS(s.updatedate) WHEN 6 THEN IFNULL(i.numCpu, 0) WHEN 9 THEN h.tier WHEN 10 THEN h.protectedBy END END ASC,
		CASE WHEN p_asc = 0 THEN CASE p_sort WHEN 0 THEN h.branchid WHEN 3 THEN s.usagePercent WHEN 4 THEN TO_SECONDS(s.updatedate) WHEN 6 THEN IFNULL(i.numCpu, 0) WHEN 9 THEN h.tier WHEN 10 THEN h.protectedBy END END DESC,
		CASE WHEN p_asc = 1 THEN CASE p_sort WHEN 1 THEN IFNULL(b.rhostname, '') WHEN 2 THEN h.rhostname WHEN 5 THEN i.caption WHEN 7 THEN i.architecture WHEN 8 THEN i.cpuName END END ASC,
		CASE WHEN p_asc = 0 THEN CASE p_sort WHEN 1 THEN IFNULL(b.rhostname, '') WHEN 2 THEN h.rhostname WHEN 5 THEN i.caption WHEN 7 THEN i.architecture WHEN 8 THEN i.cpuName END END DESC,
		h.rhostname, h.rhostid
	LIMIT p_count OFFSET p_start;
END //

-- Memory utilization (IMemUtilizationDao)
-- Columns (sort codes): 0 branchId, 1 branchName, 2 nodeName, 3 usage, 4 capacity, 5 PFusage, 6 PFcapacity,
-- 7 updatedate, 8 os, 9 tier, 10 protectedBy.

DROP PROCEDURE IF EXISTS as_edge_dashboard_get_memutilization_trend_data_entry //
CREATE PROCEDURE as_edge_dashboard_get_memutilization_trend_data_entry(IN p_agentFilter INT, IN p_branchId VARCHAR(64), IN p_branchGroupId VARCHAR(64),
	IN p_groupString VARCHAR(512), IN p_name VARCHAR(512), IN p_tier INT)
BEGIN
	SELECT MIN(s.updatedate) AS startTime, MAX(s.updatedate) AS endTime
	FROM as_edge_mem_utilization s
	JOIN as_edge_host h ON h.rhostid = s.hostid
	WHERE as_edge_util_node_filter(h.rhostid, h.rhostname, h.branchid, h.tier, h.appStatus,
		p_branchId, p_branchGroupId, p_groupString, p_name, p_tier) = 1;
END //

-- The samples of the filtered nodes in [p_from, p_to], summed per time and date type with their count, newest
-- first; the service divides the sums by the counts for the hourly averages.
DROP PROCEDURE IF EXISTS as_edge_dashboard_get_memutilization_trend_data //
CREATE PROCEDURE as_edge_dashboard_get_memutilization_trend_data(IN p_agentFilter INT, IN p_branchId VARCHAR(64), IN p_branchGroupId VARCHAR(64),
	IN p_groupString VARCHAR(512), IN p_name VARCHAR(512), IN p_tier INT,
	IN p_from DATETIME, IN p_to DATETIME)
BEGIN
	SELECT s.updatedate AS updatedate, s.dateType AS dateType, SUM(s.usagePercent) AS `usage`, COUNT(*) AS rowNum
	FROM as_edge_mem_utilization s
	JOIN as_edge_host h ON h.rhostid = s.hostid
	WHERE s.updatedate >= p_from AND s.updatedate <= p_to
		AND as_edge_util_node_filter(h.rhostid, h.rhostname, h.branchid, h.tier, h.appStatus,
		p_branchId, p_branchGroupId, p_groupString, p_name, p_tier) = 1
	GROUP BY s.updatedate, s.dateType
	ORDER BY s.updatedate DESC, s.dateType;
END //

DROP PROCEDURE IF EXISTS as_edge_dashboard_get_memutilization_trend_data_details //
CREATE PROCEDURE as_edge_dashboard_get_memutilization_trend_data_details(IN p_agentFilter INT, IN p_branchId VARCHAR(64), IN p_branchGroupId VARCHAR(64),
	IN p_groupString VARCHAR(512), IN p_name VARCHAR(512), IN p_tier INT,
	IN p_time DATETIME, IN p_start INT, IN p_count INT, IN p_sort INT, IN p_asc INT, IN p_daily INT)
BEGIN
	SELECT h.branchid AS branchId,
		IFNULL(b.rhostname, '') AS branchName,
		h.rhostname AS nodeName,
		s.usagePercent AS `usage`,
		s.capacity AS capacity,
		s.PFusagePercent AS PFusage,
		s.PFcapacity AS PFcapacity,
		s.updatedate AS updatedate,
		i.caption AS os,
		h.tier AS tier,
		h.protectedBy AS protectedBy
	FROM (SELECT s.hostid, ROUND(AVG(s.usagePercent)) AS usagePercent, ROUND(AVG(s.capacity)) AS capacity,
			ROUND(AVG(s.PFusagePercent)) AS PFusagePercent, ROUND(AVG(s.PFcapacity)) AS PFcapacity, MAX(s.updatedate) AS updatedate
		FROM as_edge_mem_utilization s
		WHERE as_edge_util_sample_at_point(s.updatedate, s.dateType, p_time, p_daily) = 1
		GROUP BY s.hostid) s
	JOIN as_edge_host h ON h.rhostid = s.hostid
	LEFT JOIN as_edge_host b ON b.rhostid = h.branchid
	LEFT JOIN as_edge_host_sysinfo i ON i.hostid = h.rhostid
	WHERE as_edge_util_node_filter(h.rhostid, h.rhostname, h.branchid, h.tier, h.appStatus,
		p_branchId, p_branchGroupId, p_groupString, p_name, p_tier) = 1
	ORDER BY
		CASE WHEN p_asc = 1 THEN CASE p_sort WHEN 0 THEN h.branchid WHEN 3 THEN s.usagePercent WHEN 4 THEN s.capacity WHEN 5 THEN s.PFusagePercent WHEN 6 THEN s.PFcapacity WHEN 7 THEN TO_SECONDS(s.updatedate) WHEN 9 THEN h.tier WHEN 10 THEN h.protectedBy END END ASC,
		CASE WHEN p_asc = 0 THEN CASE p_sort WHEN 0 THEN h.branchid WHEN 3 THEN s.usagePercent WHEN 4 THEN s.capacity WHEN 5 THEN s.PFusagePercent WHEN 6 THEN s.PFcapacity WHEN 7 THEN TO_SECONDS(s.updatedate) WHEN 9 THEN h.tier WHEN 10 THEN h.protectedBy END END DESC,
		CASE WHEN p_asc = 1 THEN CASE p_sort WHEN 1 THEN IFNULL(b.rhostname, '') WHEN 2 THEN h.rhostname WHEN 8 THEN i.caption END END ASC,
		CASE WHEN p_asc = 0 THEN CASE p_sort WHEN 1 THEN IFNULL(b.rhostname, '') WHEN 2 THEN h.rhostname WHEN 8 THEN i.caption END END DESC,
		h.rhostname, h.rhostid
	LIMIT p_count OFFSET p_start;
END //

DROP PROCEDURE IF EXISTS as_edge_dashboard_get_memutilization_trend_data_details_totalnum //
CREATE PROCEDURE as_edge_dashboard_get_memutilization_trend_data_details_totalnum(IN p_agentFilter INT, IN p_branchId VARCHAR(64), IN p_branchGroupId VARCHAR(64),
	IN p_groupString VARCHAR(512), IN p_name VARCHAR(512), IN p_tier INT,
	IN p_time DATETIME, IN p_daily INT, OUT p_total INT)
BEGIN
	SELECT COUNT(*) INTO p_total
	FROM (SELECT s.hostid
		FROM as_edge_mem_utilization s
		WHERE as_edge_util_sample_at_point(s.updatedate, s.dateType, p_time, p_daily) = 1
		GROUP BY s.hostid) s
	JOIN as_edge_host h ON h.rhostid = s.hostid
	WHERE as_edge_util_node_filter(h.rhostid, h.rhostname, h.branchid, h.tier, h.appStatus,
		p_branchId, p_branchGroupId, p_groupString, p_name, p_tier) = 1;
END //

-- E-mail: every sample of the filtered nodes in [p_from, p_to]; the builder passes sort code 7 (updatedate)
-- descending, so the newest samples come first.
DROP PROCEDURE IF EXISTS as_edge_dashboard_get_memutilization_trend_data_details2 //
CREATE PROCEDURE as_edge_dashboard_get_memutilization_trend_data_details2(IN p_agentFilter INT, IN p_branchId VARCHAR(64), IN p_branchGroupId VARCHAR(64),
	IN p_groupString VARCHAR(512), IN p_name VARCHAR(512), IN p_tier INT,
	IN p_from DATETIME, IN p_to DATETIME, IN p_start INT, IN p_count INT, IN p_sort INT, IN p_asc INT)
BEGIN
	SELECT h.branchid AS branchId,
		IFNULL(b.rhostname, '') AS branchName,
		h.rhostname AS nodeName,
		s.usagePercent AS `usage`,
		s.capacity AS capacity,
		s.PFusagePercent AS PFusage,
		s.PFcapacity AS PFcapacity,
		s.updatedate AS updatedate,
		i.caption AS os,
		h.tier AS tier,
		h.protectedBy AS protectedBy
	FROM as_edge_mem_utilization s
	JOIN as_edge_host h ON h.rhostid = s.hostid
	LEFT JOIN as_edge_host b ON b.rhostid = h.branchid
	LEFT JOIN as_edge_host_sysinfo i ON i.hostid = h.rhostid
	WHERE s.updatedate >= p_from AND s.updatedate <= p_to
		AND as_edge_util_node_filter(h.rhostid, h.rhostname, h.branchid, h.tier, h.appStatus,
		p_branchId, p_branchGroupId, p_groupString, p_name, p_tier) = 1
	ORDER BY
		CASE WHEN p_asc = 1 THEN CASE p_sort WHEN 0 THEN h.branchid WHEN 3 THEN s.usagePercent WHEN 4 THEN s.capacity WHEN 5 THEN s.PFusagePercent WHEN 6 THEN s.PFcapacity WHEN 7 THEN TO_SECONDS(s.updatedate) WHEN 9 THEN h.tier WHEN 10 THEN h.protectedBy END END ASC,
		CASE WHEN p_asc = 0 THEN CASE p_sort WHEN 0 THEN h.branchid WHEN 3 THEN s.usagePercent WHEN 4 THEN s.capacity WHEN 5 THEN s.PFusagePercent WHEN 6 THEN s.PFcapacity WHEN 7 THEN TO_SECONDS(s.updatedate) WHEN 9 THEN h.tier WHEN 10 THEN h.protectedBy END END DESC,
		CASE WHEN p_asc = 1 THEN CASE p_sort WHEN 1 THEN IFNULL(b.rhostname, '') WHEN 2 THEN h.rhostname WHEN 8 THEN i.caption END END ASC,
		CASE WHEN p_asc = 0 THEN CASE p_sort WHEN 1 THEN IFNULL(b.rhostname, '') WHEN 2 THEN h.rhostname WHEN 8 THEN i.caption END END DESC,
		h.rhostname, h.rhostid
	LIMIT p_count OFFSET p_start;
END //

-- Network utilization (INetworkTrendDao)
-- One row per node and network adapter. Columns (sort codes): 0 branchId (node id in the e-mail's drill-in),
-- 1 branchName, 2 nodeName, 3 Caption, 4 Version, 5 ServicePackMajorVersion, 6 SystemDirectory, 7 SystemDevice,
-- 8 OSLanguage, 9 tier, 10 linkspeed, 11 macAddr, 12 usage, 13 updatedate, 14 protectedBy.

DROP PROCEDURE IF EXISTS as_edge_dashboard_get_nicutilization_trend_data_entry //
CREATE PROCEDURE as_edge_dashboard_get_nicutilization_trend_data_entry(IN p_agentFilter INT, IN p_branchId VARCHAR(64), IN p_branchGroupId VARCHAR(64),
	IN p_groupString VARCHAR(512), IN p_name VARCHAR(512), IN p_tier INT)
BEGIN
	SELECT MIN(s.updatedate) AS startTime, MAX(s.updatedate) AS endTime
	FROM as_edge_nic_utilization s
	JOIN as_edge_host h ON h.rhostid = s.hostid
	WHERE as_edge_util_node_filter(h.rhostid, h.rhostname, h.branchid, h.tier, h.appStatus,
		p_branchId, p_branchGroupId, p_groupString, p_name, p_tier) = 1;
END //

-- The samples of the filtered nodes in [p_from, p_to], summed per time and date type with their count, newest
-- first; the service divides the sums by the counts for the hourly averages.
DROP PROCEDURE IF EXISTS as_edge_dashboard_get_nicutilization_trend_data //
CREATE PROCEDURE as_edge_dashboard_get_nicutilization_trend_data(IN p_agentFilter INT, IN p_branchId VARCHAR(64), IN p_branchGroupId VARCHAR(64),
	IN p_groupString VARCHAR(512), IN p_name VARCHAR(512), IN p_tier INT,
	IN p_from DATETIME, IN p_to DATETIME)
BEGIN
	SELECT s.updatedate AS updatedate, s.dateType AS dateType, SUM(s.usagePercent) AS `usage`, COUNT(*) AS rowNum
	FROM as_edge_nic_utilization s
	JOIN as_edge_host h ON h.rhostid = s.hostid
	WHERE s.updatedate >= p_from AND s.updatedate <= p_to
		AND as_edge_util_node_filter(h.rhostid, h.rhostname, h.branchid, h.tier, h.appStatus,
		p_branchId, p_branchGroupId, p_groupString, p_name, p_tier) = 1
	GROUP BY s.updatedate, s.dateType
	ORDER BY s.updatedate DESC, s.dateType;
END //

DROP PROCEDURE IF EXISTS as_edge_dashboard_get_nicutilization_trend_data_details //
CREATE PROCEDURE as_edge_dashboard_get_nicutilization_trend_data_details(IN p_agentFilter INT, IN p_branchId VARCHAR(64), IN p_branchGroupId VARCHAR(64),
	IN p_groupString VARCHAR(512), IN p_name VARCHAR(512), IN p_tier INT,
	IN p_time DATETIME, IN p_start INT, IN p_count INT, IN p_sort INT, IN p_asc INT, IN p_daily INT)
BEGIN
	SELECT h.branchid AS branchId,
		IFNULL(b.rhostname, '') AS branchName,
		h.rhostname AS nodeName,
		i.caption AS Caption,
		i.version AS Version,
		IFNULL(i.servicePackMajorVersion, 0) AS ServicePackMajorVersion,
		i.systemDirectory AS SystemDirectory,
		i.systemDevice AS SystemDevice,
		IFNULL(i.OSLanguage, 0) AS OSLanguage,
		h.tier AS tier,
		s.linkspeed AS linkspeed,
		s.macAddr AS macAddr,
		s.usagePercent AS `usage`,
		s.updatedate AS updatedate,
		h.protectedBy AS protectedBy
	FROM (SELECT s.hostid, s.macAddr, ROUND(AVG(s.usagePercent)) AS usagePercent, MAX(s.linkspeed) AS linkspeed,
			MAX(s.updatedate) AS updatedate
		FROM as_edge_nic_utilization s
		WHERE as_edge_util_sample_at_point(s.updatedate, s.dateType, p_time, p_daily) = 1
		GROUP BY s.hostid, s.macAddr) s
	JOIN as_edge_host h ON h.rhostid = s.hostid
	LEFT JOIN as_edge_host b ON b.rhostid = h.branchid
	LEFT JOIN as_edge_host_sysinfo i ON i.hostid = h.rhostid
	WHERE as_edge_util_node_filter(h.rhostid, h.rhostname, h.branchid, h.tier, h.appStatus,
		p_branchId, p_branchGroupId, p_groupString, p_name, p_tier) = 1
	ORDER BY
		CASE WHEN p_asc = 1 THEN CASE p_sort WHEN 0 THEN h.branchid WHEN 5 THEN IFNULL(i.servicePackMajorVersion, 0) WHEN 8 THEN IFNULL(i.OSLanguage, 0) WHEN 9 THEN h.tier WHEN 10 THEN s.linkspeed WHEN 12 THEN s.usagePercent WHEN 13 THEN TO_SECONDS(s.updatedate) WHEN 14 THEN h.protectedBy END END ASC,
		CASE WHEN p_asc = 0 THEN CASE p_sort WHEN 0 THEN h.branchid WHEN 5 THEN IFNULL(i.servicePackMajorVersion, 0) WHEN 8 THEN IFNULL(i.OSLanguage, 0) WHEN 9 THEN h.tier WHEN 10 THEN s.linkspeed WHEN 12 THEN s.usagePercent WHEN 13 THEN TO_SECONDS(s.updatedate) WHEN 14 THEN h.protectedBy END END DESC,
		CASE WHEN p_asc = 1 THEN CASE p_sort WHEN 1 THEN IFNULL(b.rhostname, '') WHEN 2 THEN h.rhostname WHEN 3 THEN i.caption WHEN 4 THEN i.version WHEN 6 THEN i.systemDirectory WHEN 7 THEN i.systemDevice WHEN 11 THEN s.macAddr END END ASC,
		CASE WHEN p_asc = 0 THEN CASE p_sort WHEN 1 THEN IFNULL(b.rhostname, '') WHEN 2 THEN h.rhostname WHEN 3 THEN i.caption WHEN 4 THEN i.version WHEN 6 THEN i.systemDirectory WHEN 7 THEN i.systemDevice WHEN 11 THEN s.macAddr END END DESC,
		h.rhostname, h.rhostid, s.macAddr
	LIMIT p_count OFFSET p_start;
END //

DROP PROCEDURE IF EXISTS as_edge_dashboard_get_nicutilization_trend_data_details_totalnum //
CREATE PROCEDURE as_edge_dashboard_get_nicutilization_trend_data_details_totalnum(IN p_agentFilter INT, IN p_branchId VARCHAR(64), IN p_branchGroupId VARCHAR(64),
	IN p_groupString VARCHAR(512), IN p_name VARCHAR(512), IN p_tier INT,
	IN p_time DATETIME, IN p_daily INT, OUT p_total INT)
BEGIN
	SELECT COUNT(*) INTO p_total
	FROM (SELECT s.hostid, s.macAddr
		FROM as_edge_nic_utilization s
		WHERE as_edge_util_sample_at_point(s.updatedate, s.dateType, p_time, p_daily) = 1
		GROUP BY s.hostid, s.macAddr) s
	JOIN as_edge_host h ON h.rhostid = s.hostid
	WHERE as_edge_util_node_filter(h.rhostid, h.rhostname, h.branchid, h.tier, h.appStatus,
		p_branchId, p_branchGroupId, p_groupString, p_name, p_tier) = 1;
END //

-- E-mail drill-in: p_unused ''; p_isDefaultGroup 1 when p_defaultGroupType (an ASBUAPPType bit, 0 None) names an
-- application group; p_branch a branch id when > 0, else a GlobalBranchType id; then as the other e-mail
-- procedures. Column 0 is the node id (id); the builder passes sort code 13 (updatedate) descending.
DROP PROCEDURE IF EXISTS as_edge_dashboard_nictrend_get_drillinrecords2 //
CREATE PROCEDURE as_edge_dashboard_nictrend_get_drillinrecords2(IN p_unused VARCHAR(64), IN p_isDefaultGroup INT, IN p_defaultGroupType VARCHAR(64),
	IN p_branch VARCHAR(64), IN p_name VARCHAR(512), IN p_tier INT, IN p_from DATETIME, IN p_to DATETIME,
	IN p_start INT, IN p_count INT, IN p_sort INT, IN p_asc INT)
BEGIN
	DECLARE v_branch BIGINT DEFAULT CAST(IFNULL(NULLIF(p_branch, ''), '0') AS SIGNED);
	DECLARE v_branchId VARCHAR(64) DEFAULT IF(v_branch > 0, p_branch, '');
	DECLARE v_branchGroupId VARCHAR(64) DEFAULT IF(v_branch > 0, '', p_branch);
	DECLARE v_groupString VARCHAR(512) DEFAULT IF(p_isDefaultGroup = 1, CONCAT('0', p_defaultGroupType), '');
	SELECT h.rhostid AS id,
		IFNULL(b.rhostname, '') AS branchName,
		h.rhostname AS nodeName,
		i.caption AS Caption,
		i.version AS Version,
		IFNULL(i.servicePackMajorVersion, 0) AS ServicePackMajorVersion,
		i.systemDirectory AS SystemDirectory,
		i.systemDevice AS SystemDevice,
		IFNULL(i.OSLanguage, 0) AS OSLanguage,
		h.tier AS tier,
		s.linkspeed AS linkspeed,
		s.macAddr AS macAddr,
		s.usagePercent AS `usage`,
		s.updatedate AS updatedate
	FROM as_edge_nic_utilization s
	JOIN as_edge_host h ON h.rhostid = s.hostid
	LEFT JOIN as_edge_host b ON b.rhostid = h.branchid
	LEFT JOIN as_edge_host_sysinfo i ON i.hostid = h.rhostid
	WHERE s.updatedate >= p_from AND s.updatedate <= p_to
		AND as_edge_util_node_filter(h.rhostid, h.rhostname, h.branchid, h.tier, h.appStatus,
		v_branchId, v_branchGroupId, v_groupString, p_name, p_tier) = 1
	ORDER BY
		CASE WHEN p_asc = 1 THEN CASE p_sort WHEN 0 THEN h.rhostid WHEN 5 THEN IFNULL(i.servicePackMajorVersion, 0) WHEN 8 THEN IFNULL(i.OSLanguage, 0) WHEN 9 THEN h.tier WHEN 10 THEN s.linkspeed WHEN 12 THEN s.usagePercent WHEN 13 THEN TO_SECONDS(s.updatedate) END END ASC,
		CASE WHEN p_asc = 0 THEN CASE p_sort WHEN 0 THEN h.rhostid WHEN 5 THEN IFNULL(i.servicePackMajorVersion, 0) WHEN 8 THEN IFNULL(i.OSLanguage, 0) WHEN 9 THEN h.tier WHEN 10 THEN s.linkspeed WHEN 12 THEN s.usagePercent WHEN 13 THEN TO_SECONDS(s.updatedate) END END DESC,
		CASE WHEN p_asc = 1 THEN CASE p_sort WHEN 1 THEN IFNULL(b.rhostname, '') WHEN 2 THEN h.rhostname WHEN 3 THEN i.caption WHEN 4 THEN i.version WHEN 6 THEN i.systemDirectory WHEN 7 THEN i.systemDevice WHEN 11 THEN s.macAddr END END ASC,
		CASE WHEN p_asc = 0 THEN CASE p_sort WHEN 1 THEN IFNULL(b.rhostname, '') WHEN 2 THEN h.rhostname WHEN 3 THEN i.caption WHEN 4 THEN i.version WHEN 6 THEN i.systemDirectory WHEN 7 THEN i.systemDevice WHEN 11 THEN s.macAddr END END DESC,
		h.rhostname, h.rhostid, s.macAddr
	LIMIT p_count OFFSET p_start;
END //

DELIMITER ;
