-- Application data trend and backup size trend reports. Times are stored in UTC.
-- Nodes are as_edge_host rows; their branch (branchid) and tier come from 02-utilization-tables.sql.

-- An application instance on a node. categoryID: ApplicationType code (1 SqlServer, 2 Exchange, ... 10 VMWare);
-- instanceName is '' for an application without instances.
CREATE TABLE IF NOT EXISTS as_edge_app_instance (
	instanceid INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	hostid INT NOT NULL,
	categoryID INT NOT NULL,
	instanceName VARCHAR(256) NOT NULL DEFAULT '',
	majorVersion INT NOT NULL DEFAULT 0,
	minorVersion INT NOT NULL DEFAULT 0,
	KEY (hostid)
);

-- The data size of an application instance, one row per instance and day: updatetime is when it was measured,
-- size is in MB.
CREATE TABLE IF NOT EXISTS as_edge_app_data_size (
	instanceid INT NOT NULL,
	updatetime DATETIME NOT NULL,
	size BIGINT NOT NULL,
	PRIMARY KEY (instanceid, updatetime),
	KEY (updatetime)
);

-- The backups of a node for one application type, one row per node, type and day. appType: BackupSizeAppType
-- code (1 BackupServer, 2 D2D); backupTime: the time of that day's last successful backup; sizeInMb: the data the
-- day's backups wrote, in MB.
CREATE TABLE IF NOT EXISTS as_edge_backup_size (
	hostid INT NOT NULL,
	appType INT NOT NULL,
	backupTime DATETIME NOT NULL,
	sizeInMb BIGINT NOT NULL,
	PRIMARY KEY (hostid, appType, backupTime),
	KEY (backupTime)
);
