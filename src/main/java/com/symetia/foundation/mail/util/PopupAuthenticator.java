package com.symetia.foundation.mail.util;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * This class supplies the stored user name and password for authentication.
 *
 */
public class PopupAuthenticator extends Authenticator {

	String m_AuthUser;
	String m_AuthPass;
	/**
	 * Constructor for PopupAuthenticator.
	 */
	public PopupAuthenticator() {
		super();
	}

	public PasswordAuthentication performCheck(String user, String pass) {
		m_AuthUser = user;
		m_AuthPass = pass;
		return this.getPasswordAuthentication();
	}
	
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(m_AuthUser, m_AuthPass);
	}
}
