/*
 * Shows the cart web page from the Intent's "url" extra plus the user's id, and answers four named
 * page calls: opening the store tab in MainActivity, opening order confirmation or goods detail
 * for the payload's key, and removing an item. Removal asks first in a centred dialog, then posts
 * the user id with the key as "orderid". Status 1 toasts success and reloads the page, any other
 * status toasts the server message, and a request error toasts a fixed failure text.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.reflect.TypeToken;
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.api.UserApi;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.contract.CartContract;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.mvp.view.fragment.StoreFragment;
import com.solleria.xiaoyao.util.CharacterUtil;
import com.solleria.xiaoyao.util.JsonUtils;
import com.solleria.xiaoyao.util.RetrofitUtil;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WebViewUtil;
import com.solleria.xiaoyao.widget.dialog.CommonDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CartActivity extends BaseActivity<CartContract.Presenter> implements CartContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;

    @BindView(R.id.bwv_content)
    BridgeWebView bwvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cart;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Pads the title bar below the status bar and draws it with its own background shape and
        // white title text.
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("购物车");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
        // getExtras() is used without a null check, so the starting Intent must carry extras; a
        // missing "url" becomes an empty string.
        String url = getIntent().getExtras().getString("url", "");
        url = CharacterUtil.addUrlParam(url, "id", UserUtil.getInstance().getId());
        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());
        bwvContent.setWebChromeClient(new WebChromeClient());
        bwvContent.loadUrl(url);
    }

    @Override
    protected void initAction() {
        bwvContent.registerHandler("js_goods", (data, function) -> {
            Bundle bundle = new Bundle();
            // MainActivity picks the fragment to show from this simple class name.
            bundle.putString("fragmentName", StoreFragment.class.getSimpleName());
            startActivity(MainActivity.class, bundle);
        });
        bwvContent.registerHandler("js_carjie", (data, function) -> {
            Map<String, String> dataMap = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
            }.getType());
            Bundle bundle = new Bundle();
            // The key is appended straight after "paylist" with no separator, while the
            // goods-detail handler below adds a slash first.
            bundle.putString("url", "https://app.vendor.example/index.php/User/paylist" + dataMap.get("key"));
            startActivity(ConfirmOrderActivity.class, bundle);
        });
        bwvContent.registerHandler("js_goDetail", (data, function) -> {
            Map<String, String> dataMap = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
            }.getType());
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://app.vendor.example/index.php/Goods/goodsFirst/"+dataMap.get("key"));
            startActivity(GoodDetailActivity.class, bundle);
        });
        bwvContent.registerHandler("js_Goodscardel", ((data, function) -> {
            Map<String, String> dataMap = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
            }.getType());
            // The address-removal dialog layout is reused and restyled for goods, so the ids
            // looked up here must exist in that layout.
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_address_remove, null);
            TextView tvTitle = dialogView.findViewById(R.id.tv_title);
            TextView tvCancel = dialogView.findViewById(R.id.tv_cancel);
            TextView tvEnsure = dialogView.findViewById(R.id.tv_ensure);
            tvTitle.setText("确认移除商品？");
            tvCancel.setBackgroundResource(R.drawable.shape_webview_dialog_cart_cancel);
            tvCancel.setText("再想想");
            tvCancel.setTextColor(Color.parseColor("#FFFFFF"));
            tvEnsure.setBackgroundResource(R.drawable.shape_webview_dialog_cart_ensure);
            tvEnsure.setText("移除");
            tvEnsure.setTextColor(Color.parseColor("#FFFFFF"));
            // Built centred and cancelable, with an outside alpha of 0.7. show() displays it at
            // once, before the button listeners below are attached.
            CommonDialog commonDialog = new CommonDialog.Builder(this).setGravity(Gravity.CENTER, 0, 0)
                    .setContentView(dialogView)
                    .setCancelable(true)
                    .setWindowOutsideAlpha(0.7f)
                    .show();
            // Both buttons hide the dialog; only the ensure button sends the removal request.
            tvCancel.setOnClickListener(view -> commonDialog.hide());
            tvEnsure.setOnClickListener(view -> {
                commonDialog.hide();
                Map<String, Object> map = new HashMap<>();
                map.put("id", UserUtil.getInstance().getId());
                // The same key that the page sends for the detail and checkout addresses is posted
                // here as the item's "orderid".
                map.put("orderid", dataMap.get("key"));
                RetrofitUtil.getInstance().create(UserApi.class).removeGoods(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Result>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Result result) {
                                // Status 1 reloads the cart page so that the removed item
                                // disappears; other statuses leave the page as it was.
                                if (result.status == 1) {
                                    ToastUtil.showToast("删除成功");
                                    bwvContent.reload();
                                } else {
                                    ToastUtil.showToast(result.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Request errors show a fixed failure text instead of a server
                                // message, and the page is not reloaded.
                                ToastUtil.showToast("删除失败");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            });
        }));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only the back icon is bound to this handler, and it finishes the activity.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public Context context() {
        // Returns the activity itself as the Context that the contract's View exposes.
        return this;
    }
}
