/*
 * Hosts a bridged body-measurement web page, loaded from the Intent's "url" extra plus the user's
 * id, and answers its named JavaScript calls by opening screens, sharing to WeChat, reloading, or
 * editing weight and waist. The js_genggaibtn handler stores the payload in mDataMap and mWhid,
 * then showUpdateDataPW builds a bottom popup with two rulers once and reuses it. A successful
 * submit reloads the page from mUrl plus the stored whid and sets RESULT_OK. A successful return
 * from the shooting screen sets RESULT_OK and closes the activity.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.api.LoginApi;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.constant.CodeConstant;
import com.solleria.xiaoyao.contract.BodyAnalyzeContract;
import com.solleria.xiaoyao.mvp.view.fragment.HomeFragment;
import com.solleria.xiaoyao.mvp.view.fragment.YanXiQuanFragment;
import com.solleria.xiaoyao.util.CharacterUtil;
import com.solleria.xiaoyao.util.JsonUtils;
import com.solleria.xiaoyao.util.RetrofitUtil;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WebViewUtil;
import com.solleria.xiaoyao.util.WindowUtil;
import com.solleria.xiaoyao.widget.popupwindow.LoadingPw;
import com.zjun.widget.RuleView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 身体分析
 */
public class BodyAnalyzeActivity extends BaseActivity<BodyAnalyzeContract.Presenter> implements BodyAnalyzeContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;

    @BindView(R.id.bwv_content)
    BridgeWebView bwvContent;

    /**
     * Entry address with the user's id parameter, set once in initData and not changed afterwards;
     * the reload after a successful submit is built from it.
     */
    private String mUrl;
    /**
     * Overwritten by every js_genggaibtn call and read only when a submit succeeds, so the reload
     * uses the whid of the most recent call.
     */
    private String mWhid;       //数据编号
    /**
     * Built lazily on the first edit request and kept for the life of the activity; later requests
     * only show it again.
     */
    private PopupWindow mUpdateDataPw;

    /**
     * The share callbacks only log each stage; no outcome is passed back to the page or shown to
     * the user.
     */
    private UMShareListener mUmShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.e("测试", "分享开始");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.e("测试", "分享结果");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.e("测试", "分享错误");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.e("测试", "分享取消");
        }
    };

    /**
     * Holds the last js_genggaibtn payload; the handler replaces the whole map on each call rather
     * than merging into it.
     */
    private Map<String, String> mDataMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_body_analyze;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Pads the transparent title bar by the status-bar height so the back icon sits below the
        // status bar, and tints the icon black to show against the page.
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.color.transparency);
        ivBack.setImageResource(R.drawable.ic_back2);
        ivBack.setColorFilter(Color.parseColor("#000000"));
        tvTitle.setVisibility(View.GONE);
        // getExtras() is used without a null check, so the starting Intent must carry extras; a
        // missing "url" key falls back to an empty string.
        String url = getIntent().getExtras().getString("url", "");
        // The chained assignment keeps the id-bearing address both locally for the first load and
        // in mUrl for later reloads.
        mUrl = url = CharacterUtil.addUrlParam(url, "id", UserUtil.getInstance().getId());
        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());
        bwvContent.setWebChromeClient(new WebChromeClient());
        bwvContent.loadUrl(url);
    }

    @Override
    protected void initAction() {
        bwvContent.setDefaultHandler(new DefaultHandler());
        //历史走势
        bwvContent.registerHandler("js_pastlog", (data, function) -> {
            Map<String, String> dataMap = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
            }.getType());
            // The key value is appended to the pastlog address directly with no separator, so the
            // page must send any leading path characters itself.
            String url = dataMap.get("key");
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://app.vendor.example/index.php/Home/pastlog" + url);
            startActivity(HistoricalTrendActivity.class, bundle);
        });
        //拍摄
        bwvContent.registerHandler("js_once", (data, function) -> {
            Bundle bundle = new Bundle();
            bundle.putString("fromName", HomeFragment.class.getSimpleName());
            // Started for a result; onActivityResult closes this screen once the shooting screen
            // returns RESULT_OK.
            startActivityForResult(ShootFaceActivity.class, bundle, CodeConstant.RESULT_SHOOT_FACE);
        });
        bwvContent.registerHandler("js_yxq", (data, function) -> {
            Bundle bundle = new Bundle();
            // MainActivity is told which fragment to show by its simple class name, so renaming
            // YanXiQuanFragment changes the value it receives.
            bundle.putString("fragmentName", YanXiQuanFragment.class.getSimpleName());
            startActivity(MainActivity.class, bundle);
        });
        //分享给好友
        bwvContent.registerHandler("js_fx", (data, function) -> {
            String url = "http://app.vendor.example/index.php/Index/fxindex/id/" + UserUtil.getInstance().getId();
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("url", url);
            dataMap.put("title", "形体监测");
            // getLoginInfo() is dereferenced directly for the picture and the name, so this
            // handler needs a logged-in user; an empty picture falls back to the splash image in
            // getUMImage.
            dataMap.put("image", UserUtil.getInstance().getLoginInfo().user_pic);
            dataMap.put("description", "来自" + UserUtil.getInstance().getLoginInfo().user_name + "的小妖分享");
            // The share panel offers only WeChat chat and WeChat Moments; the link, title,
            // thumbnail and description come from the map through getWxUMWeb.
            new ShareAction(this).withText("hello").setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(mUmShareListener).withMedia(getWxUMWeb(dataMap)).open();
        });
        //刷新页面
        bwvContent.registerHandler("js_Upwhole", (data, function) -> {
            // Reloads whatever page the view currently shows, which can differ from mUrl after
            // navigation inside the page.
            bwvContent.reload();
        });
        //修改身体数据
        bwvContent.registerHandler("js_genggaibtn", (data, function) -> {
            // The payload carries "whid", and on the first call also numeric "weight" and "yao".
            // A non-numeric value makes Float.parseFloat throw when the popup is built.
            mDataMap = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
            }.getType());
            mWhid = mDataMap.get("whid");
            showUpdateDataPW(bwvContent);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatusBarUtil.setStatusBarContentColor(this, true);
    }

    private void showUpdateDataPW(View parentView) {
        // Reuse path: the rulers were already built, so they keep their last values. Dimming is
        // applied again only when the popup is actually shown again.
        if (mUpdateDataPw != null) {
            if (!mUpdateDataPw.isShowing()) {
                WindowUtil.setWindowOutsideBackground(this, 0.8f);
                mUpdateDataPw.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
            }
            return;
        }
        // Inflated with a null parent because the view goes into a PopupWindow, not into a layout.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_update_body_data, null);
        TextView textViewWeight = contentView.findViewById(R.id.tv_weight);
        RuleView ruleWeight = contentView.findViewById(R.id.rlv_weight);
        TextView textViewWaistline = contentView.findViewById(R.id.tv_waistline);
        RuleView ruleWaistline = contentView.findViewById(R.id.rlv_waistline);
        TextView textViewSubmit = contentView.findViewById(R.id.tv_submit);
        ruleWeight.setCurrentValue(Float.parseFloat(mDataMap.get("weight")));
        ruleWaistline.setCurrentValue(Float.parseFloat(mDataMap.get("yao")));
        mUpdateDataPw = new PopupWindow();
        mUpdateDataPw.setContentView(contentView);
        mUpdateDataPw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mUpdateDataPw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mUpdateDataPw.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        // Focusable and outside-touchable, with a background set, let a tap outside or the back
        // key dismiss the popup, which fires the listener that restores the dim.
        mUpdateDataPw.setFocusable(true);
        mUpdateDataPw.setTouchable(true);
        mUpdateDataPw.setOutsideTouchable(true);
        // Dims the activity window to 0.8 while the popup is up; the dismiss listener below sets
        // it back to 1.0.
        WindowUtil.setWindowOutsideBackground(this, 0.8f);
        mUpdateDataPw.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

        // Labels show the ruler value truncated to an int, e.g. 58.9 shows as "体重: 58kg".
        ruleWeight.setOnValueChangedListener(value -> textViewWeight.setText("体重: " + (int) value + "kg"));
        ruleWaistline.setOnValueChangedListener(value -> textViewWaistline.setText("腰围: " + (int) value + "cm"));
        textViewSubmit.setOnClickListener(view -> {
            // The popup closes before the request is sent, so the loading view appears over the
            // undimmed screen.
            mUpdateDataPw.dismiss();
            Map<String, Object> map = new HashMap<>();
            map.put("id", UserUtil.getInstance().getId());
            // Values are truncated the same way as the labels, so a ruler at 72.6 posts 72. The
            // waist goes under "yaowei", not the page's "yao".
            map.put("weight", (int) ruleWeight.getCurrentValue());
            map.put("yaowei", (int) ruleWaistline.getCurrentValue());
            // The loading view is hidden in both the success and the error callback, so every
            // outcome clears it.
            LoadingPw.getInstance().show(getContentView(), this);
            // The request runs on the io scheduler, and its results arrive on the main thread,
            // where views are touched.
            RetrofitUtil.getInstance().create(LoginApi.class).updateBodyData(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                LoadingPw.getInstance().hide();
                // Status 1 means success; any other status leaves the page as it is and shows the
                // server's message.
                if (result.status == 1) {
                    String url = mUrl;
                    // The page's own address takes the latest whid alone, so updates don't stack
                    // them: with whid "12", ".../x" becomes ".../x12", and then "13" gives
                    // ".../x13". A payload without whid reloads the address as it is.
                    if (mWhid != null){
                        url += mWhid;
                    }
                    bwvContent.loadUrl(url);
                    // RESULT_OK tells the caller that the body data changed; it is set on every
                    // successful submit and does not close this screen.
                    setResult(RESULT_OK);
                } else {
                    ToastUtil.showToast(result.msg);
                }
            }, throwable -> {
                LoadingPw.getInstance().hide();
                ToastUtil.showToast("修改数据失败");
            });
        });
        // Registered once, together with the popup, so every later dismiss of the reused popup
        // also restores full window brightness.
        mUpdateDataPw.setOnDismissListener(() -> WindowUtil.setWindowOutsideBackground(this,1.0f));
    }

    /**
     * 微信分享
     */
    private UMWeb getWxUMWeb(Map<String, String> weChatData) {
        // A missing url, title or description becomes an empty string, so UMWeb gets no null text;
        // the thumbnail goes through getUMImage.
        String url = weChatData.get("url");
        UMWeb web = new UMWeb(url == null ? "" : url);
        String title = weChatData.get("title");
        web.setTitle(title == null ? "" : title);
        web.setThumb(getUMImage(weChatData.get("image")));
        String description = weChatData.get("description");
        web.setDescription(description == null ? "" : description);
        return web;
    }

    private UMImage getUMImage(String url) {
        UMImage image;
        // A null or empty address falls back to the bundled splash drawable.
        if (TextUtils.isEmpty(url)) {
            image = new UMImage(this, R.drawable.ic_splash);
        } else {
            image = new UMImage(this, url);
        }
        // The image is scaled when compressed, and its own thumbnail is always the splash
        // drawable, whatever the main image is.
        image.compressStyle = UMImage.CompressStyle.SCALE;
        image.setThumb(new UMImage(this, R.drawable.ic_splash));
        return image;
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拍摄页面返回成功时，回传结果并关闭本页
        if ((requestCode == CodeConstant.RESULT_SHOOT_FACE || requestCode == CodeConstant.RESULT_SHOOT_BODY) && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
