/*
 * Eager singleton that creates one BaseDateUtilInnerImpl together with the factory and hands that
 * same instance to every caller of getDateUtilImplForBackend.
 */
package com.ca.arcserve.edge.app.report.webservice.dashboard;

import com.ca.arcserve.edge.app.report.webservice.contract.util.BaseDateUtilInnerImpl;

/**
 * Gives the back end's implementations of the shared report helpers.
 */
public class ReportBackendCommonClassFactory {
	private static final ReportBackendCommonClassFactory instance = new ReportBackendCommonClassFactory();

	private final BaseDateUtilInnerImpl dateUtilImpl = new BaseDateUtilInnerImpl();

	public static ReportBackendCommonClassFactory getInstance() {
		return instance;
	}

	public BaseDateUtilInnerImpl getDateUtilImplForBackend() {
		return dateUtilImpl;
	}
}
