package com.symetia.foundation.mail.util;

import com.symetia.foundation.core.ValidationException;

/**
 * This class declare the exception which will be thrown by the mail address validator.
 */
public class MailAddressInvalidException extends ValidationException {
}
