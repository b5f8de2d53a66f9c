/*
 * Ordered list of Series that Chart.getChartData walks. The list and each returned point list are
 * live, so points added after Chart.update still appear in the next output.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The series of one chart, in the order they were added.
 */
public class ChartSeries {
	private List<Series> series = new ArrayList<Series>();

	public List<Series> getSeries() {
		return series;
	}

	public void addSeries(Series s) {
		series.add(s);
	}

	/**
	 * Adds a named, coloured series and returns its own point list for the caller to fill.
	 */
	public List<DataPoint> addSeries(String name, String color) {
		Series s = new Series();
		s.setName(name);
		s.setColor(color);
		series.add(s);
		return s.getDataPoints();
	}

	/**
	 * Adds an unnamed series (the slices of a pie or doughnut) and returns its own point list.
	 */
	public List<DataPoint> addSeries() {
		// Name and colour stay null, so Chart omits seriesName and color for it.
		return addSeries(null, null);
	}
}
