/*
 * Builds one Retrofit lazily on the first getInstance and hands out service proxies from it. Every
 * request passes through the two interceptors, in the order they were added, before it reaches the
 * network.
 */
package com.solleria.xiaoyao.util;

import android.text.TextUtils;

import com.solleria.xiaoyao.constant.URLConstant;
import com.solleria.xiaoyao.util.interceptor.ChangeBaseUrlInterceptor;
import com.solleria.xiaoyao.util.interceptor.CustomInterceptor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit of the company server's api interfaces: Gson bodies, RxJava 2 calls. The system
 * property "xiaoyao.server", when set, names the server's root URL (with a trailing slash) in
 * place of URLConstant.COMPANY_SERVICE_BASE_URL.
 */
public class RetrofitUtil {

    private static RetrofitUtil sInstance;
    private final Retrofit mRetrofit;

    private RetrofitUtil() {
        // The property is read once, in the constructor, so setting it after the first getInstance
        // has no effect.
        String server = System.getProperty("xiaoyao.server");
        // Application interceptors run in the order added, so ChangeBaseUrlInterceptor sees each
        // request before CustomInterceptor.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ChangeBaseUrlInterceptor())
                .addInterceptor(new CustomInterceptor())
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(TextUtils.isEmpty(server) ? URLConstant.COMPANY_SERVICE_BASE_URL : server)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized RetrofitUtil getInstance() {
        if (sInstance == null) {
            sInstance = new RetrofitUtil();
        }
        return sInstance;
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }
}
