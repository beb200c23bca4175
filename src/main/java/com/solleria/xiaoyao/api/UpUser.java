/*
 * Updates user profile fields by a form-encoded POST to the Login UpUser route. The reply is
 * parsed as a Result wrapping LoginInfo.
 */
package com.solleria.xiaoyao.api;

import com.solleria.xiaoyao.entity.bean.LoginInfo;
import com.solleria.xiaoyao.entity.bean.Result;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UpUser {

    /**
     * 更新用户信息
     */
    @FormUrlEncoded
    @POST("index.php/Login/UpUser")
    Observable<Result<LoginInfo>> updateUserInfo(@FieldMap Map<String, Object> params);

}
