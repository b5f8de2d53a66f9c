/*
 * Result of the managed capacity report: the total data size as a number and as a preformatted
 * string, plus the price tiers it is measured against.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

public class ManagedCapacityData {
	private long totalDataSize;
	/**
	 * This is set separately from totalDataSize, and nothing keeps the two in step.
	 */
	private String formatedTotalDataSize;
	/**
	 * This is null until set, and the service fills it from the parsed tier file.
	 */
	private ManagedCapacityPricingTiers pricingTiers;

	public long getTotalDataSize() {
		return totalDataSize;
	}

	public void setTotalDataSize(long totalDataSize) {
		this.totalDataSize = totalDataSize;
	}

	public String getFormatedTotalDataSize() {
		return formatedTotalDataSize;
	}

	public void setFormatedTotalDataSize(String formatedTotalDataSize) {
		this.formatedTotalDataSize = formatedTotalDataSize;
	}

	public ManagedCapacityPricingTiers getPricingTiers() {
		return pricingTiers;
	}

	public void setPricingTiers(ManagedCapacityPricingTiers pricingTiers) {
		this.pricingTiers = pricingTiers;
	}
}
