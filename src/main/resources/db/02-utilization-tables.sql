-- CPU, memory and network utilization reports: node attributes they filter by and show, and the samples.
-- Sample times are UTC (the procedures' DAO methods convert dates to and from UTC).

-- Node attributes on the base node table:
-- branchid: the branch site (an as_edge_host row) the node belongs to, 0 for the local site;
-- tier: NodeTier code (1 high, 2 medium, 3 low priority);
-- protectedBy: product that protects the node (1 ARCserve, 2 D2D, 3 host-based VM backup).
ALTER TABLE as_edge_host ADD COLUMN IF NOT EXISTS branchid INT NOT NULL DEFAULT 0;
ALTER TABLE as_edge_host ADD COLUMN IF NOT EXISTS tier INT NOT NULL DEFAULT 3;
ALTER TABLE as_edge_host ADD COLUMN IF NOT EXISTS protectedBy INT NOT NULL DEFAULT 0;

-- Operating system and processor of a node, as its agent reports them.
CREATE TABLE IF NOT EXISTS as_edge_host_sysinfo (
	hostid INT NOT NULL PRIMARY KEY,
	caption VARCHAR(256) NULL,
	version VARCHAR(64) NULL,
	servicePackMajorVersion INT NOT NULL DEFAULT 0,
	systemDirectory VARCHAR(256) NULL,
	systemDevice VARCHAR(256) NULL,
	OSLanguage INT NOT NULL DEFAULT 0,
	numCpu INT NOT NULL DEFAULT 0,
	architecture VARCHAR(64) NULL,
	cpuName VARCHAR(256) NULL
);

-- One sample per node and hour. dateType is the DateType code: 1 Daily (an hour of the current week),
-- 2 Weekly (an hour of an earlier week). usagePercent: 0..100.
CREATE TABLE IF NOT EXISTS as_edge_cpu_utilization (
	hostid INT NOT NULL,
	updatedate DATETIME NOT NULL,
	dateType INT NOT NULL,
	usagePercent INT NOT NULL,
	PRIMARY KEY (hostid, dateType, updatedate),
	KEY ix_cpu_utilization_date (updatedate)
);

-- Memory and page file: used percent and capacity in MB.
CREATE TABLE IF NOT EXISTS as_edge_mem_utilization (
	hostid INT NOT NULL,
	updatedate DATETIME NOT NULL,
	dateType INT NOT NULL,
	usagePercent INT NOT NULL,
	capacity BIGINT NOT NULL DEFAULT 0,
	PFusagePercent INT NOT NULL DEFAULT 0,
	PFcapacity BIGINT NOT NULL DEFAULT 0,
	PRIMARY KEY (hostid, dateType, updatedate),
	KEY ix_mem_utilization_date (updatedate)
);

-- One sample per network adapter (macAddr) of a node and hour; linkspeed in bits per second.
CREATE TABLE IF NOT EXISTS as_edge_nic_utilization (
	hostid INT NOT NULL,
	macAddr VARCHAR(32) NOT NULL,
	updatedate DATETIME NOT NULL,
	dateType INT NOT NULL,
	usagePercent INT NOT NULL,
	linkspeed BIGINT NOT NULL DEFAULT 0,
	PRIMARY KEY (hostid, macAddr, dateType, updatedate),
	KEY ix_nic_utilization_date (updatedate)
);
