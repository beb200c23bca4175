/*
 * Holds empty Presenter and View interfaces; neither adds methods to its base type.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;

public class MyYbContract {
    public interface Presenter extends BasePresenter {

    }

    public interface View extends BaseView {
    }
}
