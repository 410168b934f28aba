/*
 * Stores log4j events as rows in database tables instead of running the configured SQL text. For
 * each event JDBCAppender calls getLogStatement and then execute; getLogStatement keeps the event
 * in a field, and execute reads that field, so the two calls must come in pairs for the same
 * event. OperationLog messages go to the OperationLog table, SystemLog messages go to SysLogInfo,
 * and any other message type writes nothing. Row ids come from database sequences and times from
 * sysdate, both Oracle syntax.
 */
package com.symetia.foundation.logging.impl;

import com.symetia.foundation.logging.OperationLog;
import com.symetia.foundation.logging.SystemLog;

import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.log4j.jdbc.JDBCAppender;
import org.apache.log4j.spi.LoggingEvent;

public class cfccLogJDBCAppender extends JDBCAppender {

    /**
     * Last event passed to getLogStatement; execute uses it in place of its sql argument.
     */
    private LoggingEvent loggingEvent = null;

    // Writes the last event's OperationLog or SystemLog into its own table; the sql argument is not used.
    protected void execute(String sql) throws SQLException {
        Connection con = null;
        PreparedStatement syslogstmt = null;
        PreparedStatement operlogstmt = null;
        if (loggingEvent == null) {
            return;
        }
        Object obj = loggingEvent.getMessage();
        if (obj == null) {
            return;
        }
        try {
            con = getConnection();
            // Kept as the recorded address if the local host lookup fails, since that exception is
            // ignored.
            String ip = "0.0.0.0";
            try {
                ip = InetAddress.getLocalHost().getHostAddress();
            } catch (Exception e) {
            }

            if (obj instanceof OperationLog) {
                OperationLog operationLogObj = (OperationLog) obj;
                // Parameters 1 to 9 match the columns after operlogid in order; happentime is set
                // by the database.
                operlogstmt = con.prepareStatement(
                        "insert into OperationLog(operlogid, subsystemcode, subsystemip, userid, loadip, orgid, operationname, operstatus, happentime, usersource ,logdetail) values(SEQ_OPERLOG_OPERLOGID.nextval,?,?,?,?,?,?,?,sysdate,?,?)");
                operlogstmt.setString(1, operationLogObj.getSubSystemCode());
                operlogstmt.setString(2, ip);
                operlogstmt.setString(3, operationLogObj.getLogonUser());
                operlogstmt.setString(4, operationLogObj.getLoginIP());
                operlogstmt.setString(5, operationLogObj.getOrgID());
                operlogstmt.setString(6, operationLogObj.getOperationName());
                operlogstmt.setString(7, operationLogObj.getOperationStatus());
                operlogstmt.setInt(8, operationLogObj.getUserType());
                operlogstmt.setString(9, operationLogObj.getMessage());
                operlogstmt.execute();
            } else if (obj instanceof SystemLog) {
                SystemLog systemLogObj = (SystemLog) obj;
                syslogstmt = con.prepareStatement(
                        "insert into SysLogInfo(syslogid,logprior,subsystemcode,subsystemip,appliercode,applierip,operationtime,logdetail) values(SEQ_SYSLOG_SYSLOGID.nextval,?,?,?,?,?,sysdate,?)");

                // Maps log4j levels to stored priorities 1 to 5, so a WARN event is stored with 3;
                // any level not listed, such as TRACE, keeps the default 1.
                int level = 1;
                switch (loggingEvent.getLevel().toInt()) {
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
                }
                syslogstmt.setInt(1, level);
                syslogstmt.setString(2, systemLogObj.getSubSystemCode());
                syslogstmt.setString(3, ip);
                syslogstmt.setString(4, systemLogObj.getRequestSystemCode());
                syslogstmt.setString(5, systemLogObj.getRequestSystemIP());
                syslogstmt.setString(6, systemLogObj.getMessage());
                syslogstmt.execute();
            }
        } catch (SQLException e) {
            // The SQL error is only printed and not rethrown, so that event is lost, while the
            // finally block still releases resources.
            System.out.println("记录日志到数据库失败,原因＝" + e.getMessage());
             return;
        } finally {
            // Each statement is closed only if it was prepared, then the connection is released
            // through closeConnection.
            if (operlogstmt != null) {
                operlogstmt.close();
            }
            if (syslogstmt != null) {
                syslogstmt.close();
            }
            this.closeConnection(con);
        }
    }

    /**
     * The formatted text is returned as the base class requires, but execute ignores it.
     */
    protected String getLogStatement(LoggingEvent event) {
        loggingEvent = event;
        return this.getLayout().format(event);
    }
}
