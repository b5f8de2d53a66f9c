/*
 * One point of an application trend series: a date, a size and three independent flags marking a
 * gap, a forecast value or the last measured value.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import java.util.Date;

public class AppDataPoint {
	private Date date;
	private double dataSize;
	/**
	 * When nullData is true, dataSize still holds a number (0.0 by default), so reading only
	 * dataSize cannot tell a gap from a zero size.
	 */
	private boolean nullData;
	private boolean forecastData;
	private boolean lastRealDataPoint;

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public double getDataSize() {
		return dataSize;
	}

	public void setDataSize(double dataSize) {
		this.dataSize = dataSize;
	}

	public boolean isNullData() {
		return nullData;
	}

	public void setNullData(boolean nullData) {
		this.nullData = nullData;
	}

	public boolean isForecastData() {
		return forecastData;
	}

	public void setForecastData(boolean forecastData) {
		this.forecastData = forecastData;
	}

	public boolean isLastRealDataPoint() {
		return lastRealDataPoint;
	}

	public void setLastRealDataPoint(boolean lastRealDataPoint) {
		this.lastRealDataPoint = lastRealDataPoint;
	}
}
