/*
 * Holds a status and a message, both as private strings.
 */
package com.solleria.xiaoyao.entity.bean;

public class YvEBean{

    private String status;
    private String msg;
}
