package com.seltelin.notify;

import com.seltelin.snmp.SnmpTrap;

import java.net.InetAddress;
import java.util.Date;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends the SMC's notifications: a mail through an SMTP server
 * ("host" or "host:port"), or an SNMP trap to a list of hosts.
 */
public class MailSender {

	private static Logger logger = Logger.getLogger("com.seltelin.MailSender");

	private String server = "";
	private String userName = "";
	private String password = "";
	private String from = "";
	private String subject = "";
	private String recipient = "";
	private String body = "";

	public void setServer(String server) { this.server = server; }
	public void setUserName(String userName) { this.userName = userName; }
	public void setPassword(String password) { this.password = password; }
	public void setFrom(String from) { this.from = from; }
	public void setSubject(String subject) { this.subject = subject; }
	/** One address, or several separated by commas. */
	public void setRecipient(String recipient) { this.recipient = recipient; }
	public void setBody(String body) { this.body = body; }

	public void send() throws MessagingException {
		Properties props = new Properties();
		int colon = server.lastIndexOf(':');
		props.setProperty("mail.smtp.host", colon < 0 ? server : server.substring(0, colon));
		props.setProperty("mail.smtp.port", colon < 0 ? "25" : server.substring(colon + 1));
		MimeMessage message = new MimeMessage(Session.getInstance(props));
		if (from.length() > 0) {
			message.setFrom(new InternetAddress(from));
		} else {
			message.setFrom();
		}
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipient));
		message.setSubject(subject, "UTF-8");
		message.setText(body, "UTF-8");
		message.setSentDate(new Date());
		if (userName.length() > 0) {
			Transport.send(message, userName, password);
		} else {
			Transport.send(message);
		}
	}

	/**
	 * Sends the trap to each host of a ';'-separated list ("host" for the
	 * standard port 162, or "host:port"); a host that fails is logged.
	 */
	public void sendTrap(String hosts, SnmpTrap trap) {
		String[] list = hosts.split(";");
		for (int i = 0; i < list.length; i++) {
			String host = list[i].trim();
			if (host.length() == 0) {
				continue;
			}
			int colon = host.lastIndexOf(':');
			try {
				trap.send(InetAddress.getByName(colon < 0 ? host : host.substring(0, colon)),
						colon < 0 ? 162 : Integer.parseInt(host.substring(colon + 1)));
			} catch (Exception e) {
				logger.log(Level.WARNING, "Cannot send the trap to " + host, e);
			}
		}
	}
}
