/*
 * Forwards log4j events whose message is a SystemLog or OperationLog to a JMS queue through a
 * JMSClient; every other message is ignored. activateOptions builds the client from the values
 * given to the setters, so those setters must run first, and then checks that the client returns a
 * connection, a session and a send queue. append repeats that check, falls back to reconnect, maps
 * the log4j level to a number from 1 to 5 and sends a JMSQueueMessage tagged with the host
 * address. Failures go to the errorHandler and standard output and are never thrown to the caller.
 */
package com.symetia.foundation.logging.impl;

import com.symetia.foundation.logging.OperationLog;
import com.symetia.foundation.logging.SystemLog;

import java.net.InetAddress;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.helpers.LogLog;
import org.apache.log4j.spi.ErrorCode;
import org.apache.log4j.spi.LoggingEvent;

public class JMSQueueAppender extends AppenderSkeleton {
    //客户端
    private JMSClient client = null;
    private String providerURL;

    private String initialContextFactoryName;
    private String userName;
    private String password;
    private String sendQueueName;
    private String queueConnectionFactoryName;
    /**
     * Resolved once when the class loads and shared by all instances; the default is kept if the
     * lookup fails.
     */
    private static String systemip = "0.0.0.0";

    static {
        try {
            // The lookup failure is swallowed so that loading the class can never fail.
            systemip = InetAddress.getLocalHost().getHostAddress();
        } catch (Exception e) {
        }
    }

    /**
     * This method called by AppenderSkeleton#doAppend
     * method to do most of the real appending work.
     */
    protected void append(LoggingEvent event) {
        Object obj = event.getMessage();
        // instanceof is already false for null, so only these two payload types ever reach the
        // queue.
        if (obj != null && (obj instanceof SystemLog || obj instanceof OperationLog)) {
            // reconnect checks the same client again; the event is dropped only when that second
            // check also fails.
            if (!checkEntryConditions()) {
                System.out.println("checkEntryConditions Failed!!!");
                if(!reconnect()){
                    System.out.println("reconnect failed");
                    return;
                }
            }

            // DEBUG becomes 1, INFO 2, WARN 3, ERROR 4 and FATAL 5; any other level, such as TRACE
            // or a custom level, keeps this default of 1.
            int level = 1;
            switch (event.getLevel().toInt()) {
                case org.apache.log4j.Level.DEBUG_INT:
                    level = 1;
                    break;
                case org.apache.log4j.Level.INFO_INT:
                    level = 2;
                    break;
                case org.apache.log4j.Level.WARN_INT:
                    level = 3;
                    break;
                case org.apache.log4j.Level.ERROR_INT:
                    level = 4;
                    break;
                case org.apache.log4j.Level.FATAL_INT:
                    level = 5;
                    break;
                default:
                    break;
            }
            try {
                // The message carries the original payload object, the numeric level and the host
                // address.
                client.sendObject(new JMSQueueMessage(obj, level, systemip));
            } catch (Exception e) {
                errorHandler.error("Could not publish message in JMSQueueAppender [" + name + "].",
                        e, ErrorCode.GENERIC_FAILURE);
                e.printStackTrace();
                // The failed event is not retried; later events go through the entry check again.
                client.close();
            }
        }
    }

