/*
 * Holds the values returned for a video upload (auth, address, video id and request id), read from
 * lowercase keys.
 */
package com.solleria.xiaoyao.entity.bean;

import com.google.gson.annotations.SerializedName;

public class NetworkVideo {
    @SerializedName("uploadauth")
    public String uploadAuth;
    @SerializedName("uploadaddress")
    public String uploadAddress;
    @SerializedName("videoid")
    public String videoId;
    @SerializedName("requestid")
    public String requestId;
}
