/*
 * Shows a web page in a BridgeWebView under a restyled title bar and turns named JavaScript bridge
 * calls from that page into native actions. initData styles the bar and loads the 'url' extra with
 * the current user's id appended, and initAction then registers the bridge handlers. Three
 * handlers open other screens, each passing its own 'url' extra. One builds a link share through
 * getWxUMWeb and getUMImage and opens the share panel, and one only shows a toast.
 * mUmShareListener logs each share outcome.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.contract.MyYbContract;
import com.solleria.xiaoyao.util.CharacterUtil;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WebViewUtil;

import java.util.HashMap;
import java.util.Map;

public class MyYbActivity extends BaseActivity<MyYbContract.Presenter> implements MyYbContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    /**
     * Every bridge handler in initAction is registered on this view, and initData applies its
     * settings before the first load.
     */
    @BindView(R.id.bwv_content)
    BridgeWebView bwvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_yb;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        //修改标题栏
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("我的妖币");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
        //加载网页
        String url = getIntent().getExtras().getString("url", "");
        // Adds the logged-in user's id as the 'id' parameter, so the page receives it.
        url = CharacterUtil.addUrlParam(url, "id", UserUtil.getInstance().getId());
        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());
        // Without a chrome client, the WebView suppresses JavaScript dialogs; a plain one gives
        // them their default behaviour.
        bwvContent.setWebChromeClient(new WebChromeClient());
        bwvContent.loadUrl(url);
    }

    @Override
    protected void initAction() {
        // Handles messages that the page sends without a handler name.
        bwvContent.setDefaultHandler(new DefaultHandler());
        //妖币攻略
        bwvContent.registerHandler("js_ybgl", (data, function) -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://app.example/index.php/Index/userguide");
            startActivity(YbStrategyActivity.class, bundle);
        });
        //妖币明细
        bwvContent.registerHandler("js_ybmx", (data, function) -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://app.example/index.php/Index/Yaobilist");
            startActivity(MyYbDetailActivity.class, bundle);
        });
        //签到
        bwvContent.registerHandler("js_daka", (data, function) -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://app.example/index.php/Index/Qiandao");
            startActivity(SignInActivity.class, bundle);
        });
        bwvContent.registerHandler("js_fenxiang", (data, function) -> {
            //分享
            Map map=new HashMap();
            map.put("url","http://app.example/index.php/Index/fxindex/id/" +UserUtil.getInstance().getId());
            map.put("title", "小妖探美");
            // If user_pic is empty or null, getUMImage falls back to the ic_splash drawable.
            map.put("image", UserUtil.getInstance().getLoginInfo().user_pic);
            map.put("description", "来自" + UserUtil.getInstance().getLoginInfo().user_name + "的小妖分享");
            // The panel offers only WEIXIN and WEIXIN_CIRCLE, and every share event goes to
            // mUmShareListener.
            new ShareAction(this)
                    .withText("hello")
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(mUmShareListener)
                    .withMedia(getWxUMWeb(map))
                    .open();
        });
        //邀请好友
        bwvContent.registerHandler("js_yaoqing", (data, function) -> {
            ToastUtil.showToast("功能开发中...");
        });
    }

    //微信分享
    private UMWeb getWxUMWeb(Map<String,String> map) {
        //No1、创建UMWeb对象
        UMWeb web = new UMWeb(map.get("url")==null?"":map.get("url"));
        //No2、创建title
        web.setTitle(map.get("title")==null?"":map.get("title"));
        //No3、设置缩略图
        web.setThumb(getUMImage(map.get("image")));
        //No4、设置description
        web.setDescription(map.get("description")==null?"":map.get("description"));
        // A missing url, title or description key becomes an empty string, while the image value
        // passes unchanged to getUMImage, which handles null itself.
        return web;
    }

    /**
     * For example, an empty user_pic gives an image built from the bundled ic_splash drawable,
     * while a non-empty one is loaded from that address.
     */
    private UMImage getUMImage(String url) {
        UMImage image;
        if (TextUtils.isEmpty(url)) {
            image = new UMImage(this, R.drawable.ic_splash);
        } else {
            image = new UMImage(this, url);
        }
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
        // The thumbnail is always ic_splash, even when the main image comes from a remote address.
        image.setThumb(new UMImage(this, R.drawable.ic_splash));//设置缩略图
        return image;
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) finish();
    }

    @Override
    public Context context() {
        // Hands this activity to users of the View contract as their Context.
        return this;
    }

    /**
     * Only logs each share outcome; the user gets no feedback from these callbacks.
     */
    private UMShareListener mUmShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.e("测试","分享开始");
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("测试", "分享结果");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e("测试","分享错误");
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e("测试","分享取消");
        }
    };
}
