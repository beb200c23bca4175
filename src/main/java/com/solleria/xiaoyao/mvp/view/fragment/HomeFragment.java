/*
 * Shows the current user's home page in a JS-bridge WebView and turns calls from that page into
 * native screens. initData sizes the status-bar placeholder, applies the default WebView settings
 * and loads the page with the user's id as a query parameter. initAction then wires
 * pull-to-refresh and one handler for each named bridge call: profile space, uploading a full-body
 * image, evaluation, face photo, article list, single article and private chat. Whatever may
 * change the page ends in reloading the same WebView: the refresh gesture, an OK result from the
 * shooting or evaluation screens, a user-info update event, or a reload event that names this
 * fragment.
 */
package com.solleria.xiaoyao.mvp.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.reflect.TypeToken;
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.annotation.BindEventBus;
import com.solleria.xiaoyao.base.BaseFragment;
import com.solleria.xiaoyao.constant.CodeConstant;
import com.solleria.xiaoyao.contract.HomeContract;
import com.solleria.xiaoyao.entity.event.ReloadEvent;
import com.solleria.xiaoyao.entity.event.UpdateUserInfoEvent;
import com.solleria.xiaoyao.mvp.presenter.HomePresenter;
import com.solleria.xiaoyao.mvp.view.activity.ArticleDetailActivity;
import com.solleria.xiaoyao.mvp.view.activity.ArticleListActivity;
import com.solleria.xiaoyao.mvp.view.activity.BodyAnalyzeActivity;
import com.solleria.xiaoyao.mvp.view.activity.CommonWebViewActivity;
import com.solleria.xiaoyao.mvp.view.activity.ShootBodyActivity;
import com.solleria.xiaoyao.mvp.view.activity.ShootFaceActivity;
import com.solleria.xiaoyao.util.CharacterUtil;
import com.solleria.xiaoyao.util.JsonUtils;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WebViewUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class HomeFragment extends BaseFragment<HomeContract.Presenter> implements HomeContract.View {

    @BindView(R.id.fl_status_bar)
    FrameLayout flStatusBar;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    /**
     * The handler names registered on this view in initAction are the names the loaded page must
     * use for its bridge calls.
     */
    @BindView(R.id.wv_content)
    public BridgeWebView wvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        //初始化MVP
        mPresenter = new HomePresenter(this);
        //状态栏占位①
        ViewGroup.LayoutParams layoutParams = flStatusBar.getLayoutParams();
        // The placeholder is made exactly as tall as the system status bar, so page content starts
        // below it; the layout params are set back on the view so the new height takes effect.
        layoutParams.height = StatusBarUtil.getStatusBarHeight(mContext);
        flStatusBar.setLayoutParams(layoutParams);
        String url = "https://app.example/index.php/Home/home";
        // Appends the current user's id as the "id" parameter, tying the loaded page to that user.
        url = CharacterUtil.addUrlParam(url, "id", UserUtil.getInstance().getId());
        WebViewUtil.setDefaultWebSettings(wvContent.getSettings());
        // The settings and chrome client are applied before loadUrl, so the first load already
        // uses them.
        wvContent.setWebChromeClient(new WebChromeClient());
        wvContent.loadUrl(url);
    }

    @Override
    protected void initAction() {
        //刷新
        srlRefresh.setOnRefreshListener(() -> {
            wvContent.reload();
            // The spinner is cleared right after reload is started; it does not wait for the page
            // to finish loading.
            srlRefresh.setRefreshing(false);
        });
        //点击我的颜习空间
        wvContent.registerHandler("js_Mylevel",
                (data, function) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "我的颜习空间");
                    bundle.putString("url", "https://app.example/index.php/Level/Mylevel");
                    // "fromName" carries the same simple-name string that getReloadEvent matches,
                    // so a ReloadEvent carrying it back reloads this page.
                    bundle.putString("fromName", HomeFragment.class.getSimpleName());
                    bundle.putString("flag", "我的颜习空间");
                    startActivity(CommonWebViewActivity.class, bundle);
                });
        // 点击上传我的形象
        wvContent.registerHandler("js_zong",
                (String data, CallBackFunction function) ->
                        startActivityForResult(ShootBodyActivity.class, CodeConstant.RESULT_SHOOT_BODY));
       //点击评测
        wvContent.registerHandler("js_Typedet",
                (String data, CallBackFunction function) -> {
                    // The bridge payload is read as a JSON object of string fields; "key" is
                    // appended to the base path with no separator, so a key of "5" gives a path
                    // ending in detail5.
                    Map<String, String> hashMap = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
                    }.getType());
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "https://app.example/index.php/Home/detail" + hashMap.get("key"));
                    // Uses RESULT_BODY_ANALYZE as the request code, so an OK result from the
                    // evaluation screen reloads the page in onActivityResult.
                    startActivityForResult(BodyAnalyzeActivity.class, bundle, CodeConstant.RESULT_BODY_ANALYZE);
                });

        // 点击拍摄脸部照片
        wvContent.registerHandler("js_Aihecheng",
                (String data, CallBackFunction function) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("fromName", HomeFragment.class.getSimpleName());
                    // Started for a result with RESULT_SHOOT_FACE; fromName tells the shooting
                    // screen which screen opened it.
                    startActivityForResult(ShootFaceActivity.class, bundle, CodeConstant.RESULT_SHOOT_FACE);
                });
        // 点击资讯列表
        wvContent.registerHandler("js_textList",
                (String data, CallBackFunction function) -> {
                    Map<String, String> hashMap = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
                    }.getType());
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "https://app.example/index.php/Index/Textlist" + hashMap.get("key"));
                    // Started without a request code, so returning from the article list never
                    // reloads this page.
                    startActivity(ArticleListActivity.class, bundle);
                });
        // 点击单个资讯
        wvContent.registerHandler("js_textDeatil",
                (String data, CallBackFunction function) -> {
                    Map<String, String> hashMap = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
                    }.getType());
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "https://app.example/index.php/Index/TextOne" + hashMap.get("key"));
                    // Started without a result as well; the "key" value from the payload is
                    // appended to the article path in the same way.
                    startActivity(ArticleDetailActivity.class, bundle);
                });

        // 点击和用户聊天
        wvContent.registerHandler("js_Liaotian",
                (String data, CallBackFunction function) -> {
                    // The payload supplies the peer's id as "key", a display name as "username"
                    // and an avatar URL as "image".
                    Map<String, String> hashMap = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
                    }.getType());
                    String id = hashMap.get("key");
                    String nickname = hashMap.get("username");
                    Bundle bundle = new Bundle();
                    // The avatar travels in the extras bundle handed to RongIM startConversation,
                    // which opens a private conversation with that id and nickname.
                    bundle.putString("portraitUrl", hashMap.get("image"));//头像
                    //intent 启动会话页面
                    RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, id, nickname, bundle);
                });

    }

    @Override
    public Context context() {
        // Returns the Context that BaseFragment holds in mContext.
        return mContext;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these three request codes with RESULT_OK reload the page; a cancelled shot or
        // evaluation leaves it unchanged.
        if ((requestCode == CodeConstant.RESULT_SHOOT_FACE || requestCode == CodeConstant.RESULT_SHOOT_BODY || requestCode == CodeConstant.RESULT_BODY_ANALYZE)//拍摄脸部、拍摄形象或者评测之后
                && resultCode == Activity.RESULT_OK) {
            //刷新Web页面
            wvContent.reload();
        }

    }

    /**
     * 刷新Web页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUpdateUserInfoEvent(UpdateUserInfoEvent event) {
        // Any user-info update reloads the page, whatever the event carries.
        wvContent.reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getReloadEvent(ReloadEvent event) {
        // Calling equals on the constant name makes a null fromName compare false, and events from
        // other screens are ignored.
        if (HomeFragment.class.getSimpleName().equals(event.fromName)) {
            wvContent.reload();
        }
    }


}
