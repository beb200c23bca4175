/*
 * The Presenter adds only doubleDownExitApp, which takes no arguments and returns nothing; the
 * View is empty.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;

public class WriteDataFinishContract {
    public interface Presenter extends BasePresenter {

        void doubleDownExitApp();


    }

    public interface View extends BaseView {

    }
}
