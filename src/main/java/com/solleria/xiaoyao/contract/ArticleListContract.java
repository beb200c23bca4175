/*
 * Empty View and Presenter pair with no methods beyond context, subscribe and unSubscribe.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;

public class ArticleListContract {

    public interface View extends BaseView {
    }

    public interface Presenter extends BasePresenter {
    }

}
