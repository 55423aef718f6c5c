package com.seltelin.alert;

import com.seltelin.notify.MailSender;
import com.seltelin.smc.EventCategory;
import com.seltelin.smc.SmcAlertMatrix;
import com.seltelin.utils.EventTextFormatter;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Mails an SMC alert (a PET or a fault of the SMC itself) to the addresses
 * and pagers that the alert matrix's PET category selects.
 */
public class AlertMailer {

	private static Logger logger = Logger.getLogger("com.seltelin.AlertMailer");

	private SmcAlertMatrix matrix;

	public AlertMailer(SmcAlertMatrix matrix) {
		this.matrix = matrix;
	}

	public void send(String text) {
		EventCategory pet = matrix.getPetEvents();
		mail(matrix, text, new String[] { pet.isMail1() ? matrix.getEmail1Address() : "", pet.isMail2() ? matrix.getEmail2Address() : "",
				pet.isShortMail1() ? matrix.getPager1() : "", pet.isShortMail2() ? matrix.getPager2() : "" });
	}

	/**
	 * Mails the text to each address of to that is not empty, with the
	 * matrix's mail settings; returns the mailer so set up.
	 */
	public static MailSender mail(SmcAlertMatrix matrix, String text, String[] to) {
		MailSender mailer = new MailSender();
		mailer.setServer(matrix.getEmailServer());
		mailer.setUserName(matrix.getEmailUser());
		mailer.setPassword(matrix.getEmailPass());
		mailer.setFrom(matrix.getEmailFrom());
		mailer.setSubject(EventTextFormatter.mailSubject());
		mailer.setBody(text);
		for (int i = 0; i < to.length; i++) {
			if (to[i].length() > 0) {
				mailer.setRecipient(to[i]);
				try {
					mailer.send();
				} catch (Exception e) {
					logger.log(Level.WARNING, "Cannot mail to " + to[i], e);
				}
			}
		}
		return mailer;
	}
}
