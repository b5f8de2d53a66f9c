/*
 * Turns a config and the current series into chart XML on demand. ChartFactory builds the chart,
 * update swaps in the series, and getChartData walks both on every call through
 * appendChartAttributes, appendCategories and appendSet. All attribute writing goes through the
 * two attr overloads, which skip null values, write booleans as 1 or 0 and escape XML characters.
 * The config and series are held by reference, so changes made to them after update show in the
 * next output.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.chartwrapper;

import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartConfig;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartSeries;
import com.ca.arcserve.edge.app.base.webservice.contract.model.ChartType;
import com.ca.arcserve.edge.app.base.webservice.contract.model.DataPoint;
import com.ca.arcserve.edge.app.base.webservice.contract.model.Series;

import java.math.BigDecimal;
import java.util.List;

/**
 * A chart of one type with its live config and the series of the last update. getChartData writes
 * the chart XML that the type's chart file reads: pies and doughnuts as a plain list of sets, all
 * other types as categories and one dataset per series.
 */
public class Chart {
	/**
	 * Anchor radius written for highlighted points only.
	 */
	private static final int HIGHLIGHT_ANCHOR_RADIUS = 6;
	/**
	 * Line thickness written for series marked thick.
	 */
	private static final int THICK_LINE = 3;

	private final ChartType chartType;
	private final ChartConfig config;
	/**
	 * null until update; getChartData then writes only the chart element with its attributes.
	 */
	private ChartSeries series;

	/**
	 * config must be non-null, because appendChartAttributes reads it without checks.
	 */
	Chart(ChartType chartType, ChartConfig config) {
		this.chartType = chartType;
		this.config = config;
	}

	public ChartType getChartType() {
		return chartType;
	}

	public ChartConfig getConfig() {
		return config;
	}

	/**
	 * Replaces the chart's series; null clears them. The lists are kept, not copied.
	 */
	public void update(ChartSeries series) {
		this.series = series;
	}

	public String getChartData() {
		StringBuilder xml = new StringBuilder("<chart");
		appendChartAttributes(xml);
		xml.append('>');
		if (series != null) {
			if (chartType == ChartType.Pie || chartType == ChartType.Doughnut) {
				for (Series s : series.getSeries()) {
					for (DataPoint dp : s.getDataPoints()) {
						appendSet(xml, dp, true);
					}
				}
			} else {
				// The nth category is labelled from the nth points, matching the nth set written
				// in each dataset below.
				appendCategories(xml);
				for (Series s : series.getSeries()) {
					xml.append("<dataset");
					attr(xml, "seriesName", s.getName());
					attr(xml, "color", s.getColor());
					// Legend and thickness attributes appear only when they differ from the
					// defaults.
					if (!s.isIncludeInLegend()) {
						attr(xml, "includeInLegend", false);
					}
					if (s.isThick()) {
						attr(xml, "lineThickness", Integer.toString(THICK_LINE));
					}
					xml.append('>');
					for (DataPoint dp : s.getDataPoints()) {
						appendSet(xml, dp, false);
					}
					xml.append("</dataset>");
				}
			}
		}
		xml.append("</chart>");
		return xml.toString();
	}

	private void appendChartAttributes(StringBuilder xml) {
		attr(xml, "caption", config.getCaption());
		attr(xml, "yAxisName", config.getyAxisLabel());
		attr(xml, "showLegend", config.getShowLegend());
		attr(xml, "rotateLabels", config.getRotateLabels());
		attr(xml, "connectNullData", config.getConnectNullData());
		if (config.getScollVisibleCount() != null) {
			attr(xml, "numVisiblePlot", config.getScollVisibleCount().toString());
		}
		attr(xml, "scrollToEnd", config.getScrollToEnd());
		if (Boolean.TRUE.equals(config.getIntegerYAxisValue())) {
			attr(xml, "yAxisValueDecimals", "0");
		}
		attr(xml, "adjustDiv", config.getAdjustDiv());
		if (config.getYAxisMinValue() != null) {
			attr(xml, "yAxisMinValue", number(config.getYAxisMinValue()));
		}
		if (config.getYAxisMaxValue() != null) {
			attr(xml, "yAxisMaxValue", number(config.getYAxisMaxValue()));
		}
		attr(xml, "usePlotGradientColor", config.getPlotGradient());
	}

