-- Volume trend report and RPS job status report. Times are stored in UTC; the procedures shift them by the
-- caller's raw offset to local time.

-- A node's branch (a branch-site host, 0 when the node is local) and its tier (NodeTier: 1 high, 2 medium, 3 low).
-- A node's planId is its plan (an as_edge_rps_policy id) for the RPS report.
ALTER TABLE as_edge_host ADD COLUMN IF NOT EXISTS branchid INT NOT NULL DEFAULT 0;
ALTER TABLE as_edge_host ADD COLUMN IF NOT EXISTS tier INT NOT NULL DEFAULT 3;

-- One sample of a node's volume (one a day as the agents send them): total size and used size in bytes.
CREATE TABLE IF NOT EXISTS as_edge_volume_usage (
	hostid INT NOT NULL,
	volumeName VARCHAR(256) NOT NULL,
	updateTime DATETIME NOT NULL,
	capacity BIGINT NOT NULL,
	usedSpace BIGINT NOT NULL,
	PRIMARY KEY (hostid, volumeName, updateTime)
);

-- Recovery point servers are hosts (as_edge_host rows); a data store belongs to one of them.
CREATE TABLE IF NOT EXISTS as_edge_rps_datastore (
	dsid INT NOT NULL PRIMARY KEY,
	rpsid INT NOT NULL,
	dsName VARCHAR(256) NOT NULL
);

-- The plans (policies) that send nodes' backups to recovery point servers.
CREATE TABLE IF NOT EXISTS as_edge_rps_policy (
	policyid INT NOT NULL PRIMARY KEY,
	rpsPolicyName VARCHAR(256) NOT NULL
);

-- A node whose backups are kept on a recovery point server, in the given data store.
CREATE TABLE IF NOT EXISTS as_edge_rps_node (
	rpsid INT NOT NULL,
	nodeid INT NOT NULL,
	dsid INT NOT NULL,
	PRIMARY KEY (rpsid, nodeid)
);

-- A job of a node on a recovery point server. jobType: RPSJobType code (1 backup to RPS, 2 replication in, 3 merge,
-- 4 replication out); status: RPSJobStatus code (1 success, 2 failed, 3 warning); dataSize in bytes.
CREATE TABLE IF NOT EXISTS as_edge_rps_job (
	jobId BIGINT NOT NULL PRIMARY KEY,
	rpsid INT NOT NULL,
	nodeid INT NOT NULL,
	jobType INT NOT NULL,
	status INT NOT NULL,
	startTime DATETIME NOT NULL,
	endTime DATETIME NOT NULL,
	dataSize BIGINT NOT NULL DEFAULT 0,
	KEY (rpsid, nodeid, startTime)
);
