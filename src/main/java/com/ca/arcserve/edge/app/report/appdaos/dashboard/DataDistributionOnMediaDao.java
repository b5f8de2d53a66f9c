/*
 * Holds raw and compressed sizes for one device type code. Both are longs in kilobytes, so they
 * can be compared, subtracted or summed across device types without unit conversion.
 */
package com.ca.arcserve.edge.app.report.appdaos.dashboard;

public class DataDistributionOnMediaDao {
	private long rawInKB;
	private long compressedInKB;
	private int deviceType;
	public long getRawInKB() {
		return rawInKB;
	}
	public long getCompressedInKB() {
		return compressedInKB;
	}
	public int getDeviceType() {
		return deviceType;
	}
	public void setRawInKB(long rawInKB) {
		this.rawInKB = rawInKB;
	}
	public void setCompressedInKB(long compressedInKB) {
		this.compressedInKB = compressedInKB;
	}
	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}
}
