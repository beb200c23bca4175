/*
 * Holds a token reply: an int code plus token and userId strings, with code 0 when the key is
 * absent.
 */
package com.solleria.xiaoyao.entity.bean;

import com.google.gson.annotations.SerializedName;

public class Token {


    /**
     * code : 200
     * token : <token>
     * userId : <user id>
     */

    @SerializedName("code")
    public int code;
    @SerializedName("token")
    public String token;
    @SerializedName("userId")
    public String userId;
}
