/*
 * Shows a web page in a BridgeWebView under a custom title bar and lets the page's JavaScript
 * trigger native actions through three registered bridge handlers: a share panel, a bottom comment
 * popup, and a user-space web screen. The page URL comes from the "url" extra with the current
 * user's id added as an "id" parameter. Commenting keeps state across calls: the article id set by
 * the comment handler, a popup built once and reused, and a list of mentioned user ids filled in
 * onActivityResult after "@" is typed. A successful comment clears that state and reloads the
 * page.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.solleria.xiaoyao.api.Api;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.mvp.view.fragment.YanXiQuanGroupFragment;
import com.solleria.xiaoyao.util.CharacterUtil;
import com.solleria.xiaoyao.util.JsonUtils;
import com.solleria.xiaoyao.util.RetrofitUtil;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WebVideoUtil;
import com.solleria.xiaoyao.util.WebViewUtil;
import com.solleria.xiaoyao.util.WindowUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YanXiQuanDetailActivity extends BaseActivity {


    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bwv_content)
    BridgeWebView bwvContent;
    /**
     * Created together with the popup in showCommentPW, so it stays null until the page first asks
     * for the comment popup.
     */
    private EditText etComment;
    private Button btnComment;
    private PopupWindow mCommentPw;
    /**
     * Set by the js_yxqping handler just before the popup opens and sent as "artid"; it is
     * overwritten each time the page asks for the popup.
     */
    private String mArticleId;
    /**
     * Ids picked through the "@" flow, in pick order; they are joined into "aitd_id" and cleared
     * only after a successful comment.
     */
    private List<String> mIdList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yan_xi_quan_detail;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Top padding equal to the status bar height keeps the title content below the status bar.
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("详情");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
        Bundle bundle = getIntent().getExtras();
        String url = bundle.getString("url", "");
        // CharacterUtil.addUrlParam adds the current user's id as an "id" parameter before the
        // page is loaded.
        url = CharacterUtil.addUrlParam(url, "id", UserUtil.getInstance().getId());

        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());
        bwvContent.setWebChromeClient(WebVideoUtil.create().getWebChrome(this));
        bwvContent.loadUrl(url);
    }

    @Override
    protected void initAction() {

        // The page's data is ignored here; the share link, title, picture and description are all
        // built from the logged-in user, and the panel offers only the two WEIXIN targets.
        bwvContent.registerHandler("js_yxqfx", (data, function) -> {
            //调用分享
            Map<String, String> objectMap = new HashMap<>();
            objectMap.put("url", "http://app.server.example/index.php/Index/fxindex/id/" + UserUtil.getInstance().getId());
            objectMap.put("title", "小妖探美");
            objectMap.put("image", UserUtil.getInstance().getLoginInfo().user_pic);
            objectMap.put("description", "来自" + UserUtil.getInstance().getLoginInfo().user_name + "的小妖分享");
            new ShareAction(this)
                    .withText("hello")
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(mUmShareListener)
                    .withMedia(getWxUMWeb(objectMap))
                    .open();
        });
        bwvContent.registerHandler("js_yxqping", (data, function) -> {
            // The page must send a JSON object whose "key" field is the article id.
            Map<String, String> map = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
            }.getType());
            String articleId = map.get("key");
            // Stored before the popup opens, because the send button reads mArticleId only later,
            // when it is clicked.
            this.mArticleId = articleId;
            showCommentPW(bwvContent);
        });
        // Opens CommonWebViewActivity for another user; the "key" value is appended directly to
        // the end of the page URL, and the extras tell that screen its title and origin.
        bwvContent.registerHandler("js_Typedet", (data, function) -> {
            Map<String, String> map = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
            }.getType());
            String key = map.get("key");
            Bundle bundle = new Bundle();
            bundle.putString("fromName", YanXiQuanGroupFragment.class.getSimpleName());
            bundle.putString("flag", "用户颜习空间");
            bundle.putString("title", "TA的颜习空间");
            bundle.putString("url", "https://app.server.example/index.php/Level/Talevel" + key);
            startActivity(CommonWebViewActivity.class, bundle);
        });


    }

    /**
     * A missing url, title or description becomes an empty string, and the image goes through
     * getUMImage, which handles an empty value.
     */
    private UMWeb getWxUMWeb(Map<String, String> objectMap) {
        UMWeb umWeb = new UMWeb(objectMap.get("url") == null ? "" : objectMap.get("url"));
        umWeb.setTitle(objectMap.get("title") == null ? "" : objectMap.get("title"));
        umWeb.setThumb(getUMImage(objectMap.get("image")));
        umWeb.setDescription(objectMap.get("description") == null ? "" : objectMap.get("description"));
        return umWeb;
    }

    /**
     * A null or empty URL falls back to the splash drawable; in both cases the image uses scaled
     * compression and carries the splash drawable as its own thumbnail.
     */
    private UMImage getUMImage(String url) {
        UMImage umImage;
        if (TextUtils.isEmpty(url)) {
            umImage = new UMImage(this, R.drawable.ic_splash);
        } else {
            umImage = new UMImage(this, url);

        }
        umImage.compressStyle = UMImage.CompressStyle.SCALE;
        umImage.setThumb(new UMImage(this, R.drawable.ic_splash));
        return umImage;
    }

    /**
     * Each callback only writes a log line; the user gets no on-screen result for a share.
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
     * The first call inflates and configures the popup and attaches its input filter and send
     * listener; later calls reuse it and only show it again if it is hidden.
     */
    private void showCommentPW(View view) {
        // Because the filter and listeners are attached only in the creation branch, the same
        // popup and the same typed text persist across openings.
        if (mCommentPw != null) {
            if (!mCommentPw.isShowing()) {
                // Dimming the window to 0.8 alpha is paired with the dismiss listener, which sets
                // it back to 1.
                WindowUtil.setWindowOutsideBackground(this, 0.8f);
                mCommentPw.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }
            return;
        }
        View inflate = LayoutInflater.from(this).inflate(R.layout.pw_discover_comment, null);
        etComment = inflate.findViewById(R.id.et_comment);
        btnComment = inflate.findViewById(R.id.btn_comment);
        this.mCommentPw = new PopupWindow();
        this.mCommentPw.setContentView(inflate);
        this.mCommentPw.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.mCommentPw.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // The background drawable goes together with outside-touchable, so a tap outside the popup
        // dismisses it.
        this.mCommentPw.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        this.mCommentPw.setFocusable(true);
        this.mCommentPw.setTouchable(true);
        this.mCommentPw.setOutsideTouchable(true);
        WindowUtil.setWindowOutsideBackground(this, 0.8f);
        this.mCommentPw.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Any dismissal, including a tap outside, restores full window alpha.
        this.mCommentPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtil.setWindowOutsideBackground(YanXiQuanDetailActivity.this, 1f);
            }
        });
        //监听艾特输入
        etComment.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            // The filter never changes the input; only when the inserted text is exactly "@" does
            // it open CloseFriendActivity in choose mode with request code 1024, and pasted text
            // that merely contains "@" does not.
            if ("@".equals(source.toString())) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("choose", true);
                startActivityForResult(CloseFriendActivity.class, bundle, 1024);
            }
            return source;
        }});

        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is trimmed first, so whitespace-only input is refused with a toast and no
                // request is sent.
                String comment = etComment.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    ToastUtil.showToast("请输入评论内容！");
                    return;
                }
                Map<String, Object> data = new HashMap<>();
                data.put("id", UserUtil.getInstance().getId());
                data.put("artid", mArticleId);
                data.put("text", comment);
                // Ids are joined with commas and no trailing comma, e.g. [7, 9, 12] gives
                // "7,9,12"; an empty list sends "".
                StringBuilder aitdIdBuilder = new StringBuilder();
                for (int i = 0; i < mIdList.size(); i++) {
                    String id = mIdList.get(i);
                    if (i == mIdList.size() - 1) {
                        aitdIdBuilder.append(id);
                    } else {
                        aitdIdBuilder.append(id + ",");
                    }
                }
                data.put("aitd_id", aitdIdBuilder.toString());
                // The request runs on the io scheduler and its result is delivered on the main
                // thread, because the handlers touch views.
                RetrofitUtil.getInstance().create(Api.class).comment(data)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Result>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Result result) {
                                // Only status 1 counts as success; the reload lets the page show
                                // the new comment.
                                if (result.status == 1) {
                                    //评论成功
                                    ToastUtil.showToast("评论成功");
                                    // The sent text and its mentions go; the next comment starts empty.
                                    etComment.setText("");
                                    mIdList.clear();
                                    // Dismissing also runs the dismiss listener, so alpha is
                                    // restored there as well as on the next line.
                                    mCommentPw.dismiss();
                                    WindowUtil.setWindowOutsideBackground(YanXiQuanDetailActivity.this, 1f);
                                    //刷新
                                    bwvContent.reload();
                                } else {
                                    // On a rejected comment the popup closes but the text and the
                                    // mention list are kept, so reopening shows the same draft.
                                    mCommentPw.dismiss();
                                    WindowUtil.setWindowOutsideBackground(YanXiQuanDetailActivity.this, 1f);
                                    ToastUtil.showToast(result.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A network or parse error is handled like a rejection: the draft
                                // and the mentions stay.
                                ToastUtil.showToast("评论失败");
                                mCommentPw.dismiss();
                                WindowUtil.setWindowOutsideBackground(YanXiQuanDetailActivity.this, 1f);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

            }
        });
    }


    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        // Only the back button is bound to this handler.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1024 comes from the "@" filter; the null check skips a result that arrives before
        // the popup's views exist.
        if (requestCode == 1024 && resultCode == Activity.RESULT_OK && etComment != null) {
            //用户名，用户ID
            String name = data.getExtras().getString("name", "");
            String id = data.getExtras().getString("id", "");
            // The picked id is recorded and the name is appended at the end of the text, after the
            // "@" the filter let through, e.g. "hi @" plus "Ann" gives "hi @Ann", whatever the
            // cursor position.
            mIdList.add(id);
            etComment.getText().append(name);
        }
    }


}
