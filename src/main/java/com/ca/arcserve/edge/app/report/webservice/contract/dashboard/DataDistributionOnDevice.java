/*
 * Raw and compressed data sizes in KB held on one named device of a given DeviceTypeOnMedia.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

public class DataDistributionOnDevice {
	private DeviceTypeOnMedia deviceType;
	private String deviceName;
	/**
	 * Both sizes are set independently, so nothing keeps compressedInKB at or below rawInKB; for
	 * example, 2048 raw and 512 compressed is a 4 to 1 reduction.
	 */
	private long compressedInKB;
	private long rawInKB;

	public DeviceTypeOnMedia getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(DeviceTypeOnMedia deviceType) {
		this.deviceType = deviceType;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public long getCompressedInKB() {
		return compressedInKB;
	}

	public void setCompressedInKB(long compressedInKB) {
		this.compressedInKB = compressedInKB;
	}

	public long getRawInKB() {
		return rawInKB;
	}

	public void setRawInKB(long rawInKB) {
		this.rawInKB = rawInKB;
	}
}
