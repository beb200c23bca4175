/*
 * Three distinct action codes numbered upward from 10.
 */
package com.solleria.xiaoyao.constant;

/**
 * 物流订单的操作类型
 */

public class LogisticConstant {
    public static final int 接单 = 10;
    public static final int 取消订单 = 11;
    public static final int 完成 = 12;

}
