-- Node backup status (nodes' backup jobs and job logs) and alert messages. Times are stored in UTC.

-- A node's branch (the branch-site host, 0 when the node is local) and its tier (NodeTier: 1 high, 2 medium, 3 low),
-- as 02-utilization-tables.sql declares them.
ALTER TABLE as_edge_host ADD COLUMN IF NOT EXISTS branchid INT NOT NULL DEFAULT 0;
ALTER TABLE as_edge_host ADD COLUMN IF NOT EXISTS tier INT NOT NULL DEFAULT 3;

-- One backup job of a node. status: job status code (JSStatusExtention); productType: ProductTypeForReport code;
-- backupType 0 full, 1 incremental, 2 differential/verify; drBackup 1 when the job saved disaster-recovery
-- information. A finished job (status 1) is a recovery point of the node.
CREATE TABLE IF NOT EXISTS as_edge_node_backup_job (
	jobid INT NOT NULL PRIMARY KEY,
	nodeid INT NOT NULL,
	productType INT NOT NULL DEFAULT 2,
	status INT NOT NULL,
	backupType INT NOT NULL DEFAULT 0,
	encryptType INT NOT NULL DEFAULT 0,
	drBackup INT NOT NULL DEFAULT 0,
	startTime DATETIME NOT NULL,
	KEY (nodeid, startTime)
);

-- One log line of a job. severity: ReportNodeLogParameter.LogSeverity (0 information, 1 warning, 2 error);
-- productType: ProductTypeForReport.
CREATE TABLE IF NOT EXISTS as_edge_job_log (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	productType INT NOT NULL,
	jobId INT NOT NULL,
	jobType INT NOT NULL DEFAULT 0,
	nodeid INT NOT NULL,
	severity INT NOT NULL DEFAULT 0,
	logTime DATETIME NOT NULL,
	message VARCHAR(1024) NOT NULL DEFAULT '',
	serverHost VARCHAR(256) NOT NULL DEFAULT '',
	agentHost VARCHAR(256) NOT NULL DEFAULT '',
	sessionNumber VARCHAR(256) NOT NULL DEFAULT '',
	KEY (nodeid, jobId)
);

-- Alerts sent by the managed nodes. isAcknowledge: 0 shown, 1 acknowledged (AlertAcknowledgeType); jobStatus: JobStatus
-- code; overAllEventType: AlertEventType code.
CREATE TABLE IF NOT EXISTS as_edge_alert_message (
	id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	sendHost VARCHAR(256) NOT NULL DEFAULT '',
	nodeName VARCHAR(256) NOT NULL DEFAULT '',
	jobType INT NOT NULL DEFAULT 0,
	productType INT NOT NULL DEFAULT 0,
	rawEventType INT NOT NULL DEFAULT 0,
	jobStatus INT NOT NULL DEFAULT 0,
	overAllEventType INT NOT NULL DEFAULT 0,
	alertSubject VARCHAR(512) NOT NULL DEFAULT '',
	alertMessage VARCHAR(4000) NOT NULL DEFAULT '',
	isAcknowledge INT NOT NULL DEFAULT 0,
	sendTime DATETIME NULL,
	updateTime DATETIME NULL
);
