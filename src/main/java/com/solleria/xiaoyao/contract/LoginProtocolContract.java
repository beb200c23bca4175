/*
 * Empty View and Presenter pair that adds nothing to the base context and subscription hooks.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;

public class LoginProtocolContract {

    public interface View extends BaseView {
    }

    public interface Presenter extends BasePresenter {

    }

}
