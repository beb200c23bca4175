/*
 * Pairs an empty View and Presenter that add no methods to BaseView and BasePresenter.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;

public class CommonWebViewContract {

    public interface View extends BaseView {

    }

    public interface Presenter extends BasePresenter {

    }

}
