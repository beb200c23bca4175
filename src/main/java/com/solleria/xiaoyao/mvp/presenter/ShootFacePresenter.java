/*
 * Uploads a face image and handles the double-press exit. The upload reads "id" and "image" from
 * params and calls HomeApi.uploadBodyImage on the IO scheduler. Results are delivered on the main
 * thread, and on status 1 the "whid" value from the response map goes to the listener. For exit, a
 * first press shows a toast and arms mExitApp for two seconds, and a second press inside that
 * window closes every activity and kills the process.
 */
package com.solleria.xiaoyao.mvp.presenter;

import android.os.Handler;

import com.solleria.xiaoyao.api.HomeApi;
import com.solleria.xiaoyao.contract.ShootFaceContract;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.util.ActivityManager;
import com.solleria.xiaoyao.util.RetrofitUtil;
import com.solleria.xiaoyao.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class ShootFacePresenter implements ShootFaceContract.Presenter {

    private ShootFaceContract.View mView;
    /**
     * True only during the two seconds after a first exit press.
     */
    private boolean mExitApp;
    private HomeApi mHomeApi;

    public ShootFacePresenter(final ShootFaceContract.View view) {
        mView = view;

        mHomeApi = RetrofitUtil.getInstance().create(HomeApi.class);
    }

    @Override
    public void uploadFaceImage(final Map<String, Object> params, final OnResultListener<String, String> listener) {

        // Both values must be Strings or the cast throws ClassCastException; a missing key gives
        // null.
        String id = (String) params.get("id");
        String image = (String) params.get("image");
        mHomeApi.uploadBodyImage(id, image)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<Map<String, String>>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Result<Map<String, String>> result) {
                        if (result.status == 1) {
                            // On status 1 result.data must be non-null; if the map lacks "whid",
                            // null is passed as the success value.
                            listener.onSuccess(result.data.get("whid"));
                        } else {
                            listener.onFailure("上传失败", null);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Network and parsing errors all become the same fixed message, with the
                        // throwable kept for logging.
                        listener.onFailure("上传失败", throwable);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void doubleDownExitApp() {
        if (mExitApp) {
            ActivityManager.closeAll();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            ToastUtil.showToast("再按一次退出应用");
            mExitApp = true;
            // A no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one, such as the main thread; after 2000 ms the flag is cleared and
            // a single press no longer exits.
            new Handler().postDelayed(() -> mExitApp = false, 2000);
        }
    }
}
