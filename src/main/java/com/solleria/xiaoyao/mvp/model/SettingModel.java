/*
 * Fetches the contact phone through LoginApi and runs the request on the RxJava IO scheduler. It
 * reports to the OnResultListener on the Android main thread. On failure it first writes the
 * exception's stack trace to error.txt in DirectoryConstant.PERSONAL_CACHE, then notifies the
 * listener.
 */
package com.solleria.xiaoyao.mvp.model;

import com.solleria.xiaoyao.api.LoginApi;
import com.solleria.xiaoyao.constant.DirectoryConstant;
import com.solleria.xiaoyao.contract.SettingContract;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.util.RetrofitUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

public class SettingModel implements SettingContract.Model {

    private SettingContract.Presenter mPresenter;
    private LoginApi mLoginApi;

    public SettingModel(SettingContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
        mLoginApi = RetrofitUtil.getInstance().create(LoginApi.class);
    }

    /**
     * 获取联系方式
     */
    @Override
    public void getContactPhone(final OnResultListener<Result<String>, String> listener) {
        mLoginApi.getContactPhone()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<String> result) {
                        // The Result carries the phone as its String payload and is forwarded
                        // unchecked.
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // FileWriter opens this file without append, so each failure replaces
                            // the trace left by the previous one.
                            File file = new File(DirectoryConstant.PERSONAL_CACHE, "error.txt");
                            Writer writer = new FileWriter(file);
                            e.printStackTrace(new PrintWriter(writer));
                            writer.close();
                            e.printStackTrace();
                        } catch (IOException e1) {
                            // If the file cannot be opened or written, the IOException is only
                            // printed and the failure path carries on.
                            e1.printStackTrace();
                        }
                        // The listener is notified after the logging attempt, whether or not the
                        // file write worked, so the caller still hears about the failure.
                        listener.onFailure("获取联系方式失败！", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
