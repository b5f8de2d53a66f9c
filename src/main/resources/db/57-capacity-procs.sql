-- Procedure of IManagedCapacityDao (UTC=false: dates pass as they are). Parameters are in the order of the DAO method
-- and mean what ManagedCapacityServiceImpl passes there; result columns are named after ManagedCapacityDaoData.

DELIMITER //

-- The managed nodes (as_edge_host rows with an as_edge_managed_capacity row) that pass the report filter:
--   p_name: node name pattern after wildcard conversion (NULL or '' = any); p_tier: NodeTier (All = -1 = any);
--   p_branchId > 0: the nodes of that branch site; else p_branchType, a GlobalBranchType id (ALL = -1 = any, another id
--     = the nodes of the branch sites mapped to it in as_edge_group_map);
--   p_groupType: GlobalGroupType ordinal: 0 ALL any; 1 ASBUAPP the nodes whose appStatus has the ASBUAPPType bit
--     p_groupSubType; 4 EDGEAPP the same with SQL (2) and Exchange (8) read as their DiscoveryApplication bits (4, 8);
--     2 ASBUOTHER the nodes with no application; any other the nodes of the group of that type named p_groupSubType;
--   p_rawOffset: the server zone's raw offset in ms; job times are stored in UTC and come back in local time.
-- p_queryType 1: only the totals. p_queryType 2: also the nodes p_start to p_start + p_count - 1 in the order of the
--   ManagedCapacityNodeData property p_sort names (branchName, nodeName, policyName, protectedBy,
--   lastSuccessfulBackupTime, rawDataSize or one of the formated* sizes; '' or another name: nodeName), p_asc 1
--   ascending, 0 descending.
-- p_totalSize: the nodes' raw data sizes summed, in bytes; p_total: the number of nodes.
-- protectionStatus is the node's last backup status (JobStatus code, -1 when none): the service reads it for nodes
-- protected by ARCserve (ProductTypeForReport 1) and looks the other nodes up itself.
DROP PROCEDURE IF EXISTS as_edge_dashboard_managedCapacity //
CREATE PROCEDURE as_edge_dashboard_managedCapacity(IN p_queryType INT, IN p_name VARCHAR(512), IN p_tier INT,
	IN p_branchType INT, IN p_branchId INT, IN p_groupType INT, IN p_groupSubType VARCHAR(512), IN p_rawOffset INT,
	IN p_start BIGINT, IN p_count BIGINT, IN p_sort VARCHAR(64), IN p_asc INT,
	OUT p_totalSize BIGINT, OUT p_total INT)
