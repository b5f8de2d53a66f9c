package com.ca.arcserve.edge.app.report.appdaos.dashboard;

/**
 * Pie chart input for one node: its most recent backup status code and its history backup count.
 */
public class PieChartDaoData {
    // most recent backup status
    private int mostRecentStatus;
    // count of the history backups for the node
    private int sCount;

    public int getMostRecentStatus() {
        return mostRecentStatus;
    }

    public void setMostRecentStatus(int mostRecentStatus) {
        this.mostRecentStatus = mostRecentStatus;
    }

    public int getSCount() {
        return sCount;
    }

    public void setSCount(int sCount) {
        this.sCount = sCount;
    }
}
