/*
 * Bean for a scheduled mail's settings, filled by as_edge_scheduleemail_list_by_scheduleid through
 * DaoUtils.fillRows.
 */
package com.ca.arcserve.edge.app.base.appdaos;

/**
 * A row of as_edge_scheduleemail. The addresses are separated by ';' or ','; the attachment holds
 * EmailAttachmentType bit flags; the priority is the X-Priority number of the mail.
 */
public class EdgeScheduler_ScheduleEmail {
	/**
	 * setID gives the lookup key "id", so a column labelled ID, Id or id fills it.
	 */
	private int ID;
	private String mailSubject;
	private String mailComment;
	/**
	 * A NULL column leaves 0, which sets no flag.
	 */
	private int attachment;
	private int priority;
	private String toAddresses;
	/**
	 * Its setter setCCAddresses maps to the key "ccaddresses", so the column label must be
	 * CCAddresses in any case; a NULL column stores null.
	 */
	private String CCAddresses;

	public int getID() {
		return ID;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public String getMailSubject() {
		return mailSubject;
	}

	public void setMailSubject(String mailSubject) {
		this.mailSubject = mailSubject;
	}

	public String getMailComment() {
		return mailComment;
	}

	public void setMailComment(String mailComment) {
		this.mailComment = mailComment;
	}

	public int getAttachment() {
		return attachment;
	}

	public void setAttachment(int attachment) {
		this.attachment = attachment;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getToAddresses() {
		return toAddresses;
	}

	public void setToAddresses(String toAddresses) {
		this.toAddresses = toAddresses;
	}

	public String getCCAddresses() {
		return CCAddresses;
	}

	public void setCCAddresses(String CCAddresses) {
		this.CCAddresses = CCAddresses;
	}
}
