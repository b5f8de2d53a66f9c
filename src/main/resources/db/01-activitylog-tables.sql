-- Activity log. module and severity hold the enum constant names; logTime is in UTC.
CREATE TABLE IF NOT EXISTS as_edge_log (
	ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	module VARCHAR(64) NULL,
	severity VARCHAR(32) NULL,
	message TEXT NULL,
	logTime DATETIME NULL
);