    /**
     * Returns true only when the connection, the session and the send queue are all non-null,
     * checked in that order; the first one missing is named in the error, and any exception also
     * gives false.
     */
    protected boolean checkEntryConditions() {
        String fail = null;

        try {
            if (client.getQueueConnection() == null) {
                fail = "No QueueConnection";
            } else if (client.getQueueSession() == null) {
                fail = "No QueueSession";
            } else if (client.getSendQueue() == null) {
                fail = "No QueuePublisher";
            }


            if (fail == null) {
                return true;
            } else {
                errorHandler.error(fail + " for JMSQueueAppender named [" + name + "].");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorHandler.error("Error while checkEntryConditions for appender named [" + name + "].", e,
                    ErrorCode.GENERIC_FAILURE);
            return false;
        }
    }

    /**
     * The JMSAppender does not use a layout. Hence, this method
     * returns <code>false</code>.
     */
    public boolean requiresLayout() {
        return false;
    }

    /**
     * Clean up resources by closing the JMS client.
     */
    public void close() {
        // closed comes from AppenderSkeleton, so a second call does nothing.
        if (this.closed) {
            return;
        }

        LogLog.debug("Closing appender [" + name + "].");
        // The flag is set before the client is closed, so the appender stays marked closed even if
        // client.close throws.
        this.closed = true;

        try {
            client.close();
        } catch (Exception e) {
            LogLog.error("Error while closing JMSAppender [" + name + "].", e);
        }
    }

    /**
     * Creates the JMS client from the configured options and checks that
     * the queue connection, the queue session and the send queue are available.
     */
    public void activateOptions() {
        try {

            // Every activation creates a new client from the current property values.
            client = new JMSClient();
            client.setInitialContextFactoryName(this.getInitialContextFactoryName());
            client.setProviderUrl(this.getProviderURL());
            client.setUserName(this.getUserName());
            client.setPassword(this.getPassword());
            client.setSendQueueName(this.getSendQueueName());
            client.setQueueConnectionFactoryName(this.getQueueConnectionFactoryName());
            // The probes run in the same order as in checkEntryConditions, and the first null
            // result aborts activation with its own message.
            if (client.getQueueConnection() == null) {
                throw new Exception("QueueConnection create Error");
            }
            if (client.getQueueSession() == null) {
                throw new Exception("getQueueSession Error");
            }
            if (client.getSendQueue() == null) {
                throw new Exception("getSendQueue Error");
            }

            // Reached only after all three probes succeed.
            client.closeContext();
        } catch (Exception e) {
            errorHandler.error("Error while activating options for appender named [" + name + "].",
                    e, ErrorCode.GENERIC_FAILURE);
            System.out.println("JMSQueue Appender Started Failed");
            // The appender stays attached after a failed start, so each later event tries
            // reconnect before it is sent.
            client.close();
            return;
        }
        System.out.println("JMSQueue Appender Started Successfully");
    }

    /**
     * Returns the providerURL.
     * @return String
     */
    public String getProviderURL() {
        return providerURL;
    }

    /**
     * Sets the providerURL.
     * @param providerURL The providerURL to set
     */
    public void setProviderURL(String providerURL) {
        this.providerURL = providerURL;
    }

    /**
     * @return Returns the initialContextFactoryName.
     */
    public String getInitialContextFactoryName() {
        return initialContextFactoryName;
    }

    /**
     * @param initialContextFactoryName The initialContextFactoryName to set.
     */
    public void setInitialContextFactoryName(String initialContextFactoryName) {
        this.initialContextFactoryName = initialContextFactoryName;
    }

    /**
     * @return Returns the userName.
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName The userName to set.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return Returns the password.
     */
    public String getPassword() {
        return password;
    }

    /**
     * @param password The password to set.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Returns the sendQueueName.
     * @return String
     */
    public String getSendQueueName() {
        return sendQueueName;
    }

    /**
     * Sets the sendQueueName.
     * @param sendQueueName The sendQueueName to set
     */
    public void setSendQueueName(String sendQueueName) {
        this.sendQueueName = sendQueueName;
    }

    /**
     * Returns the connection factory name that activateOptions passes to the client.
     */
    public String getQueueConnectionFactoryName() {
        return queueConnectionFactoryName;
    }

    public void setQueueConnectionFactoryName(String queueConnectionFactoryName) {
        this.queueConnectionFactoryName = queueConnectionFactoryName;
    }

    /**
     * Runs the same three probes as activateOptions on the existing client, but returns false with
     * a printed stack trace instead of reporting through the errorHandler.
     */
    public boolean reconnect() {
        try {
            if (client.getQueueConnection() == null) {
                throw new Exception("QueueConnection create Error");
            }
            if (client.getQueueSession() == null) {
                throw new Exception("getQueueSession Error");
            }
            if (client.getSendQueue() == null) {
                throw new Exception("getSendQueue Error");
            }

            client.closeContext();

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
