/*
 * Host row bean that DaoUtils.fillRows fills from as_edge_host_list, matching column labels to
 * setter names while ignoring case.
 */
package com.ca.arcserve.edge.app.base.appdaos;

public class EdgeHost {
	private int rhostid;
	private String rhostname;
	/**
	 * Bit mask read by ApplicationUtil; a NULL column leaves it at 0.
	 */
	private int appStatus;
	private int protectionTypeBitmap;

	public int getRhostid() {
		return rhostid;
	}

	public void setRhostid(int rhostid) {
		this.rhostid = rhostid;
	}

	public String getRhostname() {
		return rhostname;
	}

	public void setRhostname(String rhostname) {
		this.rhostname = rhostname;
	}

	public int getAppStatus() {
		return appStatus;
	}

	public void setAppStatus(int appStatus) {
		this.appStatus = appStatus;
	}

	public int getProtectionTypeBitmap() {
		return protectionTypeBitmap;
	}

	public void setProtectionTypeBitmap(int protectionTypeBitmap) {
		this.protectionTypeBitmap = protectionTypeBitmap;
	}
}
