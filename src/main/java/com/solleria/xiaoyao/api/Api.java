/*
 * Declares the shared Retrofit endpoints for a sensitive-word check, comments and comment lists,
 * user search, like lists, the upgrade payment amount, logistics orders and their details, order
 * actions and short-video publishing. Every method except getPayAmount posts its params map as
 * form-encoded fields. getPayAmount is a bare GET with no arguments. Four methods return Single
 * and the rest return Observable. With the RxJava call adapter, no request is sent until the
 * returned stream is subscribed. Each call starts a new request.
 */
package com.solleria.xiaoyao.api;

import com.solleria.xiaoyao.entity.PraiseList;
import com.solleria.xiaoyao.entity.SearchUser;
import com.solleria.xiaoyao.entity.bean.Logistic;
import com.solleria.xiaoyao.entity.bean.LogisticDetail;
import com.solleria.xiaoyao.entity.bean.PayAmount;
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
 * 公用api
 *
 */
public interface Api {

    /**
     * A Single emits exactly one parsed Result or one error, so a caller handles both outcomes in
     * one subscriber. The reply here is read as a list of SearchUser.
     */
    @FormUrlEncoded
    @POST("index.php/Api/forbidden")
    Single<Result<List<SearchUser>>> checkSensitiveWord(@FieldMap Map<String, Object> params);

    /**
     * 评论
     */
    @FormUrlEncoded
    @POST("index.php/Api/Userping")
    Observable<Result> comment(@FieldMap Map<String, Object> params);

    /**
     * 评论列表
     */
    @FormUrlEncoded
    @POST("index.php/Api/UserpingList")
    Single<Result<List<PraiseList>>> getCommentList(@FieldMap Map<String, Object> params);

    /**
     * 用户列表
     */
    @FormUrlEncoded
    @POST("index.php/Api/souUser")
    Single<Result<List<SearchUser>>> getSearchList(@FieldMap Map<String, Object> params);


    /**
     * 获取点赞列表
     */
    @FormUrlEncoded
    @POST("index.php/Api/Userzan")
    Single<Result<List<PraiseList>>> getPraiseList(@FieldMap Map<String, Object> params);

    /**
     * 升级支付金额
     */
    @GET("index.php/Api/Userupgrade")
    Observable<Result<PayAmount>> getPayAmount();

    /**
     * 物流
     */
    @FormUrlEncoded
    @POST("index.php/Api/yaoOrder")
    Observable<Result<List<Logistic>>> getLogisticList(@FieldMap Map<String, Object> params);

    /**
     * 物流详情
     */
    @FormUrlEncoded
    @POST("index.php/Api/yaoDetail")
    Observable<Result<LogisticDetail>> orderDetail(@FieldMap Map<String, Object> params);

    /**
     * 订单操作
     */
    @FormUrlEncoded
    @POST("index.php/Api/yaoSong")
    Observable<Result> orderOperate(@FieldMap Map<String, Object> params);

    /**
     * 发布视频
     */
    @FormUrlEncoded
    @POST("index.php/Ali/up_duanvideo")
    Observable<Result> publishVideo(@FieldMap Map<String, Object> params);

}
