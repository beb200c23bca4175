/*
 * Requests the counselor label list by a POST with no body and parses the reply as a list of
 * Label.
 */
package com.solleria.xiaoyao.api;

import com.solleria.xiaoyao.entity.bean.Label;
import com.solleria.xiaoyao.entity.bean.Result;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.POST;

public interface IndexApi {

    /**
     * 获取咨询师标签列表
     */
    @POST("index.php/Index/intlist")
    Observable<Result<List<Label>>> getCounselorLabelList();

}
