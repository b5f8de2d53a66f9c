-- Procedures of IArchivingDao, IVmBackupStatusDao and IDataDistributionOnMediaDao. Parameters are in the order of
-- the DAO methods and mean what the callers pass there; result columns are named after the row beans' properties.
-- A node's branch is its as_edge_host.branchid (0 for the local site); the branch name is that branch host's name,
-- '' for the local site.

DELIMITER //

-- Node filters. Both hand their values to as_edge_util_node_filter (52-utilization-procs.sql) in the form of the
-- old branch ids and node group string that BaseReportServiceImpl.generateOldBranchGroup makes; an empty name
-- pattern takes every node.

-- Archiving: the branch and group values generateOldBranchGroup derives from the report filter.
--   p_branchParamType: BranchParameterType (1 branch: p_branchParam is a branch id; 2 allBranchSites and 3 group:
--     p_branchParam is a GlobalBranchType id);
--   p_groupFilterType: ReportNodeGroup.GroupFilterType (-1 every node; 0 the application group of ASBUAPPType bit
--     p_defaultGroupType; 1 the nodes with no application; 2 the custom group named p_customGroupName).
DROP FUNCTION IF EXISTS as_edge_archiving_node_filter //
CREATE FUNCTION as_edge_archiving_node_filter(p_hostid INT, p_hostname VARCHAR(256), p_branch INT, p_hostTier INT,
	p_appStatus INT, p_branchParamType INT, p_branchParam INT, p_groupFilterType INT, p_defaultGroupType INT,
	p_customGroupName VARCHAR(512), p_name VARCHAR(512), p_tier INT) RETURNS INT
READS SQL DATA
BEGIN
	RETURN as_edge_util_node_filter(p_hostid, p_hostname, p_branch, p_hostTier, p_appStatus,
		IF(p_branchParamType = 1, CAST(p_branchParam AS CHAR), ''),
		IF(p_branchParamType = 1, '', CAST(p_branchParam AS CHAR)),
		CASE p_groupFilterType WHEN 0 THEN CONCAT('0', p_defaultGroupType) WHEN 1 THEN '1'
			WHEN 2 THEN CONCAT('2', p_customGroupName) ELSE '' END,
		NULLIF(p_name, ''), p_tier);
END //

-- VM backup and data distribution: the filter's own branch and group values.
--   p_branchId: one branch site (> 0), else p_branchType: a GlobalBranchType id (ALL -1 every branch);
--   p_groupType: GlobalGroupType ordinal (0 ALL; 1 ASBUAPP and 4 EDGEAPP the application group of the ASBUAPPType
--     bit p_groupSubType, EDGEAPP SQL (2) and Exchange (8) tested on their DiscoveryApplication bit (4, 8);
--     2 ASBUOTHER the nodes with no application; any other the custom group named p_groupSubType).
DROP FUNCTION IF EXISTS as_edge_vmmedia_node_filter //
CREATE FUNCTION as_edge_vmmedia_node_filter(p_hostid INT, p_hostname VARCHAR(256), p_branch INT, p_hostTier INT,
	p_appStatus INT, p_branchType INT, p_branchId INT, p_groupType INT, p_groupSubType VARCHAR(512),
	p_name VARCHAR(512), p_tier INT) RETURNS INT
READS SQL DATA
BEGIN
	RETURN as_edge_util_node_filter(p_hostid, p_hostname, p_branch, p_hostTier, p_appStatus,
		IF(p_branchId > 0, CAST(p_branchId AS CHAR), ''),
		IF(p_branchId > 0, '', CAST(p_branchType AS CHAR)),
		CASE WHEN IFNULL(p_groupType, 0) = 0 THEN ''
			WHEN p_groupType IN (1, 4) THEN CONCAT('0', p_groupSubType,
				CASE WHEN p_groupType = 4 AND p_groupSubType = '2' THEN '|4'
					WHEN p_groupType = 4 AND p_groupSubType = '8' THEN '|8' ELSE '' END)
			WHEN p_groupType = 2 THEN CONCAT('1', p_groupSubType)
			ELSE CONCAT('2', p_groupSubType) END,
		NULLIF(p_name, ''), p_tier);
