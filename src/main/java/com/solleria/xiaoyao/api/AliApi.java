/*
 * Declares one Retrofit endpoint that posts form fields to the Ali video route and emits the reply
 * parsed as a NetworkVideo result.
 */
package com.solleria.xiaoyao.api;

import com.solleria.xiaoyao.entity.bean.NetworkVideo;
import com.solleria.xiaoyao.entity.bean.Result;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AliApi {

    /**
     * Each params entry becomes one form-encoded field of the request body.
     */
    @FormUrlEncoded
    @POST("index.php/Ali/video")
    Observable<Result<NetworkVideo>> getNetworkVideo(@FieldMap Map<String, Object> params);

}
