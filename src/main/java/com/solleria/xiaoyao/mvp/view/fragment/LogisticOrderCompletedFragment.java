/*
 * Lists the current user's completed delivery orders, with pull-to-refresh and a loading overlay.
 * initData attaches the adapter and posts the first fetch 200 ms later. Both that post and the
 * refresh gesture call getLogisticList, which requests order type "3" on an IO thread and handles
 * the reply on the main thread. A successful reply replaces mDataList and the adapter's data
 * together, because the item listener reads orderId from mDataList by position.
 */
package com.solleria.xiaoyao.mvp.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.adapter.LogisticCompletedAdapter;
import com.solleria.xiaoyao.api.Api;
import com.solleria.xiaoyao.base.BaseFragment;
import com.solleria.xiaoyao.contract.LogisticCompletedContract;
import com.solleria.xiaoyao.entity.bean.Logistic;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.mvp.view.activity.LogisticMapActivity;
import com.solleria.xiaoyao.util.RetrofitUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogisticOrderCompletedFragment extends BaseFragment<LogisticCompletedContract.Presenter>
        implements LogisticCompletedContract.View {

    /**
     * mAdapter and mDataList must hold the same list: the adapter draws items while the click
     * listener indexes mDataList.
     */
    private LogisticCompletedAdapter mAdapter;
    private List<Logistic> mDataList;

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_logistic_order_completed;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        //初始化recycler
        rvContent.setAdapter(mAdapter = new LogisticCompletedAdapter(mContext, mDataList));
        // The list is vertical; the adapter is built from mDataList before any fetch, and the
        // first fetch is posted to the current thread's Handler after 200 ms.
        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        //延迟刷新
        new Handler().postDelayed(this::getLogisticList, 200);
    }

    @Override
    protected void initAction() {
        //刷新
        srlRefresh.setOnRefreshListener(this::getLogisticList);

        // A tap on any item opens the map for that order; the view and type arguments are not
        // used.
        mAdapter.setOnEventListener((view, item, position, type) -> {
            Bundle bundle = new Bundle();
            // position indexes mDataList, the same list passed to the adapter in onNext, so the
            // tapped row and the order id match.
            bundle.putString("orderId", mDataList.get(position).orderId);
            startActivity(LogisticMapActivity.class, bundle);
        });
    }

    private void getLogisticList() {
        // The request carries the user's id and type "3", which the code marks as completed
        // orders.
        Map<String, Object> map = new HashMap<>();
        map.put("id", UserUtil.getInstance().getId());
        //3：已完成订单
        map.put("type", "3");

        // The overlay is shown before each request, and every reply or error path below hides it
        // again.
        llLoading.setVisibility(View.VISIBLE);
        RetrofitUtil.getInstance()
                .create(Api.class)
                .getLogisticList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<Logistic>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<Logistic>> result) {
                        // The refresh spinner stops on every reply, whether or not the server
                        // reports success.
                        srlRefresh.setRefreshing(false);
                        // A status of 1 means success; any other status shows the server's msg and
                        // keeps the current list.
                        if (result.status == 1) {
                            // The field and the adapter get the same list object, keeping click
                            // positions aligned with the rows shown.
                            mAdapter.setData(mDataList = result.data);
                            llLoading.setVisibility(View.GONE);
                        } else {
                            ToastUtil.showToast(result.msg);
                            llLoading.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse failure shows a fixed toast, stops the spinner and
                        // leaves the list unchanged.
                        ToastUtil.showToast("获取配送列表失败");
                        srlRefresh.setRefreshing(false);
                        llLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public Context context() {
        // Returns the Context that BaseFragment holds in mContext.
        return mContext;
    }

}
