/*
 * Holds a serializable system log entry: subsystem code, requesting system name and IP, message
 * text and an optional throwable. The text fields start as empty strings and the throwable starts
 * as null. An entry built with the no-argument constructor and setters therefore has no null text
 * unless a setter is given null. The five-argument constructor stores its arguments as given,
 * nulls included. toString prints the four text fields as CRLF-terminated name=value lines and
 * leaves out the throwable.
 */
package com.symetia.foundation.logging;

import java.io.Serializable;

/*******************************************************************************
 * 系统日志级别(DEBUG<INFO<WARN<ERROR<FATAL)-应用系统级别日志参数；
 *
 *
 *******************************************************************************/
public class SystemLog implements Serializable{

    /**
     * 子系统编号
     */
    private String m_SubSystemCode = "";
    /**
     * 请求系统名称
     */
    private String m_RequestSystemCode = "";
    /**
     * 请求系统IP地址
     */
    private String m_RequestSystemIP = "";
    /**
     * Free text of the entry, printed as the message line by toString.
     */
    private String m_Message = "";
    /**
     * 异常信息
     */
    private Throwable m_Throwable = null;

    public SystemLog() {
    }

    /**
     * 系统安全日志接口
     *
     * @param forSubSystemCode     子系统编号
     * @param forRequestSystemCode 请求系统名称
     * @param forRequestSystemIP   请求系统IP地址
     * @param forMessage           日志信息
     * @param forThrowable         异常
     */
    public SystemLog(
            String forSubSystemCode,
            String forRequestSystemCode,
            String forRequestSystemIP,
            String forMessage,
            Throwable forThrowable) {
        // No checks are made, so a null argument replaces the empty-string default.
        m_SubSystemCode = forSubSystemCode;
        m_RequestSystemCode = forRequestSystemCode;
        m_RequestSystemIP = forRequestSystemIP;
        m_Message = forMessage;
        m_Throwable = forThrowable;
    }

    public String getSubSystemCode() {
        return m_SubSystemCode;
    }

    public String getRequestSystemCode() {
        return m_RequestSystemCode;
    }

    public String getMessage() {
        return m_Message;
    }

    public String getRequestSystemIP() {
        return m_RequestSystemIP;
    }

    public Throwable getThrowable() {
        return m_Throwable;
    }

    public void setRequestSystemIP(String forRequestSystemIP) {
        m_RequestSystemIP = forRequestSystemIP;
    }

    public void setRequestSystemCode(String forRequestSystemCode) {
        m_RequestSystemCode = forRequestSystemCode;
    }

    public void setMessage(String forMessage) {
        m_Message = forMessage;
    }

    public void setSubSystemCode(String forSubSystemCode) {
        m_SubSystemCode = forSubSystemCode;
    }

    public void setThrowable(Throwable forThrowable) {
        m_Throwable = forThrowable;
    }

    public String toString() {
        // Example: SystemLog("s1","r1","ip","m",null) renders as CRLF, applicationname=s1, CRLF,
        // requestsystemname=r1, CRLF, requestsystemip=ip, CRLF, message=m, CRLF.
        StringBuffer msg = new StringBuffer();
        // The leading CRLF starts the entry on a fresh line when it is appended to other text; the
        // applicationname label carries the subsystem code.
        msg.append("\r\napplicationname=").append(m_SubSystemCode).append("\r\n");
        msg.append("requestsystemname=").append(m_RequestSystemCode).append("\r\n");
        msg.append("requestsystemip=").append(m_RequestSystemIP).append("\r\n");
        msg.append("message=").append(m_Message).append("\r\n");
        // The throwable is not included, so callers that need the stack trace must read it through
        // getThrowable.
        return msg.toString();
    }
}
