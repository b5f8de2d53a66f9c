-- Procedure of IActivityLogDao.

DELIMITER //

DROP PROCEDURE IF EXISTS as_edge_log_add //
CREATE PROCEDURE as_edge_log_add(IN p_module VARCHAR(64), IN p_severity VARCHAR(32), IN p_message TEXT, IN p_time DATETIME)
BEGIN
	INSERT INTO as_edge_log (module, severity, message, logTime)
	VALUES (p_module, p_severity, p_message, p_time);
END //

DELIMITER ;
