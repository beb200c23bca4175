/*
 * Declares an upgrade request and a label request. The Model delivers labels as a single flat list
 * inside Result, while the Presenter's listener receives a list of lists, so the Presenter side
 * turns one list into a nested one.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;
import com.solleria.xiaoyao.entity.bean.Label;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.entity.bean.UpgradePermission;
import com.solleria.xiaoyao.listener.OnResultListener;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class UpgradePermissionCounselorContract {
    public interface Model {
        void upgrade(Map<String, Object> params, OnResultListener<Result<UpgradePermission>, String> listener);

        void getLabelList(OnResultListener<Result<List<Label>>, String> listener);
    }

    public interface View extends BaseView {

    }

    public interface Presenter extends BasePresenter {
        /**
         * The only upgrade method in these contracts that declares IOException, so callers must
         * catch or rethrow it.
         */
        void upgrade(Map<String, Object> params, OnResultListener<UpgradePermission, String> listener) throws IOException;

        void getLabelGroupList(OnResultListener<List<List<Label>>, String> listener);
    }
}
