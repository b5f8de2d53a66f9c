/*
 * One price tier made of a size and a display name, with a no-argument constructor for JAXB and a
 * two-argument one for building tiers in code.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;

/**
 * One price tier. In PricingTier.xml only the size is given, in the file's unit; the service then sets the
 * display name from it and converts the size to bytes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ManagedCapacityPricingTier {
	private long size;
	/**
	 * XmlTransient keeps displayName out of the XML binding, so after unmarshalling it stays null
	 * until a setter fills it.
	 */
	@XmlTransient
	private String displayName;

	/**
	 * JAXB needs this public no-argument constructor in order to unmarshal tiers.
	 */
	public ManagedCapacityPricingTier() {
	}

	public ManagedCapacityPricingTier(long size, String displayName) {
		this.size = size;
		this.displayName = displayName;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}
