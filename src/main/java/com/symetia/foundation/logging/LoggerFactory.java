/*
 * Supplies the application Logger: callers take the static factory from instance() and call
 * getLogger(), which asks LoggerImpl.getInstance() for the logger through a private helper. Any
 * exception from that lookup is printed to standard error and swallowed.
 */
package com.symetia.foundation.logging;

import com.symetia.foundation.logging.impl.LoggerImpl;

/*******************************************************************************
 * 日志类工厂
 * 获取Logger实例: Logger logger = LoggerFactory.instance().getLogger();
 *
 *
 *******************************************************************************/
public class LoggerFactory {
    private final static LoggerFactory instance = new LoggerFactory();

    public LoggerFactory() {
    }

    /**
     * 得到日志类工厂实例LoggerFactory
     *
     * @return LoggerFactory
     */
    public static LoggerFactory instance() {
        return instance;
    }

    /**
     * 获取日志类的实例
     *
     * @return Logger 日志成员变量
     */
    public final Logger getLogger() {
        // Starts as null, so if the lookup fails getLogger() returns null instead of throwing, and
        // callers must check for null.
        Logger logger = null;
        try {
            logger = getRootLogger();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return logger;
    }

    /**
     * 设置应用系统级别的私用日志类
     *
     * @return Logger 日志成员变量
     */
    private final Logger getRootLogger() {
        return LoggerImpl.getInstance();
    }
}
