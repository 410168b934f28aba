/*
 * Holds one business operation log record: subsystem code, operation name, status code, logged-on
 * user, user type, login IP, organization and a free-text message, and renders them as text
 * through toString(). String fields start empty, the status starts as Status.ABNORMAL ("2") and
 * the user type as UserType.INNERUSER (0). A record built with the no-argument constructor and
 * only partly filled in therefore still prints every field. The class is Serializable, so a record
 * can be passed on in serialized form.
 */
package com.symetia.foundation.logging;

import java.io.Serializable;

/*******************************************************************************
 * 应用系统的业务安全日志接口 包括：操作员、业务操作的名称和状态、客户端访问的IP等；
 *
 *
 *******************************************************************************/
public class OperationLog implements Serializable{

    /**
     * 子系统编号
     */
    private String m_SubSystemCode = "";
    /**
     * 操作名称
     */
    private String m_OperationName = "";
    /**
     * 操作状态 0 成功 1 失败 2 异常
     */
    private String m_OperationStatus = Status.ABNORMAL;
    /**
     * 登陆用户
     */
    private String m_LogonUser = "";
    /**
     * 用户类型 0:CA用户;1:统一认证用户
     */
    private int m_UserType = UserType.INNERUSER;
    /**
     * 登陆IP
     */
    private String m_LoginIP = "";
    /**
     * 登陆机构
     */
    private String m_OrgID = "";
    /**
     * 业务描述等
     */
    private String m_Message = "";

    /**
     * Keeps the field defaults; callers then fill the record through the setters.
     */
    public OperationLog() {
    }

    /**
     * 业务安全日志接口
     *
     * @param forSubSystemCode   子系统编号
     * @param forOperationName   业务标示代码
     * @param forOperationStatus 业务状态，0:成功;1:失败;2:异常
     * @param forLogonUser       登陆用户
     * @param forLoginIP         登陆IP
     * @param forOrgID           机构编号
     * @param forMessage         日志信息
     * @param forUserType        证书登陆标识，0:CA用户;1:统一认证用户
     */
    public OperationLog(
            String forSubSystemCode,
            String forOperationName,
            String forOperationStatus,
            String forLogonUser,
            String forLoginIP,
            String forOrgID,
            String forMessage,
            int forUserType) {
        // Values are stored as given, with no checks: a null argument replaces the empty-string
        // default, and toString() then prints "null" for that field.
        m_SubSystemCode = forSubSystemCode;
        m_OperationName = forOperationName;
        m_OperationStatus = forOperationStatus;
        m_LoginIP = forLoginIP;
        m_Message = forMessage;
        m_OrgID = forOrgID;
        m_LogonUser = forLogonUser;
        m_UserType = forUserType;
    }

    /**
     * Returns the int code, which is not checked against the UserType constants, so any int set
     * here comes back unchanged.
     */
    public int getUserType() {
        return m_UserType;
    }

    public void setUserType(int forUserType) {
        m_UserType = forUserType;
    }

    public String getSubSystemCode() {
        return m_SubSystemCode;
    }

    public String getLoginIP() {
        return m_LoginIP;
    }

    public String getMessage() {
        return m_Message;
    }

    public String getOperationName() {
        return m_OperationName;
    }

    public String getOperationStatus() {
        return m_OperationStatus;
    }

    public String getOrgID() {
        return m_OrgID;
    }

    public String getLogonUser() {
        return m_LogonUser;
    }

    public void setSubSystemCode(String forSubSystemCode) {
        m_SubSystemCode = forSubSystemCode;
    }

    public void setLoginIP(String forLoginIP) {
        m_LoginIP = forLoginIP;
    }

    public void setMessage(String forMessage) {
        m_Message = forMessage;
    }

    public void setOperationName(String forOperationName) {
        m_OperationName = forOperationName;
    }

    /**
     * The status is held as a string; the Status constants supply "0", "1" and "2", but any string
     * is accepted.
     */
    public void setOperationStatus(String forOperationStatus) {
        m_OperationStatus = forOperationStatus;
    }

    public void setOrgID(String forOrgID) {
        m_OrgID = forOrgID;
    }

    public void setLogonUser(String forLogonUser) {
        m_LogonUser = forLogonUser;
    }

    /**
     * Builds one key=value line per field, each ending in CRLF, with a leading CRLF so the block
     * starts on its own line; with the defaults the output begins
     * "\r\nsubsystemcode=\r\noperationname=\r\noperationstatus=2\r\n". The login IP is printed
     * under the key "logonip" and the org ID under "organization".
     */
    public String toString() {
        StringBuffer msg = new StringBuffer();
        msg.append("\r\nsubsystemcode=").append(m_SubSystemCode).append("\r\n");
        msg.append("operationname=").append(m_OperationName).append("\r\n");
        msg.append("operationstatus=").append(m_OperationStatus).append("\r\n");
        msg.append("logonuser=").append(m_LogonUser).append("\r\n");
        msg.append("usertype=").append(m_UserType).append("\r\n");
        msg.append("logonip=").append(m_LoginIP).append("\r\n");
        msg.append("organization=").append(m_OrgID).append("\r\n");
        msg.append("message=").append(m_Message).append("\r\n");
        return msg.toString();
    }
}
