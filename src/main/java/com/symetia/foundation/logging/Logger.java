/*
 * Callers pass an OperationLog to appLog for business records, or a SystemLog to the method named
 * for the record's severity.
 */
package com.symetia.foundation.logging;

/*******************************************************************************
 * 系统日志级别(DEBUG<INFO<WARN<ERROR<FATAL)及业务日志-应用系统级别日志功能接口
 * 获取Logger实例: Logger logger = LoggerFactory.instance().getLogger();
 *
 *
 *******************************************************************************/
public interface
Logger {
    public void appLog(OperationLog message);

    public void debug(SystemLog message);

    public void info(SystemLog message);

    public void warn(SystemLog message);

    public void error(SystemLog message);

    public void fatal(SystemLog message);
}
