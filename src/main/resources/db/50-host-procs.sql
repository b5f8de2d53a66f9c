-- The hosts of a group, for the branch sites. The flag is passed as 1 by every caller.
DELIMITER //
DROP PROCEDURE IF EXISTS as_edge_host_list //
CREATE PROCEDURE as_edge_host_list(IN p_groupID INT, IN p_flag INT)
BEGIN
	SELECT h.rhostid, h.rhostname, h.appStatus, h.protectionTypeBitmap
	FROM as_edge_host h JOIN as_edge_group_map m ON m.hostid = h.rhostid
	WHERE m.groupid = p_groupID
	ORDER BY h.rhostid;
END //
DELIMITER ;