	/**
	 * One category per point index, labelled from the first series that has a labelled point
	 * there.
	 */
	private void appendCategories(StringBuilder xml) {
		// Example: series A has labels Mon and null, and series B has x, Tue and Wed. Count is 3
		// and the categories are Mon, Tue and Wed, since a null label is skipped and the first
		// labelled point wins.
		List<Series> all = series.getSeries();
		int count = 0;
		for (Series s : all) {
			count = Math.max(count, s.getDataPoints().size());
		}
		xml.append("<categories>");
		for (int i = 0; i < count; i++) {
			// A category stays unlabelled only if no series has a labelled point at that index.
			DataPoint labelled = null;
			for (Series s : all) {
				List<DataPoint> dps = s.getDataPoints();
				if (i < dps.size() && dps.get(i).getLabel() != null) {
					labelled = dps.get(i);
					break;
				}
			}
			xml.append("<category");
			if (labelled != null) {
				attr(xml, "label", labelled.getLabel());
				if (!labelled.isShowLabel()) {
					attr(xml, "showLabel", false);
				}
			}
			xml.append("/>");
		}
		xml.append("</categories>");
	}

	private void appendSet(StringBuilder xml, DataPoint dp, boolean slice) {
		xml.append("<set");
		// A null, NaN or infinite value leaves value out, so the point draws as a gap. The check
		// also keeps NaN and infinity away from BigDecimal.valueOf, which rejects them.
		if (!dp.isNullValue() && !Double.isNaN(dp.getValue()) && !Double.isInfinite(dp.getValue())) {
			attr(xml, "value", number(dp.getValue()));
		}
		// The label is written for every point, slice or not.
		attr(xml, "label", dp.getLabel());
		if (!dp.isShowLabel()) {
			attr(xml, "showLabel", false);
		}
		if (!dp.isShowValue()) {
			attr(xml, "showValue", false);
		}
		attr(xml, "toolText", dp.getTooltip());
		attr(xml, "color", dp.getColor());
		if (dp.isDashed()) {
			attr(xml, "dashed", true);
		}
		if (dp.getAnchorAlpha() != null) {
			// a slice has no marker, so the alpha is the slice's own
			attr(xml, slice ? "alpha" : "anchorAlpha", dp.getAnchorAlpha().toString());
		}
		if (dp.isHighlight()) {
			attr(xml, "anchorRadius", Integer.toString(HIGHLIGHT_ANCHOR_RADIUS));
		}
		xml.append("/>");
	}

	private static String number(double value) {
		// Plain notation without trailing zeros: 12.50 gives 12.5, 100.0 gives 100 and 1.0E-7
		// gives 0.0000001.
		return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
	}

	private static void attr(StringBuilder xml, String name, Boolean value) {
		if (value != null) {
			attr(xml, name, value.booleanValue() ? "1" : "0");
		}
	}

	private static void attr(StringBuilder xml, String name, String value) {
		if (value == null) {
			return;
		}
		// Escaping keeps text like A & B from breaking the XML; it becomes A &amp; B.
		xml.append(' ').append(name).append("=\"");
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&':
				xml.append("&amp;");
				break;
			case '<':
				xml.append("&lt;");
				break;
			case '>':
				xml.append("&gt;");
				break;
			case '"':
				xml.append("&quot;");
				break;
			case '\'':
				xml.append("&apos;");
				break;
			default:
				xml.append(c);
			}
		}
		xml.append('"');
	}
}
