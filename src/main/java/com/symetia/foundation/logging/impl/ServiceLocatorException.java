package com.symetia.foundation.logging.impl;

/**
 * Checked exception that carries only a message string.
 */
public class ServiceLocatorException extends Exception {
    public ServiceLocatorException(String message) {
        super(message);
    }

}