END //

-- Archiving (IArchivingDao). The archive jobs of the filtered nodes from day p_start up to (not including) day
-- p_end, one row per job. p_rawOffset (the server's zone offset in ms) is not needed: job times are local times.

DROP PROCEDURE IF EXISTS as_edge_dashboard_archiving_node_status_report //
CREATE PROCEDURE as_edge_dashboard_archiving_node_status_report(IN p_start DATE, IN p_end DATE,
	IN p_name VARCHAR(512), IN p_tier INT, IN p_branchParamType INT, IN p_branchParam INT,
	IN p_groupFilterType INT, IN p_defaultGroupType INT, IN p_customGroupName VARCHAR(512), IN p_rawOffset INT)
BEGIN
	SELECT j.status AS status, h.rhostname AS nodeName, h.branchid AS branchID
	FROM as_edge_archive_job j
	JOIN as_edge_host h ON h.rhostid = j.nodeid
	WHERE j.jobTime >= p_start AND j.jobTime < p_end
		AND as_edge_archiving_node_filter(h.rhostid, h.rhostname, h.branchid, h.tier, h.appStatus,
		p_branchParamType, p_branchParam, p_groupFilterType, p_defaultGroupType, p_customGroupName, p_name, p_tier) = 1
	ORDER BY j.jobTime, j.jobid;
END //

DROP PROCEDURE IF EXISTS as_edge_dashboard_archiving_node_status_detail //
CREATE PROCEDURE as_edge_dashboard_archiving_node_status_detail(IN p_start DATE, IN p_end DATE,
	IN p_name VARCHAR(512), IN p_tier INT, IN p_branchParamType INT, IN p_branchParam INT,
	IN p_groupFilterType INT, IN p_defaultGroupType INT, IN p_customGroupName VARCHAR(512), IN p_rawOffset INT)
BEGIN
	SELECT j.jobTime AS date, h.rhostname AS nodeName, h.branchid AS branchID,
		IFNULL(b.rhostname, '') AS branchName, j.status AS status
	FROM as_edge_archive_job j
	JOIN as_edge_host h ON h.rhostid = j.nodeid
	LEFT JOIN as_edge_host b ON b.rhostid = h.branchid
	WHERE j.jobTime >= p_start AND j.jobTime < p_end
		AND as_edge_archiving_node_filter(h.rhostid, h.rhostname, h.branchid, h.tier, h.appStatus,
		p_branchParamType, p_branchParam, p_groupFilterType, p_defaultGroupType, p_customGroupName, p_name, p_tier) = 1
	ORDER BY j.jobTime, j.jobid;
END //

-- p_chartType: 1 the whole range, 2 a single day; the dates already say which. Newest job first, so the service,
-- which keeps the first row of a node, shows each node's latest job of the asked status: lastArchiveTime is that
-- job's time, archiveDate its day.
DROP PROCEDURE IF EXISTS as_edge_dashboard_archiving_node_info //
CREATE PROCEDURE as_edge_dashboard_archiving_node_info(IN p_chartType INT, IN p_start DATE, IN p_end DATE,
	IN p_name VARCHAR(512), IN p_tier INT, IN p_branchParamType INT, IN p_branchParam INT,
	IN p_groupFilterType INT, IN p_defaultGroupType INT, IN p_customGroupName VARCHAR(512), IN p_rawOffset INT)
BEGIN
	SELECT j.status AS status, h.rhostname AS nodeName, IFNULL(b.rhostname, '') AS branchName,
		h.branchid AS branchID, j.dataSize AS dataSize, j.jobTime AS lastArchiveTime,
		j.archiveLocation AS archiveLocation, CAST(DATE(j.jobTime) AS DATETIME) AS archiveDate,
		j.productType AS product
	FROM as_edge_archive_job j
	JOIN as_edge_host h ON h.rhostid = j.nodeid
	LEFT JOIN as_edge_host b ON b.rhostid = h.branchid
	WHERE j.jobTime >= p_start AND j.jobTime < p_end
		AND as_edge_archiving_node_filter(h.rhostid, h.rhostname, h.branchid, h.tier, h.appStatus,
		p_branchParamType, p_branchParam, p_groupFilterType, p_defaultGroupType, p_customGroupName, p_name, p_tier) = 1
	ORDER BY j.jobTime DESC, j.jobid DESC;
END //

-- Virtual machine backup (IVmBackupStatusDao). One row per filtered VM of type p_vmType (VMType.ALL -1 every type)
-- with its most recent backup job in [p_start, p_end]: mostRecentStatus is that job's status (JSStatusExtention),
-- JS_NOT_ATTEMPT (8) when it has none; lastBackupTime that job's time; mst_rpt and recoveryPointType come from its
-- most recent finished job (status 1) in the range.
-- p_queryType 1 (pie): one row per status with the number of VMs (mostRecentStatus, sCount); p_total the VMs.
-- p_queryType 2 (drill-in): the VMs of status p_status (-1 every status), sorted by the property p_sort names
-- (branchName, nodeName, hypervisorName, proxyName, vmType, osType, protectType, lastBackupTime,
-- recoveryPointType, mst_rpt, mostRecentStatus; others and '' by node name), p_asc 1 ascending, 0 descending,
-- rows p_startIndex to p_startIndex + p_count - 1; p_total the number of those VMs.
DROP PROCEDURE IF EXISTS as_edge_dashboard_vm_getbackupstatus //
CREATE PROCEDURE as_edge_dashboard_vm_getbackupstatus(IN p_queryType INT, IN p_start DATETIME, IN p_end DATETIME,
	IN p_name VARCHAR(512), IN p_vmType INT, IN p_tier INT, IN p_branchType INT, IN p_branchId INT,
	IN p_groupType INT, IN p_groupSubType VARCHAR(512), IN p_startIndex BIGINT, IN p_count BIGINT,
	IN p_sort VARCHAR(64), IN p_asc INT, IN p_status INT, OUT p_total INT)
BEGIN
	DECLARE v_sort VARCHAR(64) DEFAULT LOWER(IFNULL(p_sort, ''));
	DROP TEMPORARY TABLE IF EXISTS tmp_vm_backup_status;
	CREATE TEMPORARY TABLE tmp_vm_backup_status AS
	SELECT v.hostid AS hostid, IFNULL(b.rhostname, '') AS branchName, h.rhostname AS nodeName,
		v.hypervisorName AS hypervisorName, v.proxyName AS proxyName, v.vmType AS vmType, v.osType AS osType,
		v.protectType AS protectType, lj.startTime AS lastBackupTime, IFNULL(rp.recoveryPointType, 0) AS recoveryPointType,
		rp.startTime AS mst_rpt, IFNULL(lj.status, 8) AS mostRecentStatus
	FROM as_edge_vm v
	JOIN as_edge_host h ON h.rhostid = v.hostid
	LEFT JOIN as_edge_host b ON b.rhostid = h.branchid
	LEFT JOIN (SELECT j.nodeid, j.status, j.startTime,
			ROW_NUMBER() OVER (PARTITION BY j.nodeid ORDER BY j.startTime DESC, j.jobid DESC) AS rn
		FROM as_edge_node_backup_job j
		WHERE j.startTime >= p_start AND j.startTime <= p_end) lj ON lj.nodeid = v.hostid AND lj.rn = 1
	LEFT JOIN (SELECT j.nodeid, j.recoveryPointType, j.startTime,
			ROW_NUMBER() OVER (PARTITION BY j.nodeid ORDER BY j.startTime DESC, j.jobid DESC) AS rn
		FROM as_edge_node_backup_job j
		WHERE j.status = 1 AND j.startTime >= p_start AND j.startTime <= p_end) rp ON rp.nodeid = v.hostid AND rp.rn = 1
	WHERE (IFNULL(p_vmType, -1) = -1 OR v.vmType = p_vmType)
		AND as_edge_vmmedia_node_filter(h.rhostid, h.rhostname, h.branchid, h.tier, h.appStatus,
		p_branchType, p_branchId, p_groupType, p_groupSubType, p_name, p_tier) = 1;

	IF p_queryType = 1 THEN
		SELECT COUNT(*) INTO p_total FROM tmp_vm_backup_status;
		SELECT mostRecentStatus AS mostRecentStatus, COUNT(*) AS sCount
		FROM tmp_vm_backup_status
		GROUP BY mostRecentStatus
		ORDER BY mostRecentStatus;
	ELSE
		SELECT COUNT(*) INTO p_total FROM tmp_vm_backup_status
		WHERE IFNULL(p_status, -1) = -1 OR mostRecentStatus = p_status;
		SELECT branchName, nodeName, hypervisorName, proxyName, vmType, osType, protectType, lastBackupTime,
			recoveryPointType, mst_rpt, mostRecentStatus
		FROM (SELECT t.*,
				CASE v_sort WHEN 'branchname' THEN branchName WHEN 'hypervisorname' THEN hypervisorName
					WHEN 'proxyname' THEN proxyName WHEN 'vmtype' THEN NULL WHEN 'ostype' THEN NULL
					WHEN 'protecttype' THEN NULL WHEN 'lastbackuptime' THEN NULL WHEN 'recoverypointtype' THEN NULL
					WHEN 'mst_rpt' THEN NULL WHEN 'mostrecentstatus' THEN NULL ELSE nodeName END AS sKey,
				CASE v_sort WHEN 'vmtype' THEN vmType WHEN 'ostype' THEN osType WHEN 'protecttype' THEN protectType
					WHEN 'lastbackuptime' THEN UNIX_TIMESTAMP(lastBackupTime) WHEN 'recoverypointtype' THEN recoveryPointType
					WHEN 'mst_rpt' THEN UNIX_TIMESTAMP(mst_rpt) WHEN 'mostrecentstatus' THEN mostRecentStatus
					ELSE NULL END AS nKey
			FROM tmp_vm_backup_status t
			WHERE IFNULL(p_status, -1) = -1 OR mostRecentStatus = p_status) s
		ORDER BY CASE WHEN p_asc = 0 THEN NULL ELSE sKey END ASC, CASE WHEN p_asc = 0 THEN sKey END DESC,
			CASE WHEN p_asc = 0 THEN NULL ELSE nKey END ASC, CASE WHEN p_asc = 0 THEN nKey END DESC,
			nodeName, hostid
		LIMIT p_count OFFSET p_startIndex;
	END IF;
	DROP TEMPORARY TABLE IF EXISTS tmp_vm_backup_status;
END //

-- Data distribution on media (IDataDistributionOnMediaDao). The data of the filtered nodes on devices of type
-- p_deviceType (DeviceTypeOnMedia.ALL -1 every type) whose latest recovery point is in [p_start, p_end], where the
-- range starts no later than p_latestFrom (the start of the current day), so a range of 0 days still holds today.
-- p_queryType 1 (media): raw and compressed KB summed per device type (rawInKB, compressedInKB, deviceType);
--   p_total the number of rows.
-- p_queryType 2 (nodes): one row per node and destination, for the nodes p_startIndex to p_startIndex + p_count - 1
--   in the order of the node property p_sort names (nodeName, branchName, or compressedInKB and rawInKB summed over
--   the node; others and '' by node name), p_asc 1 ascending, 0 descending; p_total the number of nodes.
DROP PROCEDURE IF EXISTS as_edge_dashboard_data_distribution //
CREATE PROCEDURE as_edge_dashboard_data_distribution(IN p_queryType INT, IN p_start DATETIME, IN p_end DATETIME,
	IN p_latestFrom DATETIME, IN p_name VARCHAR(512), IN p_tier INT, IN p_branchType INT, IN p_branchId INT,
	IN p_groupType INT, IN p_groupSubType VARCHAR(512), IN p_deviceType INT, IN p_startIndex INT, IN p_count INT,
	IN p_sort VARCHAR(64), IN p_asc INT, OUT p_total INT)
BEGIN
	DECLARE v_sort VARCHAR(64) DEFAULT LOWER(IFNULL(p_sort, ''));
	DROP TEMPORARY TABLE IF EXISTS tmp_data_distribution;
	CREATE TEMPORARY TABLE tmp_data_distribution AS
	SELECT h.branchid AS branchId, IFNULL(b.rhostname, '') AS branchName, h.rhostid AS nodeId,
		h.rhostname AS nodeName, d.deviceType AS deviceType, d.backupDestination AS backupDestination,
		d.compressedInKB AS compressedInKB, d.rawInKB AS rawInKB
	FROM as_edge_data_distribution d
	JOIN as_edge_host h ON h.rhostid = d.hostid
	LEFT JOIN as_edge_host b ON b.rhostid = h.branchid
	WHERE d.lastRecoveryPointTime >= LEAST(p_start, IFNULL(p_latestFrom, p_start)) AND d.lastRecoveryPointTime <= p_end
		AND (IFNULL(p_deviceType, -1) = -1 OR d.deviceType = p_deviceType)
		AND as_edge_vmmedia_node_filter(h.rhostid, h.rhostname, h.branchid, h.tier, h.appStatus,
		p_branchType, p_branchId, p_groupType, p_groupSubType, p_name, p_tier) = 1;

	IF p_queryType = 1 THEN
		SELECT COUNT(DISTINCT deviceType) INTO p_total FROM tmp_data_distribution;
		SELECT SUM(rawInKB) AS rawInKB, SUM(compressedInKB) AS compressedInKB, deviceType AS deviceType
		FROM tmp_data_distribution
		GROUP BY deviceType
		ORDER BY deviceType;
	ELSE
		SELECT COUNT(DISTINCT nodeId) INTO p_total FROM tmp_data_distribution;
		SELECT t.branchId, t.branchName, t.nodeId, t.nodeName, t.deviceType, t.backupDestination, t.compressedInKB, t.rawInKB
		FROM tmp_data_distribution t
		JOIN (SELECT nodeId, ROW_NUMBER() OVER (ORDER BY
					CASE WHEN p_asc = 0 THEN NULL ELSE sKey END ASC, CASE WHEN p_asc = 0 THEN sKey END DESC,
					CASE WHEN p_asc = 0 THEN NULL ELSE nKey END ASC, CASE WHEN p_asc = 0 THEN nKey END DESC,
					nodeName, nodeId) AS rn
			FROM (SELECT nodeId, MIN(nodeName) AS nodeName,
					CASE v_sort WHEN 'branchname' THEN MIN(branchName) WHEN 'compressedinkb' THEN NULL
						WHEN 'rawinkb' THEN NULL ELSE MIN(nodeName) END AS sKey,
					CASE v_sort WHEN 'compressedinkb' THEN SUM(compressedInKB) WHEN 'rawinkb' THEN SUM(rawInKB)
						ELSE NULL END AS nKey
				FROM tmp_data_distribution
				GROUP BY nodeId) g) n ON n.nodeId = t.nodeId
		WHERE n.rn > p_startIndex AND n.rn <= p_startIndex + p_count
		ORDER BY n.rn, t.deviceType, t.backupDestination;
	END IF;
	DROP TEMPORARY TABLE IF EXISTS tmp_data_distribution;
END //

DELIMITER ;
