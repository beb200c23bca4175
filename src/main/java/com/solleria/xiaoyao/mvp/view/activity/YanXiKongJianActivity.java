/*
 * Shows a user's page in a bridge WebView and turns calls from the page's script into native
 * screens: a private chat, follow, fan and friend lists, a detail page, a media-picker popup and a
 * WeChat share panel. initData styles the title bar, reads the title and url extras, adds the user
 * id to the url and loads it. initAction wires pull-to-refresh and the five named JS handlers. The
 * popup is built on first use and reused, and the window is dimmed while it shows.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.constant.CommonConstant;
import com.solleria.xiaoyao.util.CharacterUtil;
import com.solleria.xiaoyao.util.JsonUtils;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WebVideoUtil;
import com.solleria.xiaoyao.util.WebViewUtil;
import com.solleria.xiaoyao.util.WindowUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

/*
  颜习空间
 */
public class YanXiKongJianActivity extends BaseActivity {


    /**
     * Filled by YanXiKongJianActivity_ViewBinding from the layout; these fields are null before
     * binding and again after unbind.
     */
    @BindView(R.id.fl_title_bar)
    FrameLayout    flTitleBar;
    @BindView(R.id.iv_back)
    ImageView      ivBack;
    @BindView(R.id.tv_title)
    TextView       tvTitle;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout  srlRefresh;  // 下拉刷新
    @BindView(R.id.bwv_content)
    BridgeWebView  bwvContent;
    /**
     * Null until the first js_sshou call builds it; later calls reuse the same popup and its
     * listeners.
     */
    private PopupWindow mInstashotPw;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_yan_xi_kong_jian;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Top padding equal to the status bar height keeps the title and back icon below the
        // status bar.
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
        Bundle          bundle = getIntent().getExtras();
        // The defaults apply only when a key is absent, so an intent without a url extra loads the
        // empty string plus the id parameter.
        String          title  = bundle.getString("title", "我的颜习空间");
        String          url    = bundle.getString("url", "");
        // Every load carries the logged-in user's id as the id query parameter, so the page is
        // tied to the current user.
        url = CharacterUtil.addUrlParam(url, "id", UserUtil.getInstance().getId());  //id
        tvTitle.setText(title);
        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());
        // The chrome client comes from WebVideoUtil, which supplies its WebChrome for this
        // activity.
        bwvContent.setWebChromeClient(WebVideoUtil.create().getWebChrome(this));

        bwvContent.loadUrl(url);
    }

    @Override
    protected void initAction() {
        // 下拉刷新
        srlRefresh.setOnRefreshListener(() -> {
            // The spinner is cleared right after reload is requested, so it hides before the page
            // has finished loading.
            bwvContent.reload();
            srlRefresh.setRefreshing(false);
        });

        // 聊天
        bwvContent.registerHandler("js_Lt", (data, function) -> {
            // The page sends a JSON object of string fields; key becomes the private
            // conversation's target id and username its title.
            Map<String, String> dataMap     = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>(){}.getType());
            String key = dataMap.get("key");
            String username = dataMap.get("username");
            String image = dataMap.get("image");

            Bundle bundle =new Bundle();
            // The avatar url travels to the chat screen under portraitUrl in the extra bundle.
            bundle.putString("portraitUrl",image);

            // 直接进入融云的对话界面
            RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE,key,username,bundle);
        });

        // 关注、粉丝、好友
        bwvContent.registerHandler("js_fans", (data, function) -> {
            Map<String, String> dataMap     = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>(){}.getType());
            Bundle bundle = new Bundle();
            String key = dataMap.get("key");
            // Only the last character of key picks the list, so a key ending in '3', such as
            // "253", opens the friend list; any other ending leaves flag and title unset.
            switch (key.charAt(key.length() - 1)){
                case '1':
                    bundle.putString("flag", "关注");
                    bundle.putString("title", "关注列表");
                    break;
                case '2':
                    bundle.putString("flag", "粉丝");
                    bundle.putString("title", "粉丝列表");
                    break;
                case '3':
                    bundle.putString("flag", "好友");
                    bundle.putString("title", "好友列表");
                    break;
            }
            // The list page gets its handlers for this name, as on Home's path to the same list.
            bundle.putString("fromName", CommonWebViewActivity.class.getSimpleName());
            // The whole key, not just its last character, is appended to the list path.
            bundle.putString("url", "https://app.example/index.php/Level/Fans" + dataMap.get("key"));
            startActivity(CommonWebViewActivity.class, bundle);
        });

        // 分享编辑
        bwvContent.registerHandler("js_sshou", (data, function) -> showInstashotDialog(ivBack));

       // 分享
        bwvContent.registerHandler("js_yxqfx", (data, function) -> {
            Map<String, String> map = new HashMap<>();
            // The shared link is built from the user id, while the thumbnail and description come
            // from the stored login info.
            map.put("url", "http://app.example/index.php/Index/fxindex/id/"+ UserUtil.getInstance().getId());
            map.put("title", "小妖探美");
            map.put("image", UserUtil.getInstance().getLoginInfo().user_pic);
            map.put("description", "来自" + UserUtil.getInstance().getLoginInfo().user_name + "的小妖分享");
            // The panel offers only the two WeChat targets, and its callback only logs each stage.
            new ShareAction(this).withText("hello").setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(mUmShareListener)
                    .withMedia(getWxUMWeb(map))
                    .open();
        });

        // 动态详情
        bwvContent.registerHandler("js_Detail", (data, function) -> {
            Map<String, String> dataMap     = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>(){}.getType());
            Bundle              bundle     = new Bundle();
            bundle.putString("title", "详情");
            // Like the list path, the detail url has the page's key appended directly to the path.
            bundle.putString("url",  "https://app.example/index.php/Level/Detail" + dataMap.get("key"));
            startActivity(YanXiQuanDetailActivity.class, bundle);
        });
    }

    /**
     * 分享弹框
     */
    private void showInstashotDialog(View view) {
        // On a reuse the popup is shown and the window dimmed only if it is not already visible;
        // either way nothing is rebuilt.
        if (mInstashotPw != null) {
            if (!mInstashotPw.isShowing()) {
                WindowUtil.setWindowOutsideBackground(this, 0.7f);
                mInstashotPw.showAtLocation(view, Gravity.CENTER, 0, 0);
            }
            return;
        }
        View layoutView = LayoutInflater.from(this).inflate(R.layout.dialog_instashot, null);
        // Each option restores full window brightness and dismisses the popup before starting its
        // screen; the ll_image and ll_video options open the same media screen with a different
        // mediaType.
        layoutView.findViewById(R.id.ll_image).setOnClickListener(v -> {
            WindowUtil.setWindowOutsideBackground(YanXiKongJianActivity.this, 1.0f);
            mInstashotPw.dismiss();
            Bundle bundle = new Bundle();
            bundle.putInt("mediaType", CommonConstant.图片);
            startActivity(InstashotMediaActivity.class, bundle);
        });
        layoutView.findViewById(R.id.ll_video).setOnClickListener(v -> {
            WindowUtil.setWindowOutsideBackground(YanXiKongJianActivity.this, 1.0f);
            mInstashotPw.dismiss();
            Bundle bundle = new Bundle();
            bundle.putInt("mediaType", CommonConstant.视频);
            startActivity(InstashotMediaActivity.class, bundle);
        });
        layoutView.findViewById(R.id.ll_article).setOnClickListener(v -> {
            WindowUtil.setWindowOutsideBackground(YanXiKongJianActivity.this, 1.0f);
            mInstashotPw.dismiss();
            startActivity(InstashotArticleActivity.class);
        });

        mInstashotPw = new PopupWindow();
        mInstashotPw.setContentView(layoutView);
        mInstashotPw.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mInstashotPw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside or the back key dismiss the popup,
        // which then fires the dismiss listener.
        mInstashotPw.setFocusable(true);
        mInstashotPw.setOutsideTouchable(true);
        //自定义popupWindow背景
        mInstashotPw.setBackgroundDrawable(getResources().getDrawable(R.color.transparency));
        mInstashotPw.showAtLocation(view, Gravity.CENTER, 0, 0);
        //修改外部背景
        WindowUtil.setWindowOutsideBackground(this, 0.7f);
        // Restores full brightness on every dismissal, including the outside-tap and back-key
        // cases that skip the option handlers.
        mInstashotPw.setOnDismissListener(() -> WindowUtil.setWindowOutsideBackground(YanXiKongJianActivity.this, 1.0f));
    }

    private UMWeb getWxUMWeb(Map<String, String> map) {
        // Missing map entries become empty strings, so the share media never receives null for
        // url, title or description.
        UMWeb    web = new UMWeb(map.get("url") == null ? "" : map.get("url"));
        web.setTitle(map.get("title") == null ? "" : map.get("title"));
        web.setThumb(getUMImage(map.get("image")));
        web.setDescription(map.get("description") == null ? "" : map.get("description"));
        return web;
    }

    private UMImage getUMImage(String url) {
        UMImage  image;
        // A null or empty picture url falls back to ic_splash; the nested thumbnail is ic_splash
        // in every case.
        if (TextUtils.isEmpty(url)) {
            image = new UMImage(this, R.drawable.ic_splash);
        } else {
            image = new UMImage(this, url);
        }
        image.compressStyle = UMImage.CompressStyle.SCALE;
        image.setThumb(new UMImage(this, R.drawable.ic_splash));
        return image;
    }

    /**
     * Each callback only writes a log line, so share success, failure and cancellation change
     * nothing on screen.
     */
    private UMShareListener mUmShareListener= new UMShareListener() {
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

    // 点击事件
    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // iv_back is the only id wired to this method, and it closes the activity.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