BEGIN
	DECLARE v_sort VARCHAR(64) DEFAULT LOWER(IFNULL(p_sort, ''));
	DECLARE v_bit INT DEFAULT 0;
	-- GlobalGroupType EDGEAPP (4): ASBUAPPType SQL 2 is DiscoveryApplication SQL 4
	IF p_groupType IN (1, 4) THEN
		SET v_bit = CAST(p_groupSubType AS SIGNED);
		IF p_groupType = 4 AND v_bit = 2 THEN
			SET v_bit = 4;
		END IF;
	END IF;

	DROP TEMPORARY TABLE IF EXISTS tmp_managed_capacity;
	CREATE TEMPORARY TABLE tmp_managed_capacity AS
	SELECT h.rhostid AS nodeId, h.branchid AS serverId, IFNULL(h.lastBackupStatus, -1) AS protectionStatus,
		IFNULL(b.rhostname, '') AS serverName, h.rhostname AS nodeName, h.protectedBy AS protectedBy,
		p.rpsPolicyName AS policyName, CAST(h.appStatus AS CHAR) AS appStatus,
		(SELECT MAX(j.startTime) FROM as_edge_node_backup_job j WHERE j.nodeid = h.rhostid AND j.status = 1)
			+ INTERVAL (p_rawOffset DIV 1000) SECOND AS lastSuccessfulBackupTime,
		c.rawDataSize AS rawDataSizeKB, c.syncDataSize AS SyncDataSizeKB, c.ntfsVolumeSize AS NtfsVolumeSizeKB,
		c.virtualDiskProvisionSize AS VirtualDiskProvisionSizeKB
	FROM as_edge_managed_capacity c
	JOIN as_edge_host h ON h.rhostid = c.hostid
	LEFT JOIN as_edge_host b ON b.rhostid = h.branchid
	LEFT JOIN as_edge_rps_policy p ON p.policyid = h.planId
	WHERE (p_name IS NULL OR p_name = '' OR h.rhostname LIKE p_name)
		-- NodeTier.All is -1
		AND (IFNULL(p_tier, -1) = -1 OR h.tier = p_tier)
		-- GlobalBranchType.ALL is -1
		AND (CASE WHEN p_branchId > 0 THEN h.branchid = p_branchId
			WHEN IFNULL(p_branchType, -1) = -1 THEN 1
			ELSE h.branchid IN (SELECT m.hostid FROM as_edge_group_map m WHERE m.groupid = p_branchType) END)
		AND (CASE WHEN IFNULL(p_groupType, 0) = 0 THEN 1
			WHEN p_groupType IN (1, 4) THEN (h.appStatus & v_bit) <> 0
			WHEN p_groupType = 2 THEN h.appStatus = 0
			ELSE EXISTS (SELECT 1 FROM as_edge_group g JOIN as_edge_group_map m ON m.groupid = g.groupid
				WHERE m.hostid = h.rhostid AND g.grouptype = p_groupType AND g.groupname = p_groupSubType) END);

	SELECT COUNT(*), IFNULL(SUM(rawDataSizeKB), 0) INTO p_total, p_totalSize FROM tmp_managed_capacity;

	IF p_queryType = 2 THEN
		SELECT nodeId, serverId, protectionStatus, serverName, nodeName, protectedBy, policyName, appStatus,
			lastSuccessfulBackupTime, rawDataSizeKB, SyncDataSizeKB, NtfsVolumeSizeKB, VirtualDiskProvisionSizeKB
		FROM (SELECT t.*,
				CASE v_sort WHEN 'branchname' THEN serverName WHEN 'policyname' THEN policyName
					WHEN 'protectedby' THEN NULL WHEN 'lastsuccessfulbackuptime' THEN NULL WHEN 'rawdatasize' THEN NULL
					WHEN 'formatedrawdatasize' THEN NULL WHEN 'formatedsyncdatasize' THEN NULL
					WHEN 'formatedntfsvolumesize' THEN NULL WHEN 'formatedvirtualdiskprovisionsize' THEN NULL
					ELSE nodeName END AS sKey,
				CASE v_sort WHEN 'protectedby' THEN protectedBy
					WHEN 'lastsuccessfulbackuptime' THEN TO_SECONDS(lastSuccessfulBackupTime)
					WHEN 'rawdatasize' THEN rawDataSizeKB WHEN 'formatedrawdatasize' THEN rawDataSizeKB
					WHEN 'formatedsyncdatasize' THEN SyncDataSizeKB WHEN 'formatedntfsvolumesize' THEN NtfsVolumeSizeKB
					WHEN 'formatedvirtualdiskprovisionsize' THEN VirtualDiskProvisionSizeKB END AS nKey
			FROM tmp_managed_capacity t) t
		ORDER BY CASE WHEN p_asc = 0 THEN NULL ELSE sKey END ASC, CASE WHEN p_asc = 0 THEN sKey END DESC,
			CASE WHEN p_asc = 0 THEN NULL ELSE nKey END ASC, CASE WHEN p_asc = 0 THEN nKey END DESC,
			nodeName, nodeId
		LIMIT p_count OFFSET p_start;
	END IF;
	DROP TEMPORARY TABLE IF EXISTS tmp_managed_capacity;
END //

DELIMITER ;
