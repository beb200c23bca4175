/*
 * Holds one praise entry parsed from JSON. Gson maps keys such as add_time and user_pic onto the
 * renamed fields dateTime and portraitUrl.
 */
package com.solleria.xiaoyao.entity;

import com.google.gson.annotations.SerializedName;

public class PraiseList{


    @SerializedName("add_time")
    public String dateTime;
    @SerializedName("id")
    public String id;
    @SerializedName("image")
    public String image;
    @SerializedName("user_pic")
    public String portraitUrl;
    @SerializedName("text")
    public String text;
    @SerializedName("user_name")
    public String username;

}
