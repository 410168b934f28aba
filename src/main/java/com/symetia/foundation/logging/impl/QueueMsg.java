/*
 * Serializable holder that pairs a log payload object with its log4j Level, set by the constructor
 * or the setters.
 */
package com.symetia.foundation.logging.impl;

import java.io.Serializable;

import org.apache.log4j.Level;

public class QueueMsg implements Serializable {

    /**
     * Serializing the holder also needs this payload object to be serializable.
     */
    private Object logInfo = null;
    private Level logLevel = null;    

    public QueueMsg(Object forLogInfo, Level forLevel) {
        logInfo = forLogInfo;
        logLevel = forLevel;
    }

    public Object getLogInfo() {
        return logInfo;
    }

    public void setLogInfo(Object logInfo) {
        this.logInfo = logInfo;
    }

    public Level getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(Level logLevel) {
        this.logLevel = logLevel;
    }
}
