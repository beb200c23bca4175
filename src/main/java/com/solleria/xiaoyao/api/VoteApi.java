/*
 * Posts vote-module forms for coupon generation, area update, project publishing and consult
 * charging. Each request starts only when its Observable is subscribed.
 */
package com.solleria.xiaoyao.api;

import com.solleria.xiaoyao.entity.bean.Result;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 投票API
 */
public interface VoteApi {

    /**
     * The reply's data is read as a single String, as it is for updateArea.
     */
    @FormUrlEncoded
    @POST("index.php/Vote/create")
    Observable<Result<String>> generateCoupon(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("index.php/Vote/index")
    Observable<Result<String>> updateArea(@FieldMap Map<String, Object> params);

    /**
     * This call and consultCharge return a raw Result, so only its status fields are typed.
     */
    @FormUrlEncoded
    @POST("index.php/vote/addmed")
    Observable<Result> publishProject(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("index.php/Vote/dacall")
    Observable<Result> consultCharge(@FieldMap Map<String, Object> params);

}
