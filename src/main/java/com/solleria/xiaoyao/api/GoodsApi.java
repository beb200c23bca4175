/*
 * Fetches goods detail data by GET and leaves the reply untyped as Object.
 */
package com.solleria.xiaoyao.api;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface GoodsApi {

    @GET("index.php/Goods/goodsFirst")
    Observable<Object> getViewGoodDetailJs();

}
