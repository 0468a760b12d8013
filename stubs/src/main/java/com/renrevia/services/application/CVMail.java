/* Stand-in for the host platform's mail sender: HTML mail over SMTP with javax.mail. */
package com.renrevia.services.application;

import com.webobjects.foundation.NSArray;

import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.log4j.Logger;

public class CVMail {
	private static Logger logger = Logger.getLogger(CVMail.class);

	/**
	 * smtpHost is "host" or "host:port"; the account is used only when useAuth is set. A mail that
	 * cannot be sent, the server unreachable included, ends in SendFailedException.
	 */
	public static void sendHtmlMail(String smtpHost, boolean useAuth, String authUser, String authPassword, String from,
			NSArray<String> to, NSArray<String> cc, NSArray<String> bcc, String subject, String htmlBody) throws MessagingException {
		Properties props = new Properties();
		if (smtpHost != null && !smtpHost.trim().isEmpty()) {
			String[] hostAndPort = smtpHost.trim().split(":", 2);
			props.put("mail.smtp.host", hostAndPort[0]);
			if (hostAndPort.length > 1) {
				props.put("mail.smtp.port", hostAndPort[1]);
			}
		}
		Authenticator authenticator = null;
		if (useAuth) {
			props.put("mail.smtp.auth", "true");
			authenticator = new Authenticator() {
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(authUser, authPassword);
				}
			};
		}
		MimeMessage message = new MimeMessage(Session.getInstance(props, authenticator));
		if (from != null && !from.trim().isEmpty()) {
			message.setFrom(new InternetAddress(from));
		} else {
			message.setFrom();
		}
		addRecipients(message, Message.RecipientType.TO, to);
		addRecipients(message, Message.RecipientType.CC, cc);
		addRecipients(message, Message.RecipientType.BCC, bcc);
		message.setSubject(subject, "UTF-8");
		message.setContent(htmlBody, "text/html; charset=UTF-8");
		message.setSentDate(new Date());
		logger.debug("Sending mail '" + subject + "' to " + to + " through " + smtpHost);
		try {
			Transport.send(message);
		} catch (SendFailedException e) {
			throw e;
		} catch (MessagingException e) {
			throw new SendFailedException("Mail could not be sent through " + smtpHost, e);
		}
	}

	private static void addRecipients(MimeMessage message, Message.RecipientType type, NSArray<String> addresses) throws MessagingException {
		if (addresses != null) {
			for (String address : addresses) {
				if (address != null && !address.trim().isEmpty()) {
					message.addRecipient(type, new InternetAddress(address.trim()));
				}
			}
		}
	}
}
