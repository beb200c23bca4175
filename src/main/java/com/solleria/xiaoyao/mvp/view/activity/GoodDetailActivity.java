/*
 * Shows a product page in a BridgeWebView and reacts to calls from the page's JavaScript. initData
 * loads the URL from the intent with the current user id appended. initAction registers named
 * handlers: most open the cart, order confirmation, a private chat or the main screen, and one
 * stores the page's item data in mDataMap and pops up a menu. The popup is built once and then
 * reused, and each of its three entries passes mDataMap values to a media or article screen. The
 * popup can only appear after that handler has filled mDataMap.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.reflect.TypeToken;
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.constant.CommonConstant;
import com.solleria.xiaoyao.contract.GoodDetailContract;
import com.solleria.xiaoyao.mvp.view.fragment.StoreFragment;
import com.solleria.xiaoyao.util.CharacterUtil;
import com.solleria.xiaoyao.util.DensityUtils;
import com.solleria.xiaoyao.util.JsonUtils;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WebViewUtil;
import com.solleria.xiaoyao.util.WindowUtil;

import io.rong.imkit.RongIM;

import java.util.Map;

public class GoodDetailActivity extends BaseActivity<GoodDetailContract.Presenter> {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.bwv_content)
    BridgeWebView bwvContent;
    /**
     * Created on the first call to showInstashotDialog and reused for every later call.
     */
    private PopupWindow mInstashotPw;//媒体选择弹窗
    /**
     * Replaced each time the page calls js_dengpao. The popup entries read goodsid, imgs,
     * goodsname and price from it when tapped.
     */
    private Map<String, String> mDataMap;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("商品详情");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
        // The page URL comes from the "url" extra, and an empty string is used when that key is
        // absent.
        String oldUrl = getIntent().getExtras().getString("url", "");
        // Adds the current user's id as the user_id parameter of the loaded URL.
        String url = CharacterUtil.addUrlParam(oldUrl, "user_id", UserUtil.getInstance().getId());
        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());
        bwvContent.setWebChromeClient(new WebChromeClient());
        bwvContent.loadUrl(url);
    }

    @Override
    protected void initAction() {
        // Handler names must match the names the page calls. None of the handlers uses the
        // callback function, so the page gets no reply.
        bwvContent.registerHandler("js_dengpao", (data, function) -> {
            mDataMap = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
            }.getType());
            // ivBack only serves as the anchor view. Where the popup appears comes from the
            // gravity and offsets in showInstashotDialog.
            showInstashotDialog(ivBack);
        });
        bwvContent.registerHandler("js_userCar", (data, function) -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://mall.example/index.php/User/mycar");
            startActivity(CartActivity.class, bundle);
        });
        bwvContent.registerHandler("js_paygoods", (data, callBackFunction) -> {
            Map<String, String> dataMap = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
            }.getType());
            Bundle bundle = new Bundle();
            // The "key" value is appended straight onto the path with no separator.
            bundle.putString("url", "https://mall.example/index.php/User/paylist" + dataMap.get("key"));
            startActivity(ConfirmOrderActivity.class, bundle);
        });
        bwvContent.registerHandler("js_gokf", (data, callBackFunction) -> {
            Map<String, String> dataMap = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
            }.getType());
            // "key" is used as the chat peer's id and "username" as the chat title.
            String userId = dataMap.get("key");
            String username = dataMap.get("username");
            RongIM.getInstance().startPrivateChat(GoodDetailActivity.this, userId, username);
        });
        bwvContent.registerHandler("js_goIndex", (data, callBackFunction) -> {
            Bundle bundle = new Bundle();
            // Passes StoreFragment's simple class name under "fragmentName" to MainActivity.
            bundle.putString("fragmentName", StoreFragment.class.getSimpleName());
            startActivity(MainActivity.class, bundle);
        });

    }

    private void showInstashotDialog(View anchor) {
        // On reuse the existing listeners stay in place. They read the mDataMap field when tapped,
        // so they see the latest data the page sent. A popup that is already showing is left
        // alone.
        if (mInstashotPw != null) {
            // reuse the existing popup
            if (!mInstashotPw.isShowing()) {
                WindowUtil.setWindowOutsideBackground(this, 0.7f);
                // The vertical offset is the WebView's scroll position negated, so a page scrolled
                // by 300 px shows the popup 300 px above the centred position.
                mInstashotPw.showAtLocation(anchor, Gravity.END | Gravity.CENTER_VERTICAL, 0, -bwvContent.getScrollY());
            }
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_instashot, null);
        contentView.setBackgroundResource(R.drawable.ic_pull_up_bg);
        // Each entry restores full window brightness, dismisses the popup and then opens its
        // screen. The dismiss listener also restores brightness on every dismissal.
        contentView.findViewById(R.id.ll_image).setOnClickListener((v) -> {
            WindowUtil.setWindowOutsideBackground(this, 1f);
            mInstashotPw.dismiss();
            Bundle bundle = new Bundle();
            // The image and video entries differ only in mediaType. The article entry sends no
            // mediaType and opens InstashotArticleActivity instead.
            bundle.putInt("mediaType", CommonConstant.图片);
            bundle.putString("id", mDataMap.get("goodsid"));
            bundle.putString("type", "2");
            bundle.putString("cover_image", mDataMap.get("imgs"));
            bundle.putString("goods_title", mDataMap.get("goodsname"));
            // The price is sent under the goods_intro key.
            bundle.putString("goods_intro", mDataMap.get("price"));
            startActivity(InstashotMediaActivity.class, bundle);
        });
        contentView.findViewById(R.id.ll_video).setOnClickListener((v) -> {
            WindowUtil.setWindowOutsideBackground(this, 1f);
            mInstashotPw.dismiss();
            Bundle bundle = new Bundle();
            bundle.putInt("mediaType", CommonConstant.视频);
            bundle.putString("id", mDataMap.get("goodsid"));
            bundle.putString("type", "2");
            bundle.putString("cover_image", mDataMap.get("imgs"));
            bundle.putString("goods_title", mDataMap.get("goodsname"));
            bundle.putString("goods_intro", mDataMap.get("price"));
            startActivity(InstashotMediaActivity.class, bundle);
        });
        contentView.findViewById(R.id.ll_article).setOnClickListener((v) -> {
            WindowUtil.setWindowOutsideBackground(this, 1f);
            mInstashotPw.dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("id", mDataMap.get("goodsid"));
            bundle.putString("type", "2");
            bundle.putString("cover_image", mDataMap.get("imgs"));
            bundle.putString("goods_title", mDataMap.get("goodsname"));
            bundle.putString("goods_intro", mDataMap.get("price"));
            startActivity(InstashotArticleActivity.class, bundle);
        });
        mInstashotPw = new PopupWindow();
        mInstashotPw.setContentView(contentView);
        // The size is fixed at 150 × 185 dp, converted to pixels for this screen.
        mInstashotPw.setWidth(DensityUtils.dp2px(this, 150));
        mInstashotPw.setHeight(DensityUtils.dp2px(this, 185));
        // Focusable and outside-touchable with a background drawable, so a tap outside dismisses
        // the popup and triggers the dismiss listener.
        mInstashotPw.setFocusable(true);
        mInstashotPw.setOutsideTouchable(true);
        mInstashotPw.setBackgroundDrawable(getResources().getDrawable(R.color.transparency));
        // With clipping disabled the popup may extend past the screen edges.
        mInstashotPw.setClippingEnabled(false);
        mInstashotPw.showAtLocation(anchor, Gravity.END | Gravity.CENTER_VERTICAL, 0, -bwvContent.getScrollY());
        WindowUtil.setWindowOutsideBackground(this, 0.7f);
        // This listener is attached once, when the popup is built. It restores brightness for any
        // dismissal, including outside taps.
        mInstashotPw.setOnDismissListener(() -> WindowUtil.setWindowOutsideBackground(this, 1.0f));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_detail;
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

}
