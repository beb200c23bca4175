/*
 * Gson maps each lowercase JSON key to a field. package is a Java keyword, so its value lives in
 * packageValue, and every value, timestamp included, stays a string.
 */
package com.solleria.xiaoyao.entity.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The prepay fields of an order that go into WeChat's PayReq.
 */
public class OrderInfo {
    @SerializedName("appid")
    public String appId;
    @SerializedName("partnerid")
    public String partnerId;
    @SerializedName("prepayid")
    public String prepayId;
    @SerializedName("package")
    public String packageValue;
    @SerializedName("noncestr")
    public String nonceStr;
    @SerializedName("timestamp")
    public String timestamp;
    @SerializedName("sign")
    public String sign;
}
