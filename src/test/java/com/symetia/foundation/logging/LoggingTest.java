/*
 * Drives the Logger from LoggerFactory into three sinks and checks what each receives: an
 * in-memory log4j appender, the JDBC appender writing to an H2 database built from log.sql, and
 * the JMS appender sending to an embedded ActiveMQ broker. Each test installs its own log4j
 * configuration on the root logger. Entries are read back by polling or by a timed receive, so
 * delivery may finish after the logging call returns. Levels reach the sinks as numbers: 1 for
 * DEBUG, 2 for INFO (which appLog uses), 3 WARN, 4 ERROR, 5 FATAL.
 */
package com.symetia.foundation.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.symetia.foundation.logging.impl.JMSQueueMessage;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class LoggingTest {

    /**
     * Oracle mode makes H2 follow Oracle's SQL dialect, and DB_CLOSE_DELAY=-1 keeps the in-memory
     * database alive between connections, so the appender's connection and the test's see the same
     * tables.
     */
    private static final String DB_URL = "jdbc:h2:mem:logdb;MODE=Oracle;DB_CLOSE_DELAY=-1";

    @BeforeClass
    public static void trustLogObjects() {
        // ActiveMQ only deserializes ObjectMessage payloads from trusted packages; "*" trusts all
        // of them, so JMSQueueMessage and the log object inside it can be read back.
        System.setProperty("org.apache.activemq.SERIALIZABLE_PACKAGES", "*");
    }

    @AfterClass
    public static void resetLog4j() {
        // Drops the appenders these tests installed so later test classes do not inherit them.
        LogManager.resetConfiguration();
    }

    private static OperationLog operationLog() {
        return new OperationLog("01", "single creditreport query", Status.SUCCESS, "DemoUser",
                "127.0.0.2", "1", "an operation", UserType.OUTERUSER);
    }

    private static SystemLog systemLog(String message) {
        return new SystemLog("01", "02", "127.0.0.3", message, new Exception("hello"));
    }

    /**
     * Polls the condition every 20 ms and fails with the given description once 10 seconds pass
     * without it holding.
     */
    private static void waitFor(String what, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @Test
    public void loggerHandsEntriesToTheRootLoggerAtTheirLevel() throws Exception {
        final List events = new ArrayList();
        LogManager.resetConfiguration();
        // Collects every event reaching the root logger; the list is locked on both sides because
        // events may be appended from a thread other than the test's.
        LogManager.getRootLogger().addAppender(new AppenderSkeleton() {
            protected void append(LoggingEvent event) {
                synchronized (events) {
                    events.add(event);
                }
            }

            public boolean requiresLayout() {
                return false;
            }

            public void close() {
            }
        });
        Logger logger = LoggerFactory.instance().getLogger();
        OperationLog ol = operationLog();
        SystemLog sl = systemLog("failed");
        logger.appLog(ol);
        logger.error(sl);
        // Waits until both entries are captured before checking their order and levels.
        waitFor("two events", () -> {
            synchronized (events) {
                return events.size() == 2;
            }
        });
        LoggingEvent first = (LoggingEvent) events.get(0);
        LoggingEvent second = (LoggingEvent) events.get(1);
        // The log object itself is the event's message, and the SystemLog's exception travels as
        // the event's throwable.
        assertSame(ol, first.getMessage());
        assertEquals(Level.INFO, first.getLevel());
        assertSame(sl, second.getMessage());
        assertEquals(Level.ERROR, second.getLevel());
        assertSame(sl.getThrowable(), second.getThrowableInformation().getThrowable());
    }

    @Test
    public void jdbcAppenderWritesRowsToTheLogTables() throws Exception {
        final Connection con = DriverManager.getConnection(DB_URL, "sa", "");
        // Creates the log tables from log.sql on the classpath.
        con.createStatement().execute("RUNSCRIPT FROM 'classpath:/log.sql'");
        Properties p = new Properties();
        p.setProperty("log4j.rootLogger", "DEBUG, db");
        p.setProperty("log4j.appender.db", "com.symetia.foundation.logging.impl.cfccLogJDBCAppender");
        p.setProperty("log4j.appender.db.URL", DB_URL);
        p.setProperty("log4j.appender.db.driver", "org.h2.Driver");
        p.setProperty("log4j.appender.db.user", "sa");
        p.setProperty("log4j.appender.db.password", "");
        p.setProperty("log4j.appender.db.layout", "org.apache.log4j.PatternLayout");
        // The appender's sql property is set to the bare message pattern "%m".
        p.setProperty("log4j.appender.db.sql", "%m");
        PropertyConfigurator.configure(p);

        Logger logger = LoggerFactory.instance().getLogger();
        logger.appLog(operationLog());
        logger.warn(systemLog("slow"));
        logger.fatal(systemLog("down"));
        final Statement st = con.createStatement();
        // Only the WARN and FATAL entries, two of them, go to SysLogInfo; the OperationLog row
        // from appLog is read after this wait.
        waitFor("two SysLogInfo rows", () -> {
            ResultSet rs = st.executeQuery("select count(*) from SysLogInfo");
            rs.next();
            return rs.getInt(1) == 2;
        });

        ResultSet rs = st.executeQuery("select subsystemcode, userid, loadip, orgid, operationname, operstatus,"
                + " usersource, logdetail, subsystemip, happentime from OperationLog");
        assertTrue(rs.next());
        assertEquals("01", rs.getString(1));
        assertEquals("DemoUser", rs.getString(2));
        assertEquals("127.0.0.2", rs.getString(3));
        assertEquals("1", rs.getString(4));
        assertEquals("single creditreport query", rs.getString(5));
        // Status.SUCCESS is stored as "0" and UserType.OUTERUSER as 1; subsystem IP and time are
        // only checked for presence.
        assertEquals("0", rs.getString(6));
        assertEquals(1, rs.getInt(7));
        assertEquals("an operation", rs.getString(8));
        assertNotNull(rs.getString(9));
        assertNotNull(rs.getTimestamp(10));

        rs = st.executeQuery("select logprior, subsystemcode, appliercode, applierip, logdetail, operationtime"
                + " from SysLogInfo order by syslogid");
        assertTrue(rs.next());
        // logprior holds the level number, 3 for the WARN entry and 5 for FATAL; in syslogid order
        // they appear as logged.
        assertEquals(3, rs.getInt(1));
        assertEquals("01", rs.getString(2));
        assertEquals("02", rs.getString(3));
        assertEquals("127.0.0.3", rs.getString(4));
        assertEquals("slow", rs.getString(5));
        assertNotNull(rs.getTimestamp(6));
        assertTrue(rs.next());
        assertEquals(5, rs.getInt(1));
        assertEquals("down", rs.getString(5));
        con.close();
    }

    private static void configureJms(String url) {
        Properties p = new Properties();
        p.setProperty("log4j.rootLogger", "DEBUG, jms");
        p.setProperty("log4j.appender.jms", "com.symetia.foundation.logging.impl.JMSQueueAppender");
        p.setProperty("log4j.appender.jms.initialContextFactoryName",
                "org.apache.activemq.jndi.ActiveMQInitialContextFactory");
        p.setProperty("log4j.appender.jms.providerURL", url);
        p.setProperty("log4j.appender.jms.queueConnectionFactoryName", "QueueConnectionFactory");
        // Goes through ActiveMQ's JNDI context, where a "dynamicQueues/" name creates the queue on
        // lookup; LogQueue is the queue the receivers below read.
        p.setProperty("log4j.appender.jms.sendQueueName", "dynamicQueues/LogQueue");
        PropertyConfigurator.configure(p);
    }

    private static QueueConnection connect(String url) throws Exception {
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.activemq.jndi.ActiveMQInitialContextFactory");
        env.put(Context.PROVIDER_URL, url);
        QueueConnection qc = ((QueueConnectionFactory) new InitialContext(env).lookup("QueueConnectionFactory"))
                .createQueueConnection();
        // A connection delivers nothing to its receivers until started.
        qc.start();
        return qc;
    }

    private static JMSQueueMessage receive(QueueReceiver receiver) throws Exception {
        // Waits up to 10 seconds; receive returns null on timeout, which the assertion turns into
        // a clear failure.
        ObjectMessage m = (ObjectMessage) receiver.receive(10000);
        assertNotNull("no message on the queue", m);
        return (JMSQueueMessage) m.getObject();
    }

    private static QueueReceiver receiver(QueueConnection qc) throws Exception {
        QueueSession session = qc.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
        Queue queue = session.createQueue("LogQueue");
        return session.createReceiver(queue);
    }

    @Test
    public void jmsAppenderSendsEachEntryWithItsLevel() throws Exception {
        // An embedded, non-persistent broker without JMX, created in this JVM by the first
        // connection to this vm URL.
        String url = "vm://logbroker?broker.persistent=false&broker.useJmx=false";
        QueueConnection qc = connect(url);
        try {
            QueueReceiver receiver = receiver(qc);
            configureJms(url);
            Logger logger = LoggerFactory.instance().getLogger();
            logger.appLog(operationLog());
            logger.debug(systemLog("trace"));
            logger.error(systemLog("failed"));

            // The queue is read in logging order, so appLog arrives as level 2, then debug as 1,
            // then error as 4.
            JMSQueueMessage m = receive(receiver);
            assertEquals(2, m.getLogLevel());
            assertEquals("DemoUser", ((OperationLog) m.getLogInfo()).getLogonUser());
            // The sending system's IP is only checked for presence.
            assertNotNull(m.getSystemIP());
            m = receive(receiver);
            assertEquals(1, m.getLogLevel());
            assertEquals("trace", ((SystemLog) m.getLogInfo()).getMessage());
            m = receive(receiver);
            assertEquals(4, m.getLogLevel());
            assertEquals("failed", ((SystemLog) m.getLogInfo()).getMessage());
        } finally {
            LogManager.resetConfiguration();
            qc.close();
        }
    }

    @Test
    public void jmsAppenderReconnectsWhenTheServerComesUp() throws Exception {
        // create=false stops the vm transport from starting a broker, so no latebroker exists when
        // the appender is configured; the next line starts one.
        configureJms("vm://latebroker?create=false");
        QueueConnection qc = connect("vm://latebroker?broker.persistent=false&broker.useJmx=false");
        try {
            // This entry, logged once the broker is up, is expected to reach the queue even though
            // no broker existed when the appender was configured.
            LoggerFactory.instance().getLogger().info(systemLog("after start"));
            JMSQueueMessage m = receive(receiver(qc));
            assertEquals(2, m.getLogLevel());
            assertEquals("after start", ((SystemLog) m.getLogInfo()).getMessage());
        } finally {
            LogManager.resetConfiguration();
            qc.close();
        }
    }
}
