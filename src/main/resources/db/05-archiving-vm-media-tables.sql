-- Archiving, virtual machine backup and data distribution on media reports.
-- Nodes are as_edge_host rows (branchid, tier and appStatus as the earlier table files declare them).

-- One archive job of a node. Times are the server's local times (the archiving DAO methods pass dates as they are).
-- status: job status code (JSStatusExtention); productType: 1 ARCserve, 2 D2D; dataSize: the archived data in KB;
-- archiveLocation: where the job archived to.
CREATE TABLE IF NOT EXISTS as_edge_archive_job (
	jobid INT NOT NULL PRIMARY KEY,
	nodeid INT NOT NULL,
	productType INT NOT NULL DEFAULT 1,
	status INT NOT NULL,
	jobTime DATETIME NOT NULL,
	dataSize BIGINT NOT NULL DEFAULT 0,
	archiveLocation VARCHAR(1024) NULL,
	KEY (jobTime),
	KEY (nodeid, jobTime)
);

-- A virtual machine node and how it is protected. vmType: VMType (0 VMware, 1 Hyper-V); osType: 0 Windows,
-- 1 Linux, 2 other; protectType: 0..8 (the VM backup report's protection types); hypervisorName: its host;
-- proxyName: the backup proxy, NULL when none.
-- Its backups are the as_edge_node_backup_job rows of its node (UTC times); the most recent one gives its status, and
-- the most recent finished one (status 1) is its recovery point.
CREATE TABLE IF NOT EXISTS as_edge_vm (
	hostid INT NOT NULL PRIMARY KEY,
	vmType INT NOT NULL,
	osType INT NOT NULL DEFAULT 0,
	protectType INT NOT NULL DEFAULT 0,
	hypervisorName VARCHAR(256) NOT NULL DEFAULT '',
	proxyName VARCHAR(256) NULL
);

-- Recovery point type of a backup job: 0 raw, 1/2 file, 3 raw and file, 6 standby VM, 7 power-on VM,
-- 8 host VM backup, 9 VM file and application, 10 VM.
ALTER TABLE as_edge_node_backup_job ADD COLUMN IF NOT EXISTS recoveryPointType INT NOT NULL DEFAULT 0;

-- A node's backed-up data on one backup destination: its raw and compressed size in KB and the time (UTC) of the
-- node's latest recovery point there. deviceType: DeviceTypeOnMedia (0 dedupe, 1 FSD, 2 cloud, 3 tape, 4 D2D,
-- 5 datastore dedupe).
CREATE TABLE IF NOT EXISTS as_edge_data_distribution (
	hostid INT NOT NULL,
	deviceType INT NOT NULL,
	backupDestination VARCHAR(512) NOT NULL,
	rawInKB BIGINT NOT NULL DEFAULT 0,
	compressedInKB BIGINT NOT NULL DEFAULT 0,
	lastRecoveryPointTime DATETIME NOT NULL,
	PRIMARY KEY (hostid, deviceType, backupDestination)
);
