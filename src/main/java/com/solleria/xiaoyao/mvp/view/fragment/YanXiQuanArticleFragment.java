/*
 * Loads a page for the logged-in user into a bridged WebView and answers three JavaScript bridge
 * calls from it. One call opens a share panel, and the other two open new screens whose URL is
 * built from a key the page sends. Pull-to-refresh reloads the page. Share content goes from a map
 * through getWxUMWeb and getUMImage into the share action, and every share outcome goes to
 * mUmShareListener.
 */
package com.solleria.xiaoyao.mvp.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.widget.PopupWindow;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseFragment;
import com.solleria.xiaoyao.contract.YanXiQuanArticleContract;
import com.solleria.xiaoyao.mvp.presenter.YanXiQuanArticlePresenter;
import com.solleria.xiaoyao.mvp.view.activity.CommonWebViewActivity;
import com.solleria.xiaoyao.mvp.view.activity.YanXiQuanDetailActivity;
import com.solleria.xiaoyao.util.CharacterUtil;
import com.solleria.xiaoyao.util.JsonUtils;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WebViewUtil;

import java.util.HashMap;
import java.util.Map;

public class YanXiQuanArticleFragment extends BaseFragment<YanXiQuanArticleContract.Presenter>
        implements YanXiQuanArticleContract.View {

    
    @BindView(R.id.wv_content)
    BridgeWebView wvContent;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    
    private PopupWindow mInstashotPw;
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yan_xi_quan_article;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        mPresenter = new YanXiQuanArticlePresenter(this);
        
        // The logged-in user's id is appended as the id parameter, so the server serves this
        // user's page; the id must be available before the page loads.
        String url = CharacterUtil.addUrlParam("https://app.example//index.php/Level/index/type/4",
                "id",UserUtil.getInstance().getId());
        // Settings and the chrome client are applied before loadUrl so that the very first load
        // already uses them.
        WebViewUtil.setDefaultWebSettings(wvContent.getSettings());
        wvContent.setWebChromeClient(new WebChromeClient());
        wvContent.loadUrl(url);
        
    }

    @Override
    protected void initAction() {
        //下拉刷新
        srlRefresh.setOnRefreshListener(() -> {
            wvContent.reload();
            // reload() only starts the load and returns, so the spinner is cleared at once rather
            // than when the page finishes.
            srlRefresh.setRefreshing(false);
        });
        
        // The payload and callback are ignored. The share content comes from the logged-in user
        // (id in the link, picture as image, name in the description), so getLoginInfo() must be
        // non-null whenever the page calls this.
        wvContent.registerHandler("js_yxqfx", (data, function) -> {
            Map map = new HashMap();
            map.put("url","http://app.example/index.php/Index/fxindex/id/"+UserUtil.getInstance().getId());
            map.put("title","小妖探美");
            map.put("image",UserUtil.getInstance().getLoginInfo().user_pic);
            map.put("description","来自"+UserUtil.getInstance().getLoginInfo().user_name+"的小妖分享");

            // Opens the share panel limited to the two WEIXIN targets, with the card from
            // getWxUMWeb as the shared media and results reported to mUmShareListener.
            new ShareAction(getActivity()).withText("hello")
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)//设置排列
                    .setCallback(mUmShareListener)//回调监听器
                    .withMedia(getWxUMWeb(map))
                    .open();
        });
        wvContent.registerHandler("js_Typedet", (data, function) -> {
            // The payload must be a JSON object of string values. The value under key is appended
            // to the base path with no separator added, and a payload without key appends the text
            // null.
            Map<String,String> dataMap = JsonUtils.deserialize(data,new TypeToken<Map<String,String>>(){}.getType());
            Bundle bundle = new Bundle();
            String key = dataMap.get("key");
            bundle.putString("fromName", YanXiQuanArticleFragment.class.getSimpleName());
            bundle.putString("flag", "用户颜习空间");
            bundle.putString("title", "TA的颜习空间");
            bundle.putString("url", "https://app.example/index.php/Level/Talevel" + key);
            startActivity(CommonWebViewActivity.class,bundle);
        });
        wvContent.registerHandler("js_Detail", (data, function) -> {
            // Same key handling as js_Typedet, but the detail screen receives only title and url.
            Map<String,String> dataMap = JsonUtils.deserialize(data,new TypeToken<Map<String,String>>(){}.getType());
            Bundle bundle = new Bundle();
            String key = dataMap.get("key");
            bundle.putString("title", "详情");
            bundle.putString("url", "https://app.example/index.php/Level/Detail" + key);
            startActivity(YanXiQuanDetailActivity.class,bundle);
        });
    }
    
    
    /**
     * Each missing entry becomes an empty string, so the UMWeb setters never get null; the image
     * entry is left to getUMImage, which has its own fallback.
     */
    private UMWeb getWxUMWeb(Map<String,String> shareInfoMap) {
        //链接
        UMWeb web = new UMWeb(shareInfoMap.get("url") == null ? "" : shareInfoMap.get("url"));
        //标题
        web.setTitle(shareInfoMap.get("title") == null ? "" : shareInfoMap.get("title"));
        //链接图标
        web.setThumb(getUMImage(shareInfoMap.get("image")));
        //详情
        web.setDescription(shareInfoMap.get("description") == null ? "" : shareInfoMap.get("description"));
        return web;
    }
    private UMImage getUMImage(String url) {
        UMImage umImage;
        // A null or empty picture URL falls back to the bundled splash drawable, so a user without
        // a picture still shares an image.
        if (TextUtils.isEmpty(url)) {
            umImage = new UMImage(mContext, R.drawable.ic_splash);
        } else {
            umImage = new UMImage(mContext, url);
        }
        umImage.compressStyle = UMImage.CompressStyle.SCALE; //大小压缩
        // The thumbnail is always the splash drawable, whatever the main image is.
        umImage.setThumb(new UMImage(getActivity(), R.drawable.ic_splash));
        return umImage;
    }
    /**
     * Each callback only logs its stage, so a failed or cancelled share shows nothing to the user.
     */
    private UMShareListener mUmShareListener = new UMShareListener() {


        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.e("测试","分享开始");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("测试","分享结果");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e("测试","分享错误");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e("测试","分享取消");
        }
    };

    @Override
    public Context context() {
        return mContext;
    }
}
