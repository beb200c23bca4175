/*
 * Logs the fields of outgoing form requests and the body of every response, then returns the
 * response as received. For a FormBody it joins each field's encoded and decoded name and value
 * into one line, and logs that with the content type. Other body types are not logged. After the
 * call proceeds, the whole response body is buffered and a copy is logged as UTF-8.
 */
package com.solleria.xiaoyao.util.interceptor;

import com.solleria.xiaoyao.util.LogUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 自定义请求日志拦截器
 */
public class CustomInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody requestBody = request.body();

        if (requestBody instanceof FormBody) {
            FormBody formBody = (FormBody) requestBody;
            StringBuilder bodyString = new StringBuilder();
            for (int i = 0; i < formBody.size(); i++) {
                bodyString.append(" encodeName: " + formBody.encodedName(i) + "  encodeValue: " + formBody.encodedValue(i) + "  name: " + formBody.name(i) + "  value: " + formBody.value(i));
            }
            LogUtil.logE("网络拦截", "FormBody请求数据类型: " + formBody.contentType());
            LogUtil.logE("网络拦截", "FormBody请求体内容: " + bodyString.toString());
        } else if (requestBody instanceof MultipartBody) {
            MultipartBody multipartBody = (MultipartBody) requestBody;
        }

        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        BufferedSource source = body.source();
        // Asking for Long.MAX_VALUE bytes makes the source read the entire body into its buffer.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.getBuffer();
        // Reading a clone leaves the buffered bytes in place, so the caller still receives the
        // full body.
        LogUtil.logE("网络拦截", "响应Body: " + buffer.clone().readString(Charset.forName("UTF-8")));
        return response;
    }

}
