/*
 * Holds a delivery order summary. BigDecimal keeps the single and accumulated prices exact, and
 * the coordinates use boxed Double so a missing key leaves null instead of 0.0.
 */
package com.solleria.xiaoyao.entity.bean;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class Logistic {
    @SerializedName("order_id")
    public String orderId;
    @SerializedName("single")
    public BigDecimal orderPrice;
    @SerializedName("accumulated")
    public BigDecimal orderTotalPrice;
    @SerializedName("useraddress")
    public String sendAddress;
    @SerializedName("songaddress")
    public String receiveAddress;
    @SerializedName("userlat")
    public Double sendLat;
    @SerializedName("userlon")
    public Double sendLon;
    @SerializedName("songlat")
    public Double receiveLat;
    @SerializedName("songlon")
    public Double receiveLon;
    @SerializedName("songphone")
    public String receivePhone;
    /**
     * Distance arrives as a string, so it must be parsed before any numeric use.
     */
    @SerializedName("distance")
    public String distance;
}
