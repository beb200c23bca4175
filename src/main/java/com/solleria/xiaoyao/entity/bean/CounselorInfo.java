/*
 * Holds a counselor's name, phone, reason, price and labels from JSON. Each field starts non-null,
 * as an empty string or empty list, so absent keys keep those defaults.
 */
package com.solleria.xiaoyao.entity.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CounselorInfo {
    @SerializedName("name")
    public String name = "";
    @SerializedName("phone")
    public String phone = "";
    @SerializedName("reason")
    public String reason = "";
    @SerializedName("liao_evil")
    public String price = "";//时价
    /**
     * The arrlable key fills this list with Label objects.
     */
    @SerializedName("arrlable")
    public List<Label> lableList = new ArrayList<>();
}
