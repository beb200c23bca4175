/*
 * Holds one friend entry from JSON, with add_time mapped to dateTime and user_pic to portrait.
 */
package com.solleria.xiaoyao.entity.bean;

import com.google.gson.annotations.SerializedName;

public class CloseFriend {

    @SerializedName("add_time")
    public String dateTime;
    @SerializedName("id")
    public String id;
    @SerializedName("user_pic")
    public String portrait;
    @SerializedName("user_name")
    public String username;

}
