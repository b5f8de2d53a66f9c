/*
 * Builds and sends one MIME message per call over SMTP, reading host, port and sender from
 * CommonUtil settings on every call, so a settings change takes effect on the next send.
 * parseAddresses turns the to and cc strings into InternetAddress arrays, and any
 * MessagingException from parsing or sending is logged and rethrown as an Email_SendFailed fault.
 */
package com.ca.arcserve.edge.app.base.webservice.email;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.log4j.Logger;

import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.arcserve.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.arcserve.edge.app.base.util.CommonUtil;
import com.ca.arcserve.edge.app.base.webservice.contract.log.Module;

/**
 * Sends mail through the SMTP server of the settings (mail.smtp.host, mail.smtp.port, mail.from).
 */
public class EdgeEmailService {
	private static final Logger logger = Logger.getLogger(EdgeEmailService.class);
	/**
	 * Created once at class load; it has no fields, so concurrent callers share only the logger.
	 */
	private static final EdgeEmailService instance = new EdgeEmailService();

	public static EdgeEmailService GetInstance() {
		return instance;
	}

	/**
	 * The priority goes into the X-Priority header (1 high, 3 normal, 5 low). To and cc hold
	 * addresses separated by ';' or ','.
	 */
	public void sendMailForReportEmail(String subject, int priority, String to, String cc, MimeMultipart content,
			Module module) throws EdgeServiceFault {
		// Properties is a Hashtable, so a null setting makes put throw NullPointerException here,
		// before the try, and that exception is not turned into a fault.
		Properties props = new Properties();
		props.put("mail.smtp.host", CommonUtil.getSetting("mail.smtp.host"));
		props.put("mail.smtp.port", CommonUtil.getSetting("mail.smtp.port"));
		Session session = Session.getInstance(props);
		try {
			MimeMessage message = new MimeMessage(session);
			message.setFrom(new InternetAddress(CommonUtil.getSetting("mail.from")));
			message.setRecipients(Message.RecipientType.TO, parseAddresses(to));
			message.setRecipients(Message.RecipientType.CC, parseAddresses(cc));
			message.setSubject(subject, "utf-8");
			message.setHeader("X-Priority", String.valueOf(priority));
			message.setSentDate(new Date());
			message.setContent(content);
			Transport.send(message);
			logger.info("Mail of " + module + " sent to " + to);
		} catch (MessagingException e) {
			logger.error("Mail of " + module + " to " + to + " failed: " + e.getMessage(), e);
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.Email_SendFailed, "Send mail failed: " + e.getMessage());
		}
	}

	private static InternetAddress[] parseAddresses(String addresses) throws MessagingException {
		List<InternetAddress> result = new ArrayList<InternetAddress>();
		if (addresses != null) {
			// For example, "a@x; b@y,,c@z" gives three addresses. Blank pieces from doubled or
			// trailing separators are skipped, and a null string gives an empty array.
			for (String address : addresses.split("[;,]")) {
				if (!address.trim().isEmpty()) {
					// A malformed piece makes the constructor throw AddressException, which is a
					// MessagingException, so the send fails before Transport.send runs.
					result.add(new InternetAddress(address.trim()));
				}
			}
		}
		return result.toArray(new InternetAddress[result.size()]);
	}
}
