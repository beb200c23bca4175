package com.solleria.xiaoyao.constant;

/**
 *Describe:存放常用的常量
 */
public class CommonConstant {

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";


    //用户等级(1普通2经纪人3医美颜问，4小妖)
    public static final int 普通会员 = 1;//普通会员
    public static final int 经纪人 = 2;//经纪人
    public static final int 医美顾问 = 3;//医美顾问
    public static final int 小妖 = 4;//小妖
    /**
     * Levels 5 and 6 are not listed in the level comment above.
     */
    public static final int 合伙人 = 5;//合伙人
    public static final int 高级合伙人 = 6;//高级合伙人


    //媒体文件的类型
    public static final int 图片 = 1;
    public static final int 视频 = 2;
    //账户类型（1账户余额）
    public static final int 账户余额 = 1;




    //支付方式(0微信，2支付宝)
    public static final int 微信 = 0;
    /**
     * Alipay is 2, so value 1 is unused in this payment group.
     */
    public static final int 支付宝 = 2;

    //通用常量
    public static final int CLICK = 1;//点击
    /**
     * Item event codes run from 1 to 6 across CLICK, LONG_CLICK and the actions below.
     */
    public static final int LONG_CLICK = 2;//长按


    public static final int VIEW_ORIGINAL_IMAGE = 3;//查看原图
    public static final int REMOVE = 4;//删除
    public static final int ADD = 5;//添加
    public static final int CHOOSE = 6;//选择
}
