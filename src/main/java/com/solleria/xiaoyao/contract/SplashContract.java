/*
 * Presenter adds a single jump call that takes a long time value; View is empty.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;

public class SplashContract {
    public interface Presenter extends BasePresenter {
        void jump(long time);
    }

    public interface View extends BaseView {

    }
}
