package com.symetia.foundation.logging.impl;

import java.io.Serializable;

/**
 * The object that JMSQueueAppender sends to the queue: the OperationLog or
 * SystemLog, its level (1 DEBUG .. 5 FATAL) and the IP of the sending system.
 */
public class JMSQueueMessage implements Serializable {

    private Object logInfo = null;
    private int logLevel = 1;
    private String systemIP = null;

    public JMSQueueMessage(Object forLogInfo, int forLevel, String forSystemIP) {
        logInfo = forLogInfo;
        logLevel = forLevel;
        systemIP = forSystemIP;
    }

    public Object getLogInfo() {
        return logInfo;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public String getSystemIP() {
        return systemIP;
    }
}
