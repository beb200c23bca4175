/*
 * Hosts a pull-to-refresh web page in a BridgeWebView and answers calls made from the page's
 * JavaScript. initData builds the page URL with the current user's id added as an "id" parameter,
 * applies shared web settings and loads the page. initAction then wires the refresh gesture and
 * registers three bridge handlers by name, so the page can open a share panel or start a native
 * activity. A share request runs through getWxUMWeb and getUMImage, and mUmShareListener receives
 * the outcome. A centered popup held in mInstashotPw is built once and then reused, and the window
 * is dimmed while it shows.
 */
package com.solleria.xiaoyao.mvp.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.solleria.xiaoyao.constant.CommonConstant;
import com.solleria.xiaoyao.contract.YanXiQuanGroupContract;
import com.solleria.xiaoyao.mvp.presenter.YanXiQuanGroupPresenter;
import com.solleria.xiaoyao.mvp.view.activity.CommonWebViewActivity;
import com.solleria.xiaoyao.mvp.view.activity.InstashotArticleActivity;
import com.solleria.xiaoyao.mvp.view.activity.InstashotMediaActivity;
import com.solleria.xiaoyao.mvp.view.activity.YanXiQuanDetailActivity;
import com.solleria.xiaoyao.util.CharacterUtil;
import com.solleria.xiaoyao.util.JsonUtils;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WebViewUtil;
import com.solleria.xiaoyao.util.WindowUtil;

import java.util.HashMap;
import java.util.Map;

public class YanXiQuanGroupFragment extends BaseFragment<YanXiQuanGroupContract.Presenter> implements YanXiQuanGroupContract.View{

