package com.symetia.foundation.logging;

/*******************************************************************************
 * 获取安全日志的用户类型静态变量 可以实现与数字对应的命名 就可以解决“硬编码” 的这 方面的不适。
 *
 *
 *******************************************************************************/
public class UserType {

    /**
     * CA
     */
    public static final int INNERUSER = 0;
    /**
     * 统一认证
     */
    public static final int OUTERUSER = 1;
}
