/*
 * Queues OperationLog and SystemLog objects from any caller and writes them to the log4j root
 * logger on one background thread. Each public level method calls log, which appends a QueueMsg to
 * the shared static queue and wakes the worker. run waits on the same queue monitor, takes
 * messages from the head in arrival order, and passes each to processLog outside the lock. The
 * constructor is private, so the instance comes only from getInstance, whose first call also
 * starts the worker; nothing is consumed before that.
 */
package com.symetia.foundation.logging.impl;

import com.symetia.foundation.logging.Logger;
import com.symetia.foundation.logging.OperationLog;
import com.symetia.foundation.logging.SystemLog;

import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Appender;
import org.apache.log4j.Level;

public class LoggerImpl implements Logger, Runnable {

    /**
     * Single instance, created and started once by getInstance.
     */
    private static LoggerImpl m_LoggerImpl;
    private org.apache.log4j.Logger logger =
            org.apache.log4j.Logger.getRootLogger();
    /**
     * Shared between callers and the worker thread; every access in this class holds the list's
     * own monitor.
     */
    protected static List queue = new LinkedList();
    public static String m_AppName = "征信系统";

    /**
     * Prints to standard output the name of each appender attached to the root logger.
     */
    private LoggerImpl() {
        Enumeration e = logger.getAllAppenders();
        while (e.hasMoreElements()) {
            System.out.println(((Appender) e.
                    nextElement()).getName());
        }

    }

    private void log(Object forObject, Level forLevel) {
        synchronized (queue) {
            // Adding at index size appends to the tail, so with remove(0) in run the queue is
            // first in, first out.
            queue.add(queue.size(), new QueueMsg(forObject, forLevel));
            queue.notifyAll();
        }
    }

    public void run() {
        while (true) {
            QueueMsg msg = null;
            synchronized (queue) {
                // A loop rather than an if, so the worker re-checks emptiness after any wakeup
                // before removing.
                while (queue.isEmpty()) {
                    try {
                        // Wait for things to happen
                        queue.wait();
                    } catch (java.lang.InterruptedException e) {
                        logger.log(org.apache.log4j.Level.ERROR,
                                "LogImpl Queue InterruptedException" +
                                e.getMessage());
                        // An interrupt ends run and the worker thread, so entries queued
                        // afterwards are never processed.
                        return;
                    } catch (Exception e) {
                        logger.log(org.apache.log4j.Level.ERROR,
                                "LogImpl Queue " +
                                e.getMessage());
                    }
                }
                // The head is removed under the lock, but processLog runs after the lock is
                // released, so callers are not blocked while output is written.
                msg = (QueueMsg) queue.remove(0);
            }
            if (msg != null) {
                try {
                    processLog(msg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    logger.log(org.apache.log4j.Level.ERROR,
                            "ProcessLog Error " + ex.getMessage());
                }
            }
        }
    }

    /**
     * Synchronized so concurrent first calls create exactly one instance and one worker thread.
     */
    public static synchronized LoggerImpl getInstance() {
        if (m_LoggerImpl == null) {
            m_LoggerImpl = new LoggerImpl();
            Thread t = new Thread(m_LoggerImpl);
            t.start();
        }
        return m_LoggerImpl;
    }

    /**
     * Passes a queued OperationLog or SystemLog to the root logger at its level.
     * @param forLog QueueMsg
     */
    private void processLog(QueueMsg forLog) {
        System.out.println("processLog in LoggerImpl");
            Object forObject = forLog.getLogInfo();

           // Objects of any other type are dropped without output.
           if (forObject instanceof OperationLog) {
               logger.log(forLog.getLogLevel(), forObject);
           }
           else if (forObject instanceof SystemLog) {
               SystemLog sl = (SystemLog) forObject;
               // The SystemLog's throwable is passed along, so appenders can write its stack trace
               // with the message.
               logger.log(forLog.getLogLevel(), sl, sl.getThrowable());
           }
    }

    /**
     * Operation logs always go out at INFO.
     */
    public void appLog(OperationLog forObject) {
        log(forObject, org.apache.log4j.Level.INFO);
    }

    public void debug(SystemLog forObject) {
        log(forObject, org.apache.log4j.Level.DEBUG);
    }

    public void info(SystemLog forObject) {
        log(forObject, org.apache.log4j.Level.INFO);
    }

    public void warn(SystemLog forObject) {
        log(forObject, org.apache.log4j.Level.WARN);
    }

    public void error(SystemLog forObject) {
        log(forObject, org.apache.log4j.Level.ERROR);
    }

    public void fatal(SystemLog forObject) {
        log(forObject, org.apache.log4j.Level.FATAL);
    }


}
