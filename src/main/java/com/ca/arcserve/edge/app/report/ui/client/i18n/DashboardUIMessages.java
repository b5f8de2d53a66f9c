/*
 * Placeholders follow parameter position, so chartGenError puts errorDetail in {0} and helpLink in
 * {1}.
 */
package com.ca.arcserve.edge.app.report.ui.client.i18n;

/** Report texts with arguments; each method formats the entry of its name in DashboardUIMessages.properties. */
public interface DashboardUIMessages {
	String chartGenError(String errorDetail, String helpLink);
	String hours(int hours);
	String minutes(int minutes);
	String rpsjoblist(String suffix);
	String seconds(int seconds);
	String sessionlist(String first, String last);
	String toolongtime();
	String unknown_vm(String vmName);
}
