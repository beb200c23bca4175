/*
 * Holds four integer amounts read from the keys hehuo, jingji, yimei and yao; absent keys read as
 * 0.
 */
package com.solleria.xiaoyao.entity.bean;

import com.google.gson.annotations.SerializedName;

public class PayAmount {
    @SerializedName("hehuo")
    public int hehuoren;
    @SerializedName("jingji")
    public int jingji;
    @SerializedName("yimei")
    public int yimei;
    @SerializedName("yao")
    public int xiaoyao;
}
