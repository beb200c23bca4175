/*
 * Permission codes reuse numbers from the RESULT_ group, for example PERMISSION_CAMERA and
 * RESULT_PHOTO are both 1. They do not clash because Android returns permission replies and
 * activity results through separate callbacks.
 */
package com.solleria.xiaoyao.constant;

/**
 *Describe:存放requestCode、resultCode、permission
 */
public class CodeConstant {

    public static final int RESULT_PHOTO = 1;//相册
    public static final int RESULT_CAMERA = 2;//相机
    public static final int RESULT_CLIP = 3;//裁剪
    public static final int RESULT_VIDEO = 4;//视频
    public static final int RESULT_SHOOT_FACE = 4;//拍摄人脸
    public static final int RESULT_SHOOT_BODY = 5;//拍摄身材
    public static final int RESULT_BODY_ANALYZE = 6;//体态分析

    public static final int PERMISSION_CAMERA = 1;//相机权限
    public static final int PERMISSION_EXTERNAL_STORAGE = 2;//文件操作权限

    public static final int 微信支付取消 = -2;//微信支付取消
    public static final int 微信支付失败 = -1;//微信支付失败
    public static final int 微信支付成功 = 0;//微信支付成功
    /**
     * Codes 7 to 18 continue past the RESULT_ range of 1 to 6, so none of them matches a RESULT_
     * value.
     */
    public static final int 上传身份证 = 7;//用户上传身份证
    public static final int 上传从业证书 = 8;//用户上传医美从业证书
    public static final int 上传资质证书 = 9;//用户上传机构资质证书
    public static final int 支付 = 10;
    public static final int 优惠券链接 = 11;
    public static final int 扫码 = 12;
    public static final int 用户信息 = 13;
    public static final int 收货地址 = 14;
    public static final int 充值 = 15;
    public static final int 修改收货地址 = 16;
    public static final int 选择银行卡 = 17;
    public static final int 提现 = 18;


}
