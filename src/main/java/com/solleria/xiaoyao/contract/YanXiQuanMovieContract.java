/*
 * Holds empty Presenter and View interfaces that add nothing to BasePresenter or BaseView.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;

public class YanXiQuanMovieContract {
    public interface Presenter extends BasePresenter {

    }

    public interface View extends BaseView {

    }
}
