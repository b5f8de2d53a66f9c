/*
 * Raw and compressed data sizes in KB for one device type, without a device name.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

public class DataDistributionOnMedia {
	private long rawInKB;
	private long compressedInKB;
	/**
	 * This is null until set; DeviceTypeOnMedia.parseInt also gives null for an unknown code, and
	 * ALL is a legal value here.
	 */
	private DeviceTypeOnMedia deviceType;

	public long getRawInKB() {
		return rawInKB;
	}

	public void setRawInKB(long rawInKB) {
		this.rawInKB = rawInKB;
	}

	public long getCompressedInKB() {
		return compressedInKB;
	}

	public void setCompressedInKB(long compressedInKB) {
		this.compressedInKB = compressedInKB;
	}

	public DeviceTypeOnMedia getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(DeviceTypeOnMedia deviceType) {
		this.deviceType = deviceType;
	}
}
