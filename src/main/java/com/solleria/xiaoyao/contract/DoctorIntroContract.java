/*
 * Pairs an empty View and Presenter, neither adding a method to BaseView or BasePresenter.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;

/**
 * Describe: 专家介绍
 */

public class DoctorIntroContract {
    public interface View extends BaseView {
    }

    public interface Presenter extends BasePresenter {

    }

}
