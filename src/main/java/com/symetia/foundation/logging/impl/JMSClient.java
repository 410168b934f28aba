/*
 * Builds JMS queue objects from JNDI settings only when first needed, keeps them, and sends
 * serializable objects as object messages. The setters must run before the first get, since each
 * cached object keeps the settings it was made with. One JNDI context serves both the connection
 * factory lookup and the queue lookup. sendObject needs the session, which needs the connection,
 * and it also needs the queue. A failed step is logged through LogLog and leaves its field null,
 * so the next call tries again.
 */
package com.symetia.foundation.logging.impl;

import java.io.Serializable;
import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.log4j.helpers.LogLog;

/**
 * The JMS client of JMSQueueAppender. The connection factory and the send queue
 * are looked up by JNDI; the connection, the session and the queue are made on
 * first use, and each getter gives null when it can't be had.
 */
public class JMSClient {
    private String initialContextFactoryName;
    private String providerUrl;
    private String userName;
    private String password;
    private String sendQueueName;
    private String queueConnectionFactoryName;

    /**
     * These cached fields are null until made, after a failed attempt, or after close; the getters
     * read them to decide whether to build.
     */
    private Context context = null;
    private QueueConnection queueConnection = null;
    private QueueSession queueSession = null;
    private Queue sendQueue = null;
    private QueueSender queueSender = null;

    public void setInitialContextFactoryName(String initialContextFactoryName) {
        this.initialContextFactoryName = initialContextFactoryName;
    }

    public void setProviderUrl(String providerUrl) {
        this.providerUrl = providerUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSendQueueName(String sendQueueName) {
        this.sendQueueName = sendQueueName;
    }

    public void setQueueConnectionFactoryName(String queueConnectionFactoryName) {
        this.queueConnectionFactoryName = queueConnectionFactoryName;
    }

    /**
     * Puts into the environment only the properties that are set. With neither set, InitialContext
     * falls back to its default environment. The context is reused until closeContext clears it,
     * and only synchronized methods call this.
     */
    private Object lookup(String name) throws Exception {
        if (context == null) {
            Hashtable env = new Hashtable();
            if (initialContextFactoryName != null) {
                env.put(Context.INITIAL_CONTEXT_FACTORY, initialContextFactoryName);
            }
            if (providerUrl != null) {
                env.put(Context.PROVIDER_URL, providerUrl);
            }
            context = new InitialContext(env);
        }
        return context.lookup(name);
    }

    public synchronized QueueConnection getQueueConnection() {
        if (queueConnection == null) {
            try {
                // A missing name or an object of the wrong type throws here, is caught below, and
                // leaves the connection null.
                QueueConnectionFactory factory = (QueueConnectionFactory) lookup(queueConnectionFactoryName);
                // When a user name is set, the password is passed as is, even when it is null.
                if (userName != null) {
                    queueConnection = factory.createQueueConnection(userName, password);
                } else {
                    queueConnection = factory.createQueueConnection();
                }
            } catch (Exception e) {
                LogLog.error("Could not create the QueueConnection [" + queueConnectionFactoryName + "].", e);
            }
        }
        return queueConnection;
    }

    public synchronized QueueSession getQueueSession() {
        // The call to getQueueConnection both builds and checks the connection. A cached session
        // skips it because of the short-circuit.
        if (queueSession == null && getQueueConnection() != null) {
            try {
                // The session is non-transacted with auto acknowledge, so each send takes effect
                // without a commit.
                queueSession = queueConnection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
            } catch (JMSException e) {
                LogLog.error("Could not create the QueueSession.", e);
            }
        }
        return queueSession;
    }

    public synchronized Queue getSendQueue() {
        if (sendQueue == null) {
            try {
                sendQueue = (Queue) lookup(sendQueueName);
            } catch (Exception e) {
                LogLog.error("Could not find the queue [" + sendQueueName + "].", e);
            }
        }
        return sendQueue;
    }

    /**
     * Sends one object message to the send queue.
     */
    public synchronized void sendObject(Serializable obj) throws JMSException {
        QueueSession session = getQueueSession();
        // If the session is null, the queue is not looked up at all, because of the short-circuit.
        if (session == null || getSendQueue() == null) {
            throw new JMSException("No QueueSession or send queue");
        }
        if (queueSender == null) {
            // The sender is tied to this session and queue and is kept until close. closeContext
            // leaves it in place.
            queueSender = session.createSender(sendQueue);
        }
        // A failed send propagates to the caller and leaves all cached objects in place.
        queueSender.send(session.createObjectMessage(obj));
    }

    /**
     * Closes the JNDI context; the connection stays usable.
     */
    public synchronized void closeContext() {
        if (context != null) {
            try {
                context.close();
            } catch (Exception e) {
                LogLog.error("Could not close the JNDI context.", e);
            }
            // Cleared so that the next lookup builds a fresh context from the current settings.
            context = null;
        }
    }

    /**
     * Closes all, so that a later get makes them again.
     */
    public synchronized void close() {
        closeContext();
        if (queueConnection != null) {
            try {
                queueConnection.close();
            } catch (JMSException e) {
                LogLog.error("Could not close the QueueConnection.", e);
            }
        }
        // JMS closes a connection's sessions and senders with it, so these fields are reset even
        // if close threw, and the next get builds them again.
        queueConnection = null;
        queueSession = null;
        sendQueue = null;
        queueSender = null;
    }
}
