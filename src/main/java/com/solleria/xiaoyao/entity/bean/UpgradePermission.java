/*
 * Holds an order reference read from key id into orderId, with an integer type and price.
 */
package com.solleria.xiaoyao.entity.bean;

import com.google.gson.annotations.SerializedName;

public class UpgradePermission {
    @SerializedName("id")
    public String orderId;
    @SerializedName("type")
    public int type;
    @SerializedName("price")
    public int price;
}
