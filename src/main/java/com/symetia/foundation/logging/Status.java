package com.symetia.foundation.logging;

/*******************************************************************************
 * 获取安全日志的状态类型静态变量 可以实现与数字对应的命名 就可以解决“硬编码” 的这 方面的不适。
 *
 *
 *******************************************************************************/
public class Status {

    /**
     * 操作成功
     */
    public static final String SUCCESS = "0";
    /**
     * 操作失败
     */
    public static final String DEFEAT = "1";
    /**
     * 操作异常
     */
    public static final String ABNORMAL = "2";
}
