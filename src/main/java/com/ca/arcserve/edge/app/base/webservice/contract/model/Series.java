/*
 * Series settings that Chart writes as one dataset, or as plain sets for pies and doughnuts, where
 * the name, colour and flags are not used.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One named, coloured series of a chart. The point list is kept as given, not copied.
 */
public class Series {
	private String name;
	private String color;
	private List<DataPoint> dataPoints = new ArrayList<DataPoint>();
	private boolean includeInLegend = true;
	private boolean thick = false;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public List<DataPoint> getDataPoints() {
		return dataPoints;
	}

	/**
	 * Replacing the list detaches any list that ChartSeries.addSeries returned earlier; points
	 * added to that old list no longer reach the chart.
	 */
	public void setDataPoints(List<DataPoint> dataPoints) {
		this.dataPoints = dataPoints;
	}

	public boolean isIncludeInLegend() {
		return includeInLegend;
	}

	public void setIncludeInLegend(boolean includeInLegend) {
		this.includeInLegend = includeInLegend;
	}

	public boolean isThick() {
		return thick;
	}

	/** Draws the series with a thick line. */
	public void setToThick() {
		// Once set it stays set; Chart then writes lineThickness 3.
		thick = true;
	}
}
