/*
 * JAXB root bound to the pricingTiers element, holding a unit and an array of tiers; because
 * access is by field, JAXB binds the fields directly rather than through the getters.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Price tiers of the managed capacity report, read from PricingTier.xml:
 * <pricingTiers><unit>TB</unit><pricingTier><size>1</size></pricingTier>...</pricingTiers>
 */
@XmlRootElement(name = "pricingTiers")
@XmlAccessorType(XmlAccessType.FIELD)
public class ManagedCapacityPricingTiers {
	/**
	 * The unit string is taken from the XML as written, for example TB, and nothing here checks
	 * it.
	 */
	private String unit;
	/**
	 * Each repeated pricingTier element becomes one array entry, kept in document order.
	 */
	@XmlElement(name = "pricingTier")
	private ManagedCapacityPricingTier[] pricingTiers;

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public ManagedCapacityPricingTier[] getPricingTiers() {
		return pricingTiers;
	}

	public void setPricingTiers(ManagedCapacityPricingTier[] pricingTiers) {
		this.pricingTiers = pricingTiers;
	}
}
