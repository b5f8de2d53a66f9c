-- Managed capacity report. Nodes are as_edge_host rows: their branch (branchid), tier and protecting product
-- (protectedBy, ProductTypeForReport code) as 02-utilization-tables.sql declares them, their plan (planId, an
-- as_edge_rps_policy id of 06-volume-rps-tables.sql) and last backup status (lastBackupStatus, JobStatus code).
-- Their last successful backup is their latest finished job (status 1) in as_edge_node_backup_job (UTC times).
ALTER TABLE as_edge_host ADD COLUMN IF NOT EXISTS branchid INT NOT NULL DEFAULT 0;
ALTER TABLE as_edge_host ADD COLUMN IF NOT EXISTS tier INT NOT NULL DEFAULT 3;
ALTER TABLE as_edge_host ADD COLUMN IF NOT EXISTS protectedBy INT NOT NULL DEFAULT 0;

-- The data a managed node protects, in bytes: the service formats these sizes as bytes and the price tiers the
-- total is compared with are in bytes (the result columns still carry the row bean's *KB names).
-- rawDataSize: the node's source data; the managed capacity is its sum over the nodes.
-- syncDataSize, ntfsVolumeSize, virtualDiskProvisionSize: NULL, 0 or -1 when not known (the report shows them empty).
CREATE TABLE IF NOT EXISTS as_edge_managed_capacity (
	hostid INT NOT NULL PRIMARY KEY,
	rawDataSize BIGINT NOT NULL DEFAULT 0,
	syncDataSize BIGINT NULL,
	ntfsVolumeSize BIGINT NULL,
	virtualDiskProvisionSize BIGINT NULL
);
