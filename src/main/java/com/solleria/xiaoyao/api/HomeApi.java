/*
 * Uploads a user's body photo and face photo as form-encoded POSTs to the Home routes. Each call
 * returns an RxJava Observable that sends its request only when subscribed.
 */
package com.solleria.xiaoyao.api;

import com.solleria.xiaoyao.entity.bean.Result;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * bodyImage is typed Object, so Retrofit sends its string conversion as the image field beside id.
 */
public interface HomeApi {

    /**
     * 上传照片
     *
     * @param bodyImage 身体照
     */
    @FormUrlEncoded
    @POST("index.php/Home/the_day")
    Observable<Result<Map<String, String>>> uploadBodyImage(@Field("id") String id,
                                                            @Field("image") Object bodyImage);

    /**
     * 上传面部照片
     */
    @FormUrlEncoded
    @POST("index.php/Home/Aicompound")
    Observable<Result> uploadFaceImage(@FieldMap Map<String, Object> params);

}
