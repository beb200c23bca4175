package com.solleria.xiaoyao.entity.bean;

/**
 * Holds only the order kind; the accepted values are listed below.
 */
public class LogisticOrder {
    /**
     * type : (string) park-->代发车  logistics-->代发件
     */
    public String type;
}
