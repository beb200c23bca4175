/*
 * Holds a signed-in user's profile as public fields with no annotations, so a reflection mapper
 * such as Gson matches JSON keys by these exact names, like user_name. Most values are strings,
 * but is_new is a boolean and is_hobby is an int.
 */
package com.solleria.xiaoyao.entity.bean;

public class LoginInfo {
    public String id;
    public String city;
    public String user_name;
    public String sign;
    public String the_code;
    public String user_pic;
    public String user_yao;
    public String user_evil;
    public String user_price;
    public String user_feteday;
    public String wx_openid;
    public String sing_openid;
    public String qq_openid;
    public String user_sex;
    public String user_weight;
    public String user_high;
    public String user_recommend;
    public String user_recomposter;
    public String is_valid;
    public String add_time;
    public boolean is_new;
    public String user_type;
    public String hobby;
    public int is_hobby;
    public String user_phone;

    /**
     * These counts arrive as strings and must be parsed before any arithmetic.
     */
    public String fans;     //粉丝
    public String praise;   //获赞
    public String focus;    //关注人数

}
