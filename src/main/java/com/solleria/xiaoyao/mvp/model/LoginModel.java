/*
 * Handles the login screen's server calls. Login and verification-code requests go through the
 * LoginApi Retrofit service with RxJava. The RongCloud token request is built by hand with OkHttp
 * because it needs signed headers. Every path ends by calling the caller's listener on the Android
 * main thread: the Rx calls get there through observeOn, and the OkHttp call gets there by posting
 * to a main-looper Handler, so callers can update UI directly. The only stored state is the
 * presenter and the service proxy set in the constructor; getToken builds a new client, nonce,
 * timestamp and signature on every call.
 */
package com.solleria.xiaoyao.mvp.model;

import android.os.Handler;
import android.os.Looper;

import com.solleria.xiaoyao.api.LoginApi;
import com.solleria.xiaoyao.constant.URLConstant;
import com.solleria.xiaoyao.contract.LoginContract;
import com.solleria.xiaoyao.entity.bean.GetVerifyCode;
import com.solleria.xiaoyao.entity.bean.LoginInfo;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.entity.bean.Token;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.util.JsonUtils;
import com.solleria.xiaoyao.util.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @ClassName LoginModel.java
 * @Description 登录页 Model 接口
 */

public class LoginModel implements LoginContract.Model {

    private LoginContract.Presenter mPresenter;

    private LoginApi mLoginApi;

    public LoginModel(LoginContract.Presenter presenter) {
        this.mPresenter = presenter;
        // This proxy is created once from the shared Retrofit instance and is reused by login and
        // getVerifyCode; getToken does not use it.
        mLoginApi = RetrofitUtil.getInstance().create(LoginApi.class);
    }

    @Override
    public void login(Map<String, Object> params, OnResultListener<Result<LoginInfo>, String> listener) {
        // The params map goes to the API unchanged, and the Result<LoginInfo> is forwarded as-is
        // without checking its contents.
        mLoginApi.login(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<LoginInfo>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Result<LoginInfo> result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        listener.onFailure("登录失败！", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds a signed form POST on a new OkHttp client that waits up to 9 seconds to connect and
     * 10 seconds per read, then sends it asynchronously. The method returns before the server
     * answers. The listener later receives either the deserialized Token or the IOException.
     */
    @Override
    public void getToken(Map<String, Object> params, OnResultListener<Token, String> listener) {

        //创建okHttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(9, TimeUnit.SECONDS)
                .build();

        // The nonce is a uniformly drawn integer from 0 to 1000 inclusive, for example "437". It
        // is both hashed and sent as a header, so the same string must be used in both places.
        String nonce = String.valueOf(new SecureRandom().nextInt(1001));
        // The timestamp is milliseconds since the epoch as decimal text. Like the nonce, it goes
        // into both the signed string and the Timestamp header.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The signature keeps this initial value if the digest step throws, and the request is
        // still sent with it.
        String signature = "";

        // 签名 = SHA1(AppSecret + Nonce + Timestamp) 的十六进制串
        try {
            // Exceptions from this block are caught below and only printed, so control always goes
            // on to build and send the request.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");

            // Secret, nonce and timestamp are joined with no separators and encoded with the
            // platform default charset before hashing. Changing their order or adding separators
            // changes the signature.
            messageDigest.update(("YOUR_RONG_APP_SECRET" + nonce + timestamp).getBytes());

            // SHA-1 yields 20 bytes, which byte2hex turns into 40 lowercase hex characters.
            signature = byte2hex(messageDigest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String server = System.getProperty("xiaoyao.server");
        // When the JVM system property is set, it replaces the constant base URL. The token path
        // is appended either way, so the property must hold only the base part.
        String urlRongCloudCreateToken = (server != null ? server : URLConstant.RONG_SERVICE_BASE_URL) + URLConstant.RONG_GET_TOKEN;

        // The Nonce and Timestamp headers repeat the exact strings that were hashed, and the
        // App-Key string is the same on every request.
        Headers.Builder headers = new Headers.Builder()
                .add("App-Key", "YOUR_RONG_APP_KEY")
                .add("Nonce", nonce)
                .add("Timestamp", timestamp)
                .add("Signature", signature);

        // Each of the three keys must map to a String, since the casts throw ClassCastException
        // for any other type.
        FormBody.Builder formBody = new FormBody.Builder()
                .add("userId", (String) params.get("userId"))
                .add("name", (String) params.get("name"))
                .add("portraitUri", (String) params.get("portraitUri"));

        Request mRequest = new Request.Builder()
                .headers(headers.build())
                .post(formBody.build())
                .url(urlRongCloudCreateToken)
                .build();
        Call mCall = mOkHttpClient.newCall(mRequest);
        // enqueue runs the call on OkHttp's own threads and returns at once, so the callbacks
        // below do not start on the main thread.
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Posting to a Handler on the main looper runs the failure callback on the UI
                // thread, matching the Rx methods' observeOn(mainThread).
                new Handler(Looper.getMainLooper()).post(() -> {
                    // request fail callback
                    listener.onFailure("获取Token失败", e);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and parsed on the OkHttp thread before posting, so only the
                // finished Token crosses to the main thread. OkHttp calls onResponse for any HTTP
                // status, so an error response is also parsed as a Token.
                Token token = JsonUtils.deserialize(response.body().string(), Token.class);
                new Handler(Looper.getMainLooper()).post(() -> {
                    // request success callback
                    listener.onSuccess(token);
                });
            }
        });
    }

    /**
     * Writes two lowercase hex digits per byte, so the output is always twice as long as the
     * input. Masking with 0xFF turns a negative byte such as -1 into 255, giving "ff". A one-digit
     * result such as "a" for 10 gets a leading zero, giving "0a".
     */
    private String byte2hex(byte[] bytes) {
        StringBuilder sign = new StringBuilder();
        for (byte aByte : bytes) {
            String hex = Integer.toHexString(aByte & 0xFF);
            if (hex.length() == 1) {
                sign.append("0").append(hex);
            } else {
                sign.append(hex);
            }
        }

        return sign.toString();
    }

    @Override
    public void getVerifyCode(String phone, OnResultListener<GetVerifyCode, String> listener) {
        // The phone number is wrapped in a one-entry map for the API. The response arrives as a
        // GetVerifyCode object itself rather than inside a Result, and it is forwarded unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        mLoginApi.getVerifyCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetVerifyCode>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull GetVerifyCode result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        listener.onFailure("获取验证码失败！", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
