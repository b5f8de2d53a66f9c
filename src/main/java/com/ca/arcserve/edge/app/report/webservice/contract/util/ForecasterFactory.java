/*
 * A static factory for the forecaster; callers get the IForecaster interface, not the class.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.util;

/**
 * Creates the forecasters of the trend reports.
 */
public class ForecasterFactory {

	/**
	 * The forecaster of the trend charts: a least-squares line. It keeps no state, so one
	 * instance can serve many buffers.
	 */
	public static IForecaster createCommonForecaster() {
		// A new instance on each call.
		return new SquareDiffLinearForecaster();
	}
}
