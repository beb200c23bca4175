/*
 * Shows the logistic orders fetched with list type "2" in a pull-to-refresh RecyclerView, and lets
 * each row open the order on a map, cancel it or mark it complete. The list loads once about 200
 * ms after initData and again on every swipe. Each load sends the current user id, shows the
 * loading layout, and on a status-1 reply replaces mDataList and hands it to the adapter. Row
 * events read the tapped order from mDataList by position. Cancel and complete post orderOperate
 * with type "2" or "3" and, on success, drop the matching order from mDataList and redraw.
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
import com.solleria.xiaoyao.adapter.LogisticReceivedAdapter;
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
 * Typed on LogisticOrderReceivedContract.Presenter, but the shown code fetches and updates orders
 * itself through RetrofitUtil and makes no presenter calls.
 */
public class LogisticOrderReceivedFragment extends BaseFragment<LogisticOrderReceivedContract.Presenter> implements LogisticOrderReceivedContract.View{

    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    /**
     * Null until the first status-1 reply, then replaced outright by each one. The event handlers
     * index it by the adapter's position and remove orders from it on success.
     */
    List<Logistic> mDataList;
    LogisticReceivedAdapter mAdapter;

    /**
     * Loading layout: shown when a fetch starts and hidden on every reply and on error.
     */
    @BindView(R.id.ll_loading) LinearLayout llLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_logistic_order_received;
    }

    @Override
    public Context context() {
        // Supplies the contract's context from the base fragment's mContext.
        return mContext;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // The adapter starts with whatever mDataList holds here, which is null before any load;
        // getLogisticList later passes the fetched list through setData.
        mAdapter = new LogisticReceivedAdapter(mContext, mDataList);
        rvContent.setAdapter(mAdapter);
        rvContent.setLayoutManager(new LinearLayoutManager(mContext));
        // new Handler() binds to the calling thread's looper, so the first fetch runs on that
        // thread about 200 ms after initData returns rather than inside it.
        new Handler().postDelayed(()->{
            getLogisticList();
        },200);

    }

    @Override
    protected void initAction() {
        // A swipe reloads the whole list; getLogisticList stops the spinner in both onNext and
        // onError.
        srlRefresh.setOnRefreshListener(()->{
            getLogisticList();
        });
        // position is the row index at tap time. Each network callback later removes the row of
        // the same order, wherever it stands in the list by then.
        mAdapter.setOnEventListener((v,data,position,eventCode)->{
            // eventCode picks the action: CLICK opens the map, and the two order actions post
            // orderOperate for the tapped row.
            switch (eventCode){
                case CommonConstant.CLICK:{ // show the map
                    Bundle bundle = new Bundle();
                    // The map screen receives only the order id, under the key "orderId".
                    bundle.putString("orderId",mDataList.get(position).orderId);
                    startActivity(LogisticMapActivity.class, bundle);
                }break;
                case LogisticConstant.取消订单:{ // cancel the order
                    Map<String, Object> bodyMap = new HashMap<>();
                    // Request body: the current user's id, the tapped order's id and the operation
                    // type.
                    bodyMap.put("id", UserUtil.getInstance().getId());
                    bodyMap.put("orderid", mDataList.get(position).orderId);
                    bodyMap.put("type", "2");     // —— 1-接单 ——2-取消接单 ——3-完成订单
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
                                    // Status 1 is treated as success; any other status shows the
                                    // server's msg and leaves the list unchanged.
                                    if (result.status == 1) {
                                        ToastUtil.showToast("取消订单成功");
                                        for (Logistic order : mDataList) {
                                            if (order.orderId.equals(bodyMap.get("orderid"))) {
                                                // Breaking straight after remove stops the for-each
                                                // before its iterator advances over the changed
                                                // list, which throws ConcurrentModificationException
                                                // on fail-fast lists such as ArrayList. Only the
                                                // first order with this id is removed.
                                                mDataList.remove(order);
                                                break;
                                            }
                                        }
                                        // Redraws every row, because the index of the removed
                                        // order isn't tracked.
                                        mAdapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtil.showToast(result.msg);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A network or parse failure only shows a toast; the row stays
                                    // in the list.
                                    ToastUtil.showToast("取消订单失败");
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }break;
                // Same flow as cancel, but with type "3" and its own toasts.
                case LogisticConstant.完成:{ // complete the order
                    Map<String, Object> bodyMap = new HashMap<>();
                    bodyMap.put("id", UserUtil.getInstance().getId());
                    bodyMap.put("orderid", mDataList.get(position).orderId);
                    bodyMap.put("type", "3");     // —— 1-接单 ——2-取消接单 ——3-完成订单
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
                                    if (result.status == 1) {
                                        ToastUtil.showToast("已完成订单");
                                        for (Logistic order : mDataList) {
                                            if (order.orderId.equals(bodyMap.get("orderid"))) {
                                                mDataList.remove(order);
                                                break;
                                            }
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtil.showToast(result.msg);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtil.showToast("完成订单失败");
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
        // This tab asks for list type "2"; the receiving tab sends "1".
        bodyMap.put("type","2");
        // Shown before subscribing, so it covers the whole request.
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
                        // The pull spinner stops on any reply, whether the status is 1 or not.
                        srlRefresh.setRefreshing(false);
                        if (result.status == 1){
                            // Replaces rather than merges, so after each successful load the list
                            // shows only what the server returned.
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
                        // Clears both the spinner and the loading layout so neither stays visible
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
