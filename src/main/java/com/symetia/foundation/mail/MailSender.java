/*
 * Builds and sends MIME mail through JavaMail from state held on one shared instance. Callers set
 * the server, sender, recipients, subject, body and attachments, then call sendMessage, which
 * opens a session, assembles a multipart message and sends it. Address setters validate first and
 * return 0 on success or -1 on rejection instead of throwing. Each send attempt clears the
 * recipient and attachment lists, while server, sender, subject, body, credentials and encoding
 * carry over to the next message.
 */
package com.symetia.foundation.mail;

import com.symetia.foundation.mail.util.MailAddressInvalidException;
import com.symetia.foundation.mail.util.MailValidator;
import com.symetia.foundation.mail.util.PopupAuthenticator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * This is a singleton class
 *
 */
public class MailSender {

	/**
	 * The three recipient lists hold InternetAddress objects; add*Recipient fills them and
	 * sendMessage empties them.
	 */
	private Vector m_ToRecipients = new Vector();
	private Vector m_CCRecipients = new Vector();
	private Vector m_BCCRecipients = new Vector();

	private InternetAddress m_From;

	private String m_Subject = "";

	/**
	 * Charset for friendly names, subject and body; friendly names already stored keep the charset
	 * in force when they were added.
	 */
	private String m_Encoding = "GB2312";

	/**
	 * Attachment paths are kept as plain strings, and whether each file exists is checked only
	 * when the message is built.
	 */
	private Vector m_Attachments = new Vector();

	private String m_MailServer;
	
	private int m_SMTPPort = 25;

	private String m_AuthUser;

	private String m_AuthPass;

	/**
	 * Recomputed by getMailSession on every send, so only the current credentials matter.
	 */
	private boolean isSMTPAuth = false;

	private static MailSender instance = new MailSender();

	private String m_Body;

	//get the singleton class
	public static MailSender getInstance() {
		return instance;
	}
	
	public void setSMTPServer(String forSMTPAddress, int forSMTPServerPort) {
		m_MailServer = forSMTPAddress;
		m_SMTPPort = forSMTPServerPort;
	}

	public int setFrom(String forEmailAddress) {
		// Delegates with a null friendly name, so the sender is the bare address.
		return this.setFrom(null, forEmailAddress);
	}

	/**
	 * Validation runs before the address is built, so a rejected address leaves the previous
	 * sender in place.
	 */
	public int setFrom(String forFriendlyName, String forEmailAddress) {
		try {
			MailValidator.getInstance().validate(
				forEmailAddress);
			m_From = new InternetAddress(forEmailAddress, forFriendlyName, m_Encoding);
			return 0;
		} catch (MailAddressInvalidException ve) {
			return -1;
		} catch (UnsupportedEncodingException ex) {
			return -1;
		}
	}

	public int addToRecipient(String forEmailAddress) {
		return addToRecipient(null, forEmailAddress);
	}

	/**
	 * Duplicates are not filtered; adding the same address twice lists it twice.
	 */
	public int addToRecipient(String forFriendlyName, String forEmailAddress) {
		try {
			MailValidator.getInstance()
				.validate(
				forEmailAddress);
			m_ToRecipients.add(
				new InternetAddress(
					forEmailAddress,
					forFriendlyName,
					m_Encoding));
			return 0;
		} catch (MailAddressInvalidException ve) {
			return -1;
		} catch (UnsupportedEncodingException ex) {
			return -1;
		}
	}

	public int addCCRecipient(String forEmailAddress) {
		return addCCRecipient(null, forEmailAddress);
	}

	public int addCCRecipient(String forFriendlyName, String forEmailAddress) {
		try {
			MailValidator.getInstance()
				.validate(
				forEmailAddress);
			m_CCRecipients.add(
				new InternetAddress(
					forEmailAddress,
					forFriendlyName,
					m_Encoding));
			return 0;
		} catch (MailAddressInvalidException ve) {
			return -1;
		} catch (UnsupportedEncodingException ex) {
			return -1;
		}
	}

	public int addBCCRecipient(String forEmailAddress) {
		return addBCCRecipient(null, forEmailAddress);
	}

	public int addBCCRecipient(String forFriendlyName, String forEmailAddress) {
		try {
			MailValidator.getInstance()
				.validate(
				forEmailAddress);
			m_BCCRecipients.add(
				new InternetAddress(forEmailAddress, forFriendlyName, m_Encoding));
			return 0;
		} catch (MailAddressInvalidException ve) {
			return -1;
		} catch (UnsupportedEncodingException ex) {
			return -1;
		}
	}

	/**
	 * A null subject is ignored, so the previous subject, or the initial empty string, is kept.
	 */
	public void setSubject(String forSubject) {
		if (forSubject != null) {
			m_Subject = forSubject;
		}
	}

