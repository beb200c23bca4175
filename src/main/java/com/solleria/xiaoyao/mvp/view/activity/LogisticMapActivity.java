/*
 * Shows one delivery order on a Baidu map: it fills the goods, addresses and order number from the
 * server, draws a cycling route from the send address to the receive address and lets the user
 * accept the order. initData reads the order id and disables the accept button; 200 ms later it
 * shows a loading popup and requests the order detail. A successful reply fills the texts, stores
 * both coordinates, enables the button and starts the route search, while any other reply or an
 * error closes the activity. Accepting posts the order with type "1" and closes on success, and
 * onDestroy cancels a pending detail request and releases the map and route search.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.api.Api;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.entity.bean.LogisticDetail;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.util.JsonUtils;
import com.solleria.xiaoyao.util.RetrofitUtil;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.baidu.BikingRouteOverlay;
import com.solleria.xiaoyao.widget.popupwindow.LoadingPw;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogisticMapActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.tv_goods_list)
    TextView tvGoodsList;
    @BindView(R.id.tv_send_address_detail)
    TextView tvSendAddressDetail;
    @BindView(R.id.tv_receive_address_detail)
    TextView tvReceiveAddressDetail;
    @BindView(R.id.mv_map)
    MapView mvMap;
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    /**
     * The order id comes from the "orderId" extra: it is "" if the key is absent and null if the
     * intent has no extras. It is sent with both requests.
     */
    private String mOrderId;

    private BaiduMap mBaiduMap;
    /**
     * Coordinates of the two addresses; they are 0 until a successful detail reply sets them, and
     * showRoutePlanSearch reads them.
     */
    double mSendLatitude;
    double mSendLongitude;
    double mReceiveLatitude;
    double mReceiveLongitude;
    private RoutePlanSearch mRoutePlanSearch;
    /**
     * Created together with the activity, so the delayed request runs on the main thread;
     * onDestroy removes that callback if it has not run yet.
     */
    private final Handler mHandler = new Handler();
    /**
     * Held only so that onDestroy can cancel a detail request still in flight and hide its popup.
     */
    private Disposable mDetailDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistic_map;
    }

    @Override
    protected void initData() {
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("配送信息");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));

        Bundle extras = getIntent().getExtras();
        // The map is taken from the MapView before the request, so mBaiduMap is set by the time
        // showRoutePlanSearch needs it.
        mBaiduMap = mvMap.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        if (extras != null) {
            mOrderId = extras.getString("orderId", "");
        }
        //设置参数并请求数据
        Map map = new HashMap<>();
        // The detail request is keyed by the current user's id and the order id.
        map.put("id", UserUtil.getInstance().getId());
        map.put("orderid", mOrderId);
        // Accepting stays impossible until a detail reply with status 1 re-enables the button, so
        // an order whose detail failed to load cannot be accepted from here.
        tvEnsure.setEnabled(false);
        //延时200毫秒
        mHandler.postDelayed(() -> {
            LoadingPw.getInstance().show(ivBack, LogisticMapActivity.this);
            // The request runs on the IO scheduler and its callbacks are delivered on the main
            // thread, where they update views.
            RetrofitUtil.getInstance().create(Api.class)
                    .orderDetail(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Result<LogisticDetail>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            mDetailDisposable = d;
                        }

                        @Override
                        public void onNext(Result<LogisticDetail> result) {
                            Log.e("测试", "onNext");
                            Log.e("测试", "数据: " + JsonUtils.serialize(result));
                            // Status 1 is the only success case; any other status shows the
                            // server's message, hides the popup and closes the activity.
                            if (result.status == 1) {
                                LoadingPw.getInstance().hide();
                                tvEnsure.setEnabled(true);
                                tvSendAddressDetail.setText(result.data.sendAddress);
                                tvReceiveAddressDetail.setText(result.data.receiveAddress);
                                List<Map<String, String>> goodsList = result.data.goodslist;
                                // Each goods entry becomes "name title Xnum", and entries are
                                // joined by newlines with no trailing one; for example, two
                                // entries give "A t1 X2\nB t2 X1", and a null list gives empty
                                // text.
                                StringBuilder sb = new StringBuilder();
                                if (goodsList != null) {
                                    for (int i = 0; i < goodsList.size(); i++) {
                                        Map<String, String> goodsItem = goodsList.get(i);
                                        sb.append(goodsItem.get("goods_name"));
                                        sb.append(" " + goodsItem.get("title"));
                                        sb.append(" X" + goodsItem.get("num"));
                                        if (i != goodsList.size() - 1) {
                                            sb.append("\n");
                                        }
                                    }
                                }
                                tvGoodsList.setText(sb.toString());
                                tvOrderNum.setText(result.data.orderNumber);
                                mSendLatitude = result.data.sendAddressLat;
                                mSendLongitude = result.data.sendAddressLon;
                                mReceiveLatitude = result.data.receiveAddressLat;
                                mReceiveLongitude = result.data.receiveAddressLon;
                                // The route search needs the coordinates just stored, so this call
                                // must stay after them.
                                LogisticMapActivity.this.showRoutePlanSearch();
                            } else {
                                ToastUtil.showToast(result.msg);
                                LoadingPw.getInstance().hide();
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any failure of the request is handled like a failed status, but with
                            // a fixed message, and closes the activity.
                            Log.e("测试", "onError");
                            ToastUtil.showToast("数据异常");
                            LoadingPw.getInstance().hide();
                            finish();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }, 200);

    }

    /**
     * Centres the map on the send address at zoom level 14 and asks for a cycling route from the
     * send coordinates to the receive coordinates; the result arrives later in the listener. A new
     * RoutePlanSearch is created on each call and stored in the field that onDestroy destroys.
     */
    final void showRoutePlanSearch() {
        BitmapDescriptorFactory.fromResource(R.drawable.ic_an_xin_mei_unselected);
        PlanNode stNode = PlanNode.withLocation(new LatLng(mSendLatitude, mSendLongitude));
        PlanNode enNode = PlanNode.withLocation(new LatLng(mReceiveLatitude, mReceiveLongitude));
        // 轨迹规划
        mRoutePlanSearch = RoutePlanSearch.newInstance();
        // The map is centred before the search so that the send address is in view even if no
        // route comes back.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(mSendLatitude, mSendLongitude), 14));
        mRoutePlanSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
            }

            // Only cycling results are used, since only a cycling search is made. The first route
            // line is drawn and the view zooms to fit it; with no route lines, the map keeps the
            // earlier centring.
            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
                BikingRouteOverlay overlay = new BikingRouteOverlay(mBaiduMap);
                if (bikingRouteResult.getRouteLines() != null && bikingRouteResult.getRouteLines().size() > 0) {
                    overlay.setData(bikingRouteResult.getRouteLines().get(0));
                    overlay.zoomToSpan();
                    overlay.addToMap();
                }

            }
        });
        mRoutePlanSearch.bikingSearch(new BikingRoutePlanOption().from(stNode).to(enNode).ridingType(1));

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The map view is paused and resumed along with the activity.
        mvMap.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mvMap.onResume();
    }

    @OnClick({R.id.iv_back, R.id.tv_ensure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Accepting sends the user id, the order id and type "1". Success shows a toast and
            // closes the activity, while a failed status or request shows a message and leaves the
            // activity open so the user can try again.
            case R.id.tv_ensure:
                Map<String, Object> map = new HashMap<>();
                map.put("id", UserUtil.getInstance().getId());
                map.put("orderid", mOrderId);
                map.put("type", "1");
                RetrofitUtil.getInstance().create(Api.class)
                        .orderOperate(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Result>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Result result) {
                                if (result.status == 1) {
                                    ToastUtil.showToast("接单成功");
                                    finish();
                                } else {
                                    ToastUtil.showToast(result.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.showToast("接单失败");
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before super. The route search exists only if a detail response
        // succeeded. A detail request not yet sent or answered is dropped with its loading popup.
        mHandler.removeCallbacksAndMessages(null);
        if (mDetailDisposable != null && !mDetailDisposable.isDisposed()) {
            mDetailDisposable.dispose();
            LoadingPw.getInstance().hide();
        }
        mvMap.onDestroy();
        if (mRoutePlanSearch != null) {
            mRoutePlanSearch.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void initAction() {

    }

    @Override
    protected void initView() {

    }
}
