/*
 * Declares submit and getNetworkVideo at presenter and model level with the same parameter maps.
 * In each pair the model answers with a Result wrapper, raw for submit and Result<NetworkVideo>
 * for the video. The presenter's caller gets an Object or a bare NetworkVideo, so a presenter
 * implementation unwraps each reply.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;
import com.solleria.xiaoyao.entity.bean.NetworkVideo;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;

import java.util.Map;

public class InstashotMediaContract {

    public interface View extends BaseView {
    }

    public interface Presenter extends BasePresenter {

        void submit(Map<String, Object> params, OnResultListener<Object,String> onResultListener);

        void getNetworkVideo(Map<String,Object> params, OnResultListener<NetworkVideo,String> onResultListener);

    }

    public interface Model {

        void submit(Map<String, Object> params, OnResultListener<Result,String> onResultListener);

        void getNetworkVideo(Map<String,Object> params, OnResultListener<Result<NetworkVideo>,String> onResultListener);

    }
}
