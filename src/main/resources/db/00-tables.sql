-- Base tables: hosts (nodes), node groups and their members, Global Dashboard branch map, connect info.
CREATE TABLE IF NOT EXISTS as_edge_host (
	rhostid INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	rhostname VARCHAR(256) NOT NULL,
	appStatus INT NOT NULL DEFAULT 0,
	protectionTypeBitmap INT NOT NULL DEFAULT 0,
	planId INT NOT NULL DEFAULT 0,
	lastBackupStatus INT NULL
);

CREATE TABLE IF NOT EXISTS as_edge_group (
	groupid INT NOT NULL PRIMARY KEY,
	groupname VARCHAR(256) NOT NULL,
	grouptype INT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS as_edge_group_map (
	groupid INT NOT NULL,
	hostid INT NOT NULL,
	PRIMARY KEY (groupid, hostid)
);

CREATE TABLE IF NOT EXISTS as_edge_host_gdb_branch_map (
	gdbid INT NOT NULL,
	branchid INT NOT NULL,
	PRIMARY KEY (gdbid, branchid)
);

CREATE TABLE IF NOT EXISTS as_edge_arcserve_connect_info (
	hostid INT NOT NULL PRIMARY KEY,
	type INT NOT NULL,
	managed INT NOT NULL DEFAULT 0
);
