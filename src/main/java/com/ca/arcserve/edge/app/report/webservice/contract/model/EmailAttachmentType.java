/*
 * Bit values of the attachment formats, plus a test for one format in a stored combination.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.model;

/**
 * Attachment formats of a report e-mail. The stored attachment value is the sum of the bits of
 * the chosen formats.
 */
public enum EmailAttachmentType {
	PDF(1),
	HTML(2),
	CSV(4),
	XML(8);

	private final int value;

	EmailAttachmentType(int value) {
		this.value = value;
	}

	/**
	 * A bitwise AND on the format's bit: for attachment 5, CSV (4) gives true and HTML (2) gives
	 * false.
	 */
	public static boolean hasAttachmentType(int attachment, EmailAttachmentType type) {
		return (attachment & type.value) != 0;
	}
}
