/*
 * Holds the full delivery order: the summary's keys plus ordernumber and goodslist. Unlike the
 * summary, the coordinates are primitive double, so an absent key reads as 0.0 rather than null.
 */
package com.solleria.xiaoyao.entity.bean;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class LogisticDetail {
    @SerializedName("order_id")
    public String orderId;
    @SerializedName("ordernumber")
    public String orderNumber;
    @SerializedName("single")
    public BigDecimal orderPrice;
    @SerializedName("accumulated")
    public BigDecimal orderTotalPrice;
    /**
     * Each goods item is a flat map from string key to string value, so nested JSON values inside
     * an item will not fit.
     */
    @SerializedName("goodslist")
    public List<Map<String, String>> goodslist;
    @SerializedName("useraddress")
    public String sendAddress;
    @SerializedName("userlat")
    public double sendAddressLat;
    @SerializedName("userlon")
    public double sendAddressLon;
    @SerializedName("songaddress")
    public String receiveAddress;
    @SerializedName("songlat")
    public double receiveAddressLat;
    @SerializedName("songlon")
    public double receiveAddressLon;
    @SerializedName("songphone")
    public String receivePhone;
}
