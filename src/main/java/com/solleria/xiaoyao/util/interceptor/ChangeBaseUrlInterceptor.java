/*
 * Reads an optional "baseUrl" header from each outgoing request, then passes the request on
 * unchanged down the OkHttp chain.
 */
package com.solleria.xiaoyao.util.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ChangeBaseUrlInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String baseUrl = request.header("baseUrl");
        // isEmpty covers both a missing header (null) and an empty one, and switching on a null
        // String would throw.
        if (!TextUtils.isEmpty(baseUrl)) {
            switch (baseUrl) {
                case "http://api-cn.ronghub.com/":
                default:
                    break;
            }
        }
        return chain.proceed(request);
    }
}
