package com.symetia.foundation.mail.util;

import com.symetia.foundation.core.IValidator;

import java.util.StringTokenizer;

/**
 * This is the Validator for validate mail addresses
 */
public class MailValidator implements IValidator {

	private static MailValidator instance = new MailValidator();

	public MailValidator() {
		super();
	}

	public static MailValidator getInstance() {
		return instance;
	}

	/**
	 * Judge if the object to be validated is a valid Mail Address.
	 * 
	 * @param forobject
	 * @exception MailAddressInvalidException
	 */
	public void validate(Object forobject)
		throws MailAddressInvalidException {

		if (forobject == null
			|| !(forobject instanceof String)
			|| !isMailAddress((String) forobject)) {

			throw new MailAddressInvalidException();
		}
	}

	/**
	 * Judge if the argument is a valid Mail Address.
	 * 
	 * @param mailAddress
	 * @return boolean
	 */
	private boolean isMailAddress(String mailAddress) {
		if (mailAddress != null
			&& mailAddress.indexOf("@") != -1
			&& mailAddress.indexOf("@") == mailAddress.lastIndexOf("@")) {
			StringTokenizer st = new StringTokenizer(mailAddress, "@");
			if (st.countTokens() == 2) {
				String user = st.nextToken();
				String host = st.nextToken();
				if (!isDotString(user)
					|| !isDotString(host)) {

					return false;
				} else {
					return true;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	private boolean isDotString(String dotString) {
		if (dotString != null
			&& dotString.length() != 0) {
			if (dotString.indexOf(".") != -1) {
				StringTokenizer st1 = new StringTokenizer(dotString, ".");
				StringTokenizer st2 = new StringTokenizer(dotString, ".", true);
				int tokenNumber = st1.countTokens();
				int dotNumber = st2.countTokens() - st1.countTokens();
				if (tokenNumber - dotNumber == 1) {
					return true;
				} else {
					return false;
				}
			} else {
				return true;
			}
		} else {
			return false;
		}
	}
}
