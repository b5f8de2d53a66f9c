-- Procedures of IEdgeSchedulerDao. Parameters are in the order of the DAO methods; result columns are
-- named after the row beans' properties.

DELIMITER //

-- p_scheduleID 0 lists every schedule.
DROP PROCEDURE IF EXISTS as_edge_schedule_list //
CREATE PROCEDURE as_edge_schedule_list(IN p_scheduleID INT)
BEGIN
	SELECT ID AS ID, name AS name, startTime AS startTime, repeatInterval AS repeatInterval,
		actedTimes AS actedTimes
	FROM as_edge_schedule
	WHERE p_scheduleID = 0 OR ID = p_scheduleID
	ORDER BY ID;
END //

DROP PROCEDURE IF EXISTS as_edge_schedule_update_for_scheduler //
CREATE PROCEDURE as_edge_schedule_update_for_scheduler(IN p_scheduleID INT, IN p_time DATETIME, IN p_actedTimes INT)
BEGIN
	UPDATE as_edge_schedule SET lastRunTime = p_time, actedTimes = p_actedTimes
	WHERE ID = p_scheduleID;
END //

DROP PROCEDURE IF EXISTS as_edge_scheduleemail_list_by_scheduleid //
CREATE PROCEDURE as_edge_scheduleemail_list_by_scheduleid(IN p_scheduleID INT)
BEGIN
	SELECT ID AS ID, mailSubject AS mailSubject, mailComment AS mailComment, attachment AS attachment,
		priority AS priority, toAddresses AS toAddresses, ccAddresses AS CCAddresses
	FROM as_edge_scheduleemail
	WHERE scheduleID = p_scheduleID
	ORDER BY ID;
END //

DROP PROCEDURE IF EXISTS as_edge_emailreport_list_by_emailid //
CREATE PROCEDURE as_edge_emailreport_list_by_emailid(IN p_emailID INT)
BEGIN
	SELECT reportID AS reportID, reportParam AS reportParam
	FROM as_edge_emailreport
	WHERE emailID = p_emailID
	ORDER BY ID;
END //

DELIMITER ;
