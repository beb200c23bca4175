package com.solleria.xiaoyao.api;

import com.solleria.xiaoyao.entity.bean.Result;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Submits user feedback as form-encoded POST fields and emits a raw Result, whose data type is
 * left unparameterized.
 */
public interface OpinionApi {

    /**
     * 提交反馈
     */
    @FormUrlEncoded
    @POST("index.php/Index/Opinion")
    Observable<Result> submitFeedback(@FieldMap Map<String, Object> params);

}
