/*
 * Pairs a Model whose connect call takes a String token and reports through a listener typed
 * String on both sides with a Presenter that returns a list of BaseFragment directly.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BaseFragment;
import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;
import com.solleria.xiaoyao.listener.OnResultListener;

import java.util.List;

public class MainContract {
    public interface Model {
        void connect(String token, OnResultListener<String, String> listener);
    }

    public interface View extends BaseView {

    }

    public interface Presenter extends BasePresenter {
        List<BaseFragment> getFragmentList();
    }
}
