/*
 * Gives BaseFragment the logistic list layout and a bound RecyclerView. Its lifecycle hooks are
 * empty, so no adapter is set and nothing is fetched.
 */
package com.solleria.xiaoyao.mvp.view.fragment;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseFragment;
import com.solleria.xiaoyao.contract.LogisticAllContract;

public class LogisticAllFragment extends BaseFragment<LogisticAllContract.Presenter> implements LogisticAllContract.View {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_logistic_all;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initAction() {

    }

    @Override
    public Context context() {
        // Returns the Context that BaseFragment holds in mContext.
        return mContext;
    }


}
