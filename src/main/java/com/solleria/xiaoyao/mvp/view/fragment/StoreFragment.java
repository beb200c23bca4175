/*
 * Shows a shop goods-list page in a BridgeWebView and turns calls from that page's JavaScript
 * bridge into native screens. initData creates the presenter, sizes a status-bar spacer, then sets
 * up and loads the page. initAction adds pull-to-refresh and five named bridge handlers. Each
 * handler fills a Bundle with a url, and for banners a title, and starts an activity through
 * BaseFragment's startActivity. Both methods read the fields that StoreFragment_ViewBinding fills,
 * so binding has to happen first.
 */
package com.solleria.xiaoyao.mvp.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.reflect.TypeToken;
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseFragment;
import com.solleria.xiaoyao.contract.StoreContract;
import com.solleria.xiaoyao.mvp.presenter.StorePresenter;
import com.solleria.xiaoyao.mvp.view.activity.CartActivity;
import com.solleria.xiaoyao.mvp.view.activity.CommonWebViewActivity;
import com.solleria.xiaoyao.mvp.view.activity.GoodDetailActivity;
import com.solleria.xiaoyao.mvp.view.activity.GoodsClassifyActivity;
import com.solleria.xiaoyao.mvp.view.activity.SearchGoodsActivity;
import com.solleria.xiaoyao.util.JsonUtils;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.WebViewUtil;

import java.util.Map;

public class StoreFragment extends BaseFragment<StoreContract.Presenter> implements StoreContract.View {
    @BindView(R.id.fl_status_bar)
    FrameLayout flStatusBar;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.wv_content)
    BridgeWebView wvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The presenter gets this fragment as its view and can reach a Context through context().
        mPresenter = new StorePresenter(this);

        ViewGroup.LayoutParams layoutParams = flStatusBar.getLayoutParams();
        // The spacer takes the status bar's height so content starts below it; if the bar is 72
        // px, the spacer is 72 px tall.
        layoutParams.height = StatusBarUtil.getStatusBarHeight(mContext);
        flStatusBar.setLayoutParams(layoutParams);

        WebViewUtil.setDefaultWebSettings(wvContent.getSettings());
        wvContent.setWebChromeClient(new WebChromeClient());

        wvContent.loadUrl("https://app.shop.example/index.php/Goods/goodslist");
    }

    @Override
    protected void initAction() {
        srlRefresh.setOnRefreshListener(() -> {
            // reload returns at once, so the spinner is hidden straight away without waiting for
            // the page to finish loading.
            wvContent.reload();
            srlRefresh.setRefreshing(false);
        });

        // Bridge messages sent without one of the handler names below go to this default handler.
        wvContent.setDefaultHandler(new DefaultHandler());
        //处理Banner js 响应 转页面
        wvContent.registerHandler("js_banner", (data, function) -> {
            // data is expected to be a JSON object of string values; for banners "key" holds the
            // page address to open and "title" its heading.
            Map<String, String> map = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
            }.getType());
            String url = map.get("key");
            String title = map.get("title");
            Bundle bundle = new Bundle();
            // A missing or empty key opens nothing; a missing title is still put into the bundle
            // as null.
            if (!TextUtils.isEmpty(url)) {
                bundle.putString("title", title);
                bundle.putString("url", url);
                startActivity(CommonWebViewActivity.class, bundle);
            }
        });
        //购物车转页面
        wvContent.registerHandler("js_typelist", (data, function) -> {
            // This handler and the two unnamed-data handlers below ignore data and never answer
            // through function.
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://app.shop.example/index.php/User/mycar");
            startActivity(CartActivity.class, bundle);
        });
        //商品详情页转页面
        wvContent.registerHandler("js_goDetail", (data, function) -> {
            Map<String, String> map = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
            }.getType());
            Bundle bundle = new Bundle();
            // key becomes the last path segment, so key "15" opens the detail page ending in
            // goodsFirst/15.
            bundle.putString("url", "https://app.shop.example/index.php/Goods/goodsFirst/" + map.get("key"));
            startActivity(GoodDetailActivity.class, bundle);
        });
        //搜索商品页转页面
        wvContent.registerHandler("js_sousou", (data, function) -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://app.shop.example/index.php/goods/goodssou");
            startActivity(SearchGoodsActivity.class, bundle);
        });
        //商品分类转页面
        wvContent.registerHandler("js_type", (data, function) -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://app.shop.example/index.php/Type/typelist");
            startActivity(GoodsClassifyActivity.class, bundle);
        });

    }

    @Override
    public Context context() {
        // Supplies the fragment's context to the presenter through StoreContract.View.
        return mContext;
    }
}
