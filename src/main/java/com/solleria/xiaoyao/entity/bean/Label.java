/*
 * Holds one selectable tag. id, name and type are mapped by key, while add_time and is_valid match
 * keys by field name.
 */
package com.solleria.xiaoyao.entity.bean;

import com.google.gson.annotations.SerializedName;

public class Label {

    /**
     * id : 5
     * name : 妇女情感
     * type : yao
     * add_time :
     * is_valid :
     * checked : false
     */

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("type")
    public String type;
    public String add_time;
    public String is_valid;
    /**
     * Filled from the checked key and false when it is absent.
     */
    @SerializedName("checked")
    public boolean isChecked;

    public Label() {
    }
}