    /**
     * Both views are injected by YanXiQuanGroupFragment_ViewBinding when the layout is bound, and
     * are set back to null by its unbind.
     */
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.wv_content)
    BridgeWebView wvContent;
    /**
     * Stays null until the first showInstashotDialog call, then holds the same window for every
     * later call.
     */
    private PopupWindow mInstashotPw;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yan_xi_quan_group;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // The presenter receives this fragment as its view, so it can reach the context through
        // context().
        mPresenter = new YanXiQuanGroupPresenter(this);
        // CharacterUtil decides how the user id is joined to the base URL under the key "id"; the
        // type/2 path segment is what separates this page from the movie fragment's type/3.
        String url = CharacterUtil.addUrlParam("https://app.example//index.php/Level/index/type/2", "id", UserUtil.getInstance().getId());
        // Settings are applied before loadUrl so that the first load already uses them.
        WebViewUtil.setDefaultWebSettings(wvContent.getSettings());
        // A plain WebChromeClient is used here, with no video handling supplied.
        wvContent.setWebChromeClient(new WebChromeClient());
        wvContent.loadUrl(url);
    }

    @Override
    protected void initAction() {
        srlRefresh.setOnRefreshListener(() -> {
            wvContent.reload();
            // The spinner is cleared right after reload starts rather than when the page finishes
            // loading, so it only flashes briefly.
            srlRefresh.setRefreshing(false);
        });

        // The page's data and response callback are ignored; the share content comes only from the
        // stored login info, so getLoginInfo() must be non-null when the page calls this.
        wvContent.registerHandler("js_yxqfx", (data, function) -> {
            Map<String, String> map = new HashMap<>();
            map.put("url","http://app.example/index.php/Index/fxindex/id/"+ UserUtil.getInstance().getId());
            map.put("title","小妖探美" );
            map.put("image",UserUtil.getInstance().getLoginInfo().user_pic);
            map.put("description","来自"+UserUtil.getInstance().getLoginInfo().user_name+"的小妖分享");
            // Only the two WEIXIN targets appear in the panel, and the outcome is only logged by
            // mUmShareListener.
            new ShareAction(getActivity()).withText("hello")//分享内容
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)//显示微信好友和朋友圈
                    .setCallback(mUmShareListener)//回调监听器
                    .withMedia(getWxUMWeb(map))
                    .open();
        });

        // Expects data to be a JSON object of strings; its "key" value is appended directly to the
        // Talevel URL, and fromName tells CommonWebViewActivity which screen opened it.
        wvContent.registerHandler("js_Typedet", (data, function) -> {
            Map<String,String> map= JsonUtils.deserialize(data,new TypeToken<Map<String, String>>(){}.getType());
            Bundle bundle=new Bundle();
            String userId=map.get("key");
            bundle.putString("fromName", YanXiQuanGroupFragment.class.getSimpleName());
            bundle.putString("flag","用户颜习空间");
            bundle.putString("title","TA的颜习空间");
            bundle.putString("url","https://app.example/index.php/Level/Talevel"+userId);
            startActivity(CommonWebViewActivity.class,bundle);
        });

        // Takes the same payload shape as js_Typedet; here the "key" value is appended to the
        // Detail URL and opened in YanXiQuanDetailActivity under a fixed title.
        wvContent.registerHandler("js_Detail", (data, function) -> {
            Map<String,String> map= JsonUtils.deserialize(data,new TypeToken<Map<String, String>>(){}.getType());
            Bundle bundle=new Bundle();
            String etId=map.get("key");
            bundle.putString("title","详情");
            bundle.putString("url","https://app.example/index.php/Level/Detail"+etId);
            startActivity(YanXiQuanDetailActivity.class,bundle);
        });
    }

    /**
     * On the first call it inflates and configures the popup; later calls reuse it and do nothing
     * while it is already showing.
     */
    private void showInstashotDialog(View rootView) {
        if (mInstashotPw != null) {
            if (!mInstashotPw.isShowing()) {
                // The dim is applied before showing; the dismiss listener registered at creation
                // restores full brightness.
                WindowUtil.setWindowOutsideBackground(mContext, 0.7F);
                mInstashotPw.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            }
        } else {
            View popContentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_instashot, null);
            // Each option restores brightness, closes the popup and then starts its activity. The
            // image and video options share InstashotMediaActivity and differ only in the
            // mediaType extra.
            popContentView.findViewById(R.id.ll_image).setOnClickListener(view -> {
                WindowUtil.setWindowOutsideBackground(mContext, 1.0F);
                mInstashotPw.dismiss();
                Bundle bundle = new Bundle();
                bundle.putInt("mediaType", CommonConstant.图片);
                startActivity(InstashotMediaActivity.class, bundle);
            });

            popContentView.findViewById(R.id.ll_video).setOnClickListener(view -> {
                WindowUtil.setWindowOutsideBackground(mContext, 1.0F);
                mInstashotPw.dismiss();
                Bundle bundle = new Bundle();
                bundle.putInt("mediaType", CommonConstant.视频);
                startActivity(InstashotMediaActivity.class, bundle);
            });

            popContentView.findViewById(R.id.ll_article).setOnClickListener(view -> {
                WindowUtil.setWindowOutsideBackground(mContext, 1.0F);
                mInstashotPw.dismiss();
                startActivity(InstashotArticleActivity.class);
            });

            // The field is assigned before any option can be clicked, so the listeners above
            // always see a non-null window.
            mInstashotPw = new PopupWindow();
            mInstashotPw.setContentView(popContentView);
            mInstashotPw.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mInstashotPw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable, outside-touchable and a background drawable together let an outside tap
            // or back press dismiss the popup, which fires the listener below.
            mInstashotPw.setFocusable(true);
            mInstashotPw.setOutsideTouchable(true);
            mInstashotPw.setBackgroundDrawable(getResources().getDrawable(R.color.transparency));
            mInstashotPw.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            WindowUtil.setWindowOutsideBackground(mContext, 0.7F);
            // Although it is registered after the first show, it covers every dismiss from then
            // on, including outside taps, so the dim is always cleared.
            mInstashotPw.setOnDismissListener(() -> WindowUtil.setWindowOutsideBackground(mContext, 1.0F));
        }
    }

    @Override
    public Context context() {
        return mContext;
    }


    /*
     * @描述 WebView图文分享
     */
    private UMWeb getWxUMWeb(Map<String, String> shareInfoMap) {
        // Missing url, title or description become empty strings so the card never gets null text;
        // a missing image is handled by the fallback in getUMImage.
        UMWeb umWeb = new UMWeb(shareInfoMap.get("url") == null ? "" : shareInfoMap.get("url"));//链接
        umWeb.setTitle(shareInfoMap.get("title") == null ? "" : shareInfoMap.get("title"));//标题
        umWeb.setThumb(getUMImage(shareInfoMap.get("image")));  //缩略图
        umWeb.setDescription(shareInfoMap.get("description") != null ? shareInfoMap.get("description") : "");//描述
        return umWeb;
    }

    /**
     * Every callback only logs its stage; nothing on screen reacts to share success, error or
     * cancel.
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
     * A null or empty imgUrl falls back to the splash drawable, and anything else loads from the
     * URL. SCALE compression is set either way, and the nested thumbnail is always the splash
     * drawable, so a user with an empty user_pic shares the splash image at both levels.
     */
    private UMImage getUMImage(String imgUrl) {
        UMImage umImage;
        if (TextUtils.isEmpty(imgUrl)) {
            umImage = new UMImage(mContext, R.drawable.ic_splash);
        } else {
            umImage = new UMImage(mContext, imgUrl);
        }

        umImage.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
        umImage.setThumb(new UMImage(getActivity(), R.drawable.ic_splash));
        return umImage;
    }
}
