/*
 * Holds the tier labels, the current tier and a unit text for the bar drawn beside a chart.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

/**
 * The price-tier bar drawn left of a chart. contents[0] is the bottom tier, currentLevel
 * the index of the current one; null contents means no left chart.
 */
public class ReportLeftChartData {
	private String[] contents;
	/**
	 * Not checked against contents.length; with three tiers, valid indexes run from 0 (the bottom
	 * tier) to 2.
	 */
	private int currentLevel;
	private String unit;

	public String[] getContents() {
		return contents;
	}

	public void setContents(String[] contents) {
		this.contents = contents;
	}

	public int getCurrentLevel() {
		return currentLevel;
	}

	public void setCurrentLevel(int currentLevel) {
		this.currentLevel = currentLevel;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
