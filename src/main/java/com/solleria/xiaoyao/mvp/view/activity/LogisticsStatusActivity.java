/*
 * Shows the activity_logistics_status layout and nothing more; the data, view and action hooks the
 * base activity calls are all left empty.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;

public class LogisticsStatusActivity extends BaseActivity{
    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistics_status;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initAction() {

    }
}
