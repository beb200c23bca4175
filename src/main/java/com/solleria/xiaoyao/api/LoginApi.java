package com.solleria.xiaoyao.api;

import com.solleria.xiaoyao.entity.bean.GetVerifyCode;
import com.solleria.xiaoyao.entity.bean.Label;
import com.solleria.xiaoyao.entity.bean.LoginInfo;
import com.solleria.xiaoyao.entity.bean.Result;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 登录api
 *
 */
public interface LoginApi {

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("index.php/Login/sendSms")
    Observable<GetVerifyCode> getVerifyCode(@FieldMap Map<String, String> params);

    /**
     * 手机号登录
     */
    @FormUrlEncoded
    @POST("index.php/Login/doLogin")
    Observable<Result<LoginInfo>> login(@FieldMap Map<String, Object> params);


    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("index.php/Login/Users")
    Observable<Result<LoginInfo>> getUserInfo(@FieldMap Map<String, Object> params);

    /**
     * 获取兴趣标签列表
     *
     */
    @POST("index.php/Login/hobbylist")
    Observable<Result<List<Label>>> getInterestedLabelList();

    /**
     * 添加用户喜欢的标签
     */
    @FormUrlEncoded
    @POST("index.php/Login/Userhobby")
    Observable<Result> addInterestedLabelList(@FieldMap Map<String, String> params);

    /**
     * 添加用户推荐码
     */
    @FormUrlEncoded
    @POST("index.php/Login/the_code")
    Observable<Result> addReferralCode(@FieldMap Map<String, Object> params);

    /**
     * 更新用户信息
     */
    @FormUrlEncoded
    @POST("index.php/Login/UpUser")
    Single<Result> updateBodyData(@FieldMap Map<String, Object> params);

    /**
     * 获取联系电话
     */
    @GET("index.php/Login/lianxi")
    Observable<Result<String>> getContactPhone();

}
