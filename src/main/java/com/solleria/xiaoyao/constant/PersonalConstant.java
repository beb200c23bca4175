/*
 * Integer codes for entries in the personal area, with each run headed by a comment naming its
 * group.
 */
package com.solleria.xiaoyao.constant;

public class PersonalConstant {


    //等级
    public static final int 升级权限 = 2;
    public static final int 分享 = 8;
    public static final int 用户指南 = 9;
    public static final int 英雄榜 = 10;
    public static final int 处理来询 = 11;
    public static final int BSTC = 12;
    public static final int 我的经纪人 = 13;
    public static final int 核销 = 14;
    public static final int 围度监测 = 15;
    public static final int 美丽蜕变 = 16;
    public static final int 修改资料 = 17;


    //账单
    public static final int 账单 = 1;
    //待付款；待发货；待收货；已完成；评价
    public static final int 待付款 = 1;
    public static final int 待发货 = 2;
    public static final int 待收货 = 3;
    public static final int 已完成 = 4;
    public static final int 待评价 = 5;
    //已购
    public static final int 尊享券 = 5;
    public static final int 展页 = 6;
    //收藏
    public static final int 聊天记录 = 7;
    //收货地址
    public static final int 收货地址 = 3;
    public static final int 随手拍 = 4;

}
