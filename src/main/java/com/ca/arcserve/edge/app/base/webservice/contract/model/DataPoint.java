/*
 * Per-point settings that Chart.appendSet turns into one set element: booleans at their defaults
 * are left out, a null anchorAlpha is skipped, and highlight adds an enlarged anchor radius. The
 * plain setter and the three marker presets all write the same two fields, anchorAlpha and
 * highlight.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.model;

/**
 * One point (or slice) of a chart series. The setTo... calls choose how the point's marker is
 * drawn; the last call wins, and it also overrides an earlier setAnchorAlpha.
 */
public class DataPoint {
	/**
	 * 0.0 until set; written only when nullValue is false and the value is finite.
	 */
	private double value;
	private boolean nullValue = false;
	private String label;
	/**
	 * Both default to true; Chart writes showLabel or showValue only when false.
	 */
	private boolean showLabel = true;
	private boolean showValue = true;
	private String color;
	private String tooltip;
	/**
	 * Only true is written, as dashed 1.
	 */
	private boolean dashed = false;
	private boolean canBeClicked = true;
	/**
	 * Boxed so that unset (null) can be told apart from 0; when null, Chart writes no alpha
	 * attribute at all.
	 */
	private Integer anchorAlpha;
	/**
	 * Set only by the presets; Chart writes anchorRadius 6 when true.
	 */
	private boolean highlight = false;

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	/**
	 * A null point has no value and is drawn as a gap, whatever value was set.
	 */
	public boolean isNullValue() {
		return nullValue;
	}

	public void setNullValue(boolean nullValue) {
		this.nullValue = nullValue;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public boolean isShowLabel() {
		return showLabel;
	}

	public void setShowLabel(boolean showLabel) {
		this.showLabel = showLabel;
	}

	public boolean isShowValue() {
		return showValue;
	}

	public void setShowValue(boolean showValue) {
		this.showValue = showValue;
	}

	public String getColor() {
		return color;
	}

	/**
	 * Six hex digits without '#', e.g. "B3C283".
	 */
	public void setColor(String color) {
		this.color = color;
	}

	public String getTooltip() {
		return tooltip;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	public boolean isDashed() {
		return dashed;
	}

	public void setDashed(boolean dashed) {
		this.dashed = dashed;
	}

	public void setCanBeClicked(boolean canBeClicked) {
		this.canBeClicked = canBeClicked;
	}

	/**
	 * 0 to 100, or null when not set. On a pie or doughnut this is the slice's own alpha.
	 */
	public Integer getAnchorAlpha() {
		return anchorAlpha;
	}

	public void setAnchorAlpha(int anchorAlpha) {
		this.anchorAlpha = anchorAlpha;
	}

	public boolean isHighlight() {
		return highlight;
	}

	/** Hides the marker. */
	public void setToNormalHide() {
		anchorAlpha = 0;
		highlight = false;
	}

	/** Shows the marker. */
	public void setToNormalShow() {
		anchorAlpha = 100;
		highlight = false;
	}

	/** Shows an enlarged marker. */
	public void setToHighlightShow() {
		anchorAlpha = 100;
		highlight = true;
	}
}
