/*
 * Hands out charts through one shared, stateless instance created at class load; create wraps
 * Chart's package-private constructor.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.chartwrapper;

import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartConfig;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartType;

public class ChartFactory {
	private static final ChartFactory instance = new ChartFactory();

	private ChartFactory() {
	}

	public static ChartFactory getInstance() {
		return instance;
	}

	/**
	 * The chart keeps the given config object (not a copy); a null config gets an empty one.
	 */
	public Chart create(ChartType chartType, ChartConfig config) {
		// The substitute matters because Chart.getChartData reads the config without a null check.
		return new Chart(chartType, config == null ? new ChartConfig() : config);
	}
}
