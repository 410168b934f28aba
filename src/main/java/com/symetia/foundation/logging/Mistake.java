package com.symetia.foundation.logging;

/*******************************************************************************
 * 获取安全日志的错误类型静态变量 可以实现与数字对应的命名 就可以解决“硬编码” 的这 方面的不适。
 *
 *
 *******************************************************************************/
public class Mistake {

    /**
     * 正常运行 “0”
     */
    public static final int NORMAL = 0;
    /**
     * 程序错误
     */
    public static final int SYSERR = 1;
    /**
     * 数据库错误
     */
    public static final int DBERR = 2;
    /**
     * 网络对方无应答
     */
    public static final int NETERR = 3;
    /**
     * 不可预知的异常错误
     */
    public static final int ABNORMAL = 4;
}
