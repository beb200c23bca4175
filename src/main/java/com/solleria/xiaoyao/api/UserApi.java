package com.solleria.xiaoyao.api;

import com.solleria.xiaoyao.entity.BankCard;
import com.solleria.xiaoyao.entity.bean.CloseFriend;
import com.solleria.xiaoyao.entity.bean.CounselorInfo;
import com.solleria.xiaoyao.entity.bean.OrderInfo;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.entity.bean.UpgradePermission;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 我的模块api
 *
 */
public interface UserApi {

    /**
     * 获取用户余额信息
     */
    @GET("index.php/user/userTop")
    Observable<Result<Map<String, String>>> getBalance(@QueryMap Map<String, Object> params);

    /**
     * 银行卡列表
     */
    @FormUrlEncoded
    @POST("index.php/user/Userbank")
    Observable<Result<List<BankCard>>> getBankCardList(@FieldMap Map<String, Object> params);

    /**
     * 添加银行卡
     */
    @FormUrlEncoded
    @POST("index.php/user/Userbankadd")
    Observable<Result<BankCard>> addBankCard(@FieldMap Map<String, Object> params);

    /**
     * 移除银行卡
     */
    @FormUrlEncoded
    @POST("index.php/user/Userbankdel")
    Observable<Result> removeBankCard(@FieldMap Map<String, Object> params);

    /**
     * 亲密圈列表
     */
    @FormUrlEncoded
    @POST("index.php/user/store")
    Observable<Result<List<CloseFriend>>> getCloseFriendList(@FieldMap Map<String, Object> params);

    /**
     * 全部好友列表
     */
    @FormUrlEncoded
    @POST("index.php/Api/Myfriend")
    Observable<Result<List<CloseFriend>>> getFriendList(@FieldMap Map<String, Object> params);

    /**
     * 提现
     */
    @FormUrlEncoded
    @POST("index.php/user/userTops")
    Observable<Result> withdraw(@FieldMap Map<String, Object> params);

    /**
     * 充值
     */
    @FormUrlEncoded
    @POST("index.php/user/userTop")
    Observable<Result<OrderInfo>> recharge(@FieldMap Map<String, Object> params);

    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("index.php/User/Qxorder")
    Observable<Result> cancelOrder(@FieldMap Map<String, Object> params);

    /**
     * 删除商品
     */
    @FormUrlEncoded
    @POST("index.php/User/paydel")
    Observable<Result> removeGoods(@FieldMap Map<String, Object> params);

    /**
     * 删除地址
     */
    @FormUrlEncoded
    @POST("index.php/User/Adddel")
    Observable<Result> removeAddress(@FieldMap Map<String, Object> params);

    /**
     * 咨询付订单
     */
    @FormUrlEncoded
    @POST("index.php/User/Orderup")
    Observable<Result<Object>> orderPay(@FieldMap Map<String, Object> params);

    /**
     * 获取用户购买相关产品信息
     */
    @FormUrlEncoded
    @POST("index.php/user/Userpayrole")
    Observable<Result<OrderInfo>> getOrderInfo(@FieldMap Map<String, Object> params);

    /**
     * 获取用户购买相关产品信息
     */
    @FormUrlEncoded
    @POST("index.php/user/Userpayrole")
    Observable<Result<String>> getOrderInfoyve(@FieldMap Map<String, Object> params);

    /**
     * 取消咨询
     */
    @FormUrlEncoded
    @POST("index.php/user/zxqcancel")
    Observable<Result> checkQRCode(@FieldMap Map<String, Object> params);

    /**
     * 发起咨询
     */
    @FormUrlEncoded
    @POST("index.php/vote/dacall")
    Observable<Result> getZiXun(@FieldMap Map<String, Object> params);

    /**
     * 获取咨询师信息
     */
    @FormUrlEncoded
    @POST("index.php/User/yiUserDetail")
    Single<Result<CounselorInfo>> getCounselorInfo(@FieldMap Map<String, Object> params);

    /**
     * 更改咨询师信息
     */
    @FormUrlEncoded
    @POST("index.php/User/yiUser")
    Single<Result> updateCounselorInfo(@FieldMap Map<String, Object> params);

    /**
     * 升级
     */
    @FormUrlEncoded
    @POST("index.php/user/Upgrade")
    Observable<Result<UpgradePermission>> upgrade(@FieldMap Map<String, Object> params);
}
