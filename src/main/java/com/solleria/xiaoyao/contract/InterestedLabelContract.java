/*
 * Presenter and model methods do not pair one to one: the presenter's addInterestedLabelList takes
 * no params, so it must build the Map<String, String> that the model's version needs.
 */
package com.solleria.xiaoyao.contract;

import com.solleria.xiaoyao.base.BasePresenter;
import com.solleria.xiaoyao.base.BaseView;
import com.solleria.xiaoyao.entity.bean.Label;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;

import java.util.List;
import java.util.Map;

public class InterestedLabelContract {

    public interface View extends BaseView {
    }

    public interface Presenter extends BasePresenter {

        void addInterestedLabelList(OnResultListener<Object, String> onResultListener);

        /**
         * The model returns a flat Result<List<Label>>, so a presenter implementation turns that
         * list into these groups.
         */
        void getLabelGroupList(final OnResultListener<List<List<Label>>, String> onResultListener);

        void doubleDownExitApp();

    }


    public interface Model {

        void addInterestedLabelList(Map<String, String> params, OnResultListener<Result, String> onResultListener);

        void getInterestedLabelList(OnResultListener<Result<List<Label>>, String> onResultListener);

    }
}
