-- Scheduled report e-mails: the schedules, their e-mails and each e-mail's reports.
-- Times are the server's local times.

-- repeatInterval is in seconds (0: the schedule fires once at startTime); actedTimes counts the runs.
CREATE TABLE IF NOT EXISTS as_edge_schedule (
	ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	name NVARCHAR(256) NULL,
	startTime DATETIME NOT NULL,
	repeatInterval INT NOT NULL DEFAULT 0,
	actedTimes INT NOT NULL DEFAULT 0,
	lastRunTime DATETIME NULL
);

-- toAddresses and ccAddresses: addresses separated by ';' or ','.
-- priority: the X-Priority number (1 high, 3 normal, 5 low).
-- attachment: EmailAttachmentType bit flags (PDF, HTML, CSV, XML).
CREATE TABLE IF NOT EXISTS as_edge_scheduleemail (
	ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	scheduleID INT NOT NULL,
	mailSubject NVARCHAR(1024) NULL,
	mailComment TEXT NULL,
	toAddresses VARCHAR(4000) NULL,
	ccAddresses VARCHAR(4000) NULL,
	priority INT NOT NULL DEFAULT 3,
	attachment INT NOT NULL DEFAULT 0,
	KEY ix_scheduleemail_schedule (scheduleID)
);

-- reportID: the report type (ReportType.getId()); reportParam: the saved filter XML (DashBoardReportFilterData).
CREATE TABLE IF NOT EXISTS as_edge_emailreport (
	ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
	emailID INT NOT NULL,
	reportID INT NOT NULL,
	reportParam LONGTEXT NULL,
	KEY ix_emailreport_email (emailID)
);
