/*
 * Holds chart-level settings that Chart.getChartData reads on every call: Boolean settings become
 * 1 or 0 attributes, numbers are written as text, and null fields are skipped. Every setter except
 * the two y-axis bounds takes a primitive, so once set, those settings cannot return to null.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.model;

/**
 * Chart-level settings. A null property is left out of the chart XML, so the chart file's default
 * applies.
 */
public class ChartConfig {
	private String caption;
	private Boolean scrollToEnd;
	/**
	 * Written as numVisiblePlot.
	 */
	private Integer scollVisibleCount;
	private Boolean showLegend;
	private Boolean connectNullData;
	private Boolean rotateLabels;
	/**
	 * Only TRUE has an effect: Chart then writes yAxisValueDecimals as 0. FALSE behaves like
	 * unset.
	 */
	private Boolean integerYAxisValue;
	private Boolean adjustDiv;
	/**
	 * Written as yAxisMinValue and yAxisMaxValue in plain notation without trailing zeros.
	 */
	private Double yAxisMinValue;
	private Double yAxisMaxValue;
	/**
	 * Written as yAxisName.
	 */
	private String yAxisLabel;
	/**
	 * Written as usePlotGradientColor.
	 */
	private Boolean plotGradient;

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public Boolean getScrollToEnd() {
		return scrollToEnd;
	}

	/**
	 * Autoboxed into the Boolean field, so getScrollToEnd is non-null from here on.
	 */
	public void setScrollToEnd(boolean scrollToEnd) {
		this.scrollToEnd = scrollToEnd;
	}

	public Integer getScollVisibleCount() {
		return scollVisibleCount;
	}

	/**
	 * Number of points visible at once in a scrolling chart.
	 */
	public void setScollVisibleCount(int scollVisibleCount) {
		this.scollVisibleCount = scollVisibleCount;
	}

	public Boolean getShowLegend() {
		return showLegend;
	}

	public void setShowLegend(boolean showLegend) {
		this.showLegend = showLegend;
	}

	public Boolean getConnectNullData() {
		return connectNullData;
	}

	public void setConnectNullData(boolean connectNullData) {
		this.connectNullData = connectNullData;
	}

	public Boolean getRotateLabels() {
		return rotateLabels;
	}

	public void setRotateLabels(boolean rotateLabels) {
		this.rotateLabels = rotateLabels;
	}

	public Boolean getIntegerYAxisValue() {
		return integerYAxisValue;
	}

	public void setIntegerYAxisValue(boolean integerYAxisValue) {
		this.integerYAxisValue = integerYAxisValue;
	}

	public Boolean getAdjustDiv() {
		return adjustDiv;
	}

	public void setAdjustDiv(boolean adjustDiv) {
		this.adjustDiv = adjustDiv;
	}

	public Double getYAxisMinValue() {
		return yAxisMinValue;
	}

	/**
	 * null leaves the lower bound of the y axis to the chart.
	 */
	public void setYAxisMinValue(Double yAxisMinValue) {
		this.yAxisMinValue = yAxisMinValue;
	}

	public Double getYAxisMaxValue() {
		return yAxisMaxValue;
	}

	/**
	 * null leaves the upper bound of the y axis to the chart.
	 */
	public void setYAxisMaxValue(Double yAxisMaxValue) {
		this.yAxisMaxValue = yAxisMaxValue;
	}

	public String getyAxisLabel() {
		return yAxisLabel;
	}

	public void setyAxisLabel(String yAxisLabel) {
		this.yAxisLabel = yAxisLabel;
	}

	public Boolean getPlotGradient() {
		return plotGradient;
	}

	public void setPlotGradient(boolean plotGradient) {
		this.plotGradient = plotGradient;
	}
}
