/*
 * Shows the logistic orders fetched with list type "1" in a pull-to-refresh RecyclerView, and lets
 * each row open the order on a map or accept it. Loading works as in the received tab: a fetch
 * about 200 ms after initData and on each swipe replaces mDataList on a status-1 reply and passes
 * it to the adapter. Accepting posts orderOperate with type "1" and, on success, removes that
 * order from mDataList and redraws. It reuses LogisticOrderReceivedContract for its presenter and
 * view types.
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
import com.solleria.xiaoyao.adapter.LogisticReceivingAdapter;
import com.solleria.xiaoyao.api.Api;
import com.solleria.xiaoyao.base.BaseFragment;
import com.solleria.xiaoyao.constant.CommonConstant;
import com.solleria.xiaoyao.constant.LogisticConstant;
import com.solleria.xiaoyao.contract.LogisticOrderReceivedContract;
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

/**
 * Uses the same view ids as the received fragment, but with its own layout and a
 * LogisticReceivingAdapter.
 */
public class LogisticOrderReceivingFragment extends BaseFragment<LogisticOrderReceivedContract.Presenter> implements LogisticOrderReceivedContract.View{

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    /**
     * Null until the first successful load. The event handlers index it by the tapped position and
     * remove accepted orders from it.
     */
    List<Logistic> mDataList;
    LogisticReceivingAdapter mAdapter;
    @BindView(R.id.ll_loading) LinearLayout llLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_logistic_order_receiving;
    }

    @Override
    public Context context() {
        return mContext;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Built with the field's current value, which is null before any load; setData supplies
        // the fetched list later.
        mAdapter = new LogisticReceivingAdapter(mContext, mDataList);
        rvContent.setAdapter(mAdapter);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        // Posting to the current thread's looper defers the first fetch by about 200 ms instead of
        // running it inside initData.
        new Handler().postDelayed(()->{
            getLogisticList();
        },200);
    }

    @Override
    protected void initAction() {
        // Each swipe refetches the full list.
        srlRefresh.setOnRefreshListener(()->{
            getLogisticList();
        });

        // position is captured at tap time; the reply removes the row of the same order.
        mAdapter.setOnEventListener((v,data,position,eventCode)->{
            // Only CLICK and 接单 are handled here; any other event code does nothing.
            switch (eventCode){
                case CommonConstant.CLICK:{ // show the map
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId",mDataList.get(position).orderId);
                    startActivity(LogisticMapActivity.class, bundle);
                }break;
                case LogisticConstant.接单:{ // accept the order
                    Map<String, Object> bodyMap = new HashMap<>();
                    // The body carries the current user id, the tapped order's id and type "1".
                    bodyMap.put("id", UserUtil.getInstance().getId());
                    bodyMap.put("orderid", mDataList.get(position).orderId);
                    bodyMap.put("type", "1");     // —— 1-接单 ——2-取消接单 ——3-完成订单
                    RetrofitUtil.getInstance().create(Api.class)
                            .orderOperate(bodyMap)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Result>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Result result) {
                                    // Status 1 counts as success; otherwise the server's msg is
                                    // shown and the order stays listed.
                                    if (result.status == 1) {
                                        ToastUtil.showToast("接单成功");
                                        for (Logistic order : mDataList) {
                                            if (order.orderId.equals(bodyMap.get("orderid"))) {
                                                // Leaving the loop right after remove keeps the
                                                // for-each iterator from stepping over a modified
                                                // list. Only the first order with this id is
                                                // removed.
                                                mDataList.remove(order);
                                                break;
                                            }
                                        }
                                        // Full redraw, because the removed index isn't kept.
                                        mAdapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtil.showToast(result.msg);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Failures only show a toast; the order stays in the list.
                                    ToastUtil.showToast("接单失败");
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }break;
            }
        });
    }

    private void getLogisticList(){
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("id", UserUtil.getInstance().getId());
        // List type "1", where the received tab sends "2".
        bodyMap.put("type","1");
        // Shown before the request, and hidden in every reply branch and in onError.
        llLoading.setVisibility(View.VISIBLE);
        RetrofitUtil.getInstance().create(Api.class)
                .getLogisticList(bodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<Logistic>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<Logistic>> result) {
                        // Stops the pull spinner whether or not the status is 1.
                        srlRefresh.setRefreshing(false);
                        if (result.status == 1){
                            // Replaces rather than merges, so the list matches the server's reply
                            // after each successful load.
                            mDataList = result.data;
                            mAdapter.setData(mDataList);
                            llLoading.setVisibility(View.GONE);
                        }else{
                            ToastUtil.showToast(result.msg);
                            llLoading.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clears the spinner and the loading layout so the screen isn't left busy
                        // after a failed fetch.
                        ToastUtil.showToast("获取配送列表失败");
                        srlRefresh.setRefreshing(false);
                        llLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
