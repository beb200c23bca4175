/*
 * Holds the reply to a verification-code request. Its data class declares no fields, so whatever
 * data contains is discarded.
 */
package com.solleria.xiaoyao.entity.bean;

public class GetVerifyCode {

    /**
     * status : 0
     * data : {}
     * msg : 验证码已经发送，请注意查收！
     */

    public int status;
    public Data data;
    public String msg;

    public static class Data {
    }
}
