/*
 * Holds one user search result. Every field starts as an empty string, so a key absent from the
 * JSON leaves "" rather than null.
 */
package com.solleria.xiaoyao.entity;

import com.google.gson.annotations.SerializedName;

public class SearchUser {
    @SerializedName("id")
    public String id = "";
    @SerializedName("user_pic")
    public String portraitUrl = "";
    @SerializedName("user_name")
    public String username = "";
    @SerializedName("user_sex")
    public String sex = "";
    @SerializedName("user_age")
    public String age = "";
}
