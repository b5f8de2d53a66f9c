/*
 * Adds the VM type to the common filter. The accessors are named getVMType and setVMType, so
 * JavaBeans introspection sees the property as VMType.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.dashboard;

import com.ca.arcserve.edge.app.report.webservice.contract.model.VMType;

/**
 * Report filter of the virtual machine backup report: the common filter plus the VM type.
 */
public class VirtualizationBackupFilter extends ReportParameter {
	private VMType vmType;

	public VMType getVMType() {
		return vmType;
	}

	public void setVMType(VMType vmType) {
		this.vmType = vmType;
	}
}