	/**
	 * A null body means the message gets no text part, only attachments.
	 */
	public void setBody(String forBody) {
		m_Body = forBody;
	}

	public void AddAttachment(String forAttachment) {
		if (forAttachment != null) {
			m_Attachments.add(forAttachment);
		}
	}

	/**
	 * getMailSession runs outside the try block. setSMTPServer must therefore have been called
	 * first: Properties rejects a null host with a NullPointerException, which escapes this method
	 * and leaves the lists uncleared.
	 */
	public int sendMessage() {
		Session mailSession = getMailSession();
		try {
			MimeMessage message = createMessage(mailSession);
			if (message == null)
				return -1;
			Transport.send(message);
			return 0;
		} catch (MessagingException me) {
			me.printStackTrace();
			return -1;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			// Clearing in finally happens on failure too, so a failed send needs its recipients
			// and attachments added again.
			m_ToRecipients.clear();
			m_CCRecipients.clear();
			m_BCCRecipients.clear();
			m_Attachments.clear();
		}
	}

	/**
	 * Each list is copied into an array, which may be empty when no recipients of that type were
	 * added.
	 */
	private MimeMessage createMessage(Session forSession) throws MessagingException, FileNotFoundException {
		MimeMessage msg = new MimeMessage(forSession);
		if (m_From != null) {
			msg.setFrom(m_From);
		}

		InternetAddress[] address;
		address = new InternetAddress[m_ToRecipients.size()];
		for (int i = 0; i < m_ToRecipients.size(); i++) {
			address[i] = (InternetAddress) m_ToRecipients.get(i);
		}
		msg.addRecipients(MimeMessage.RecipientType.TO, address);

		address = new InternetAddress[m_CCRecipients.size()];
		for (int i = 0; i < m_CCRecipients.size(); i++) {
			address[i] = (InternetAddress) m_CCRecipients.get(i);
		}
		msg.addRecipients(MimeMessage.RecipientType.CC, address);

		address = new InternetAddress[m_BCCRecipients.size()];
		for (int i = 0; i < m_BCCRecipients.size(); i++) {
			address[i] = (InternetAddress) m_BCCRecipients.get(i);
		}
		msg.addRecipients(MimeMessage.RecipientType.BCC, address);

		msg.setSubject(m_Subject, m_Encoding);

		msg.setSentDate(new Date());

		Multipart mp = new MimeMultipart();

		// The body part is added first so it precedes all attachments in the multipart.
		if (m_Body != null) {
			MimeBodyPart messageBodyPart = new MimeBodyPart();
			messageBodyPart.setText(m_Body, m_Encoding);
			mp.addBodyPart(messageBodyPart);
		}

		for (int i = 0; i < m_Attachments.size(); i++) {
			MimeBodyPart mbp = new MimeBodyPart();
			String fileName = (String) m_Attachments.get(i);
			File file = new File(fileName);
			if (file.exists()) {
				DataSource aSource = new FileDataSource(file);
				mbp.setDataHandler(new DataHandler(aSource));
				// Only the base name is sent. For example, "/tmp/report.pdf" arrives as
				// "report.pdf".
				mbp.setFileName(file.getName());
				mp.addBodyPart(mbp);
			} else {
				// sendMessage catches this through its general Exception handler and returns -1,
				// so one missing file means nothing is sent.
				throw new FileNotFoundException("MailSender Throws Exception! "
						+"File \""+fileName+"\" not ");
			}
		}
		msg.setContent(mp);
		return msg;
	}

	public void setAuthInfo(String forAuthUser, String forAuthPass) {
		m_AuthUser = forAuthUser;
		m_AuthPass = forAuthPass;
	}

	private Session getMailSession() {
		Properties props = new Properties();
		Session mailSession = null;
		PopupAuthenticator popAuthenticator = null;

		props.put("mail.smtp.host", this.m_MailServer);
		props.put("mail.smtp.port", String.valueOf(m_SMTPPort));

		// Both values must be non-null. setAuthInfo(user, null) therefore turns authentication
		// off.
		isSMTPAuth = (m_AuthUser != null) && (m_AuthPass != null);
		if (isSMTPAuth) {
			props.put("mail.smtp.user", m_AuthUser);
			props.put("mail.smtp.password", m_AuthPass);
			props.put("mail.smtp.auth", "true");
			
			popAuthenticator = new PopupAuthenticator();
			// Stores the credentials on the authenticator, so its getPasswordAuthentication
			// returns them when JavaMail asks.
			popAuthenticator.performCheck(m_AuthUser, m_AuthPass);
		}

		if (isSMTPAuth) {
			// Session.getInstance creates a new session on every send, so changed properties take
			// effect at once.
			mailSession = Session.getInstance(props, popAuthenticator);
		} else {
			mailSession = Session.getInstance(props);
		}
		return mailSession;
	}

	public void setEncoding(String forEncoding) {
		m_Encoding = forEncoding;
	}
}
