/*
 * Gson fills the four public string fields from the JSON keys named in SerializedName; the id and
 * the card number both stay text.
 */
package com.solleria.xiaoyao.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A bank card of the user, as index.php/user/Userbank answers it and the balance page hands it on.
 */
public class BankCard {
    @SerializedName("id")
    public String id;
    @SerializedName("bank_icon")
    public String bankIconUrl;
    @SerializedName("bank_name")
    public String bankName;
    @SerializedName("bank_num")
    public String bankCardNum;
}
