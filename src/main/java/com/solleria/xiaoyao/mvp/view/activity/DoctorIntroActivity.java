/*
 * Shows a doctor introduction web page and answers calls from its JavaScript through named bridge
 * handlers. initData builds the title bar and loads the "url" extra with the user id added.
 * initAction registers four handlers. Three of them open list or detail screens, start a RongIM
 * private chat, or ask the user to confirm and pay for a consultation before chatting. The fourth
 * stores the page's goods data in mDataMap and shows a cached share popup, whose buttons pass that
 * data on to the media or article screens.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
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

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.reflect.TypeToken;
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.api.UserApi;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.constant.CommonConstant;
import com.solleria.xiaoyao.contract.DoctorIntroContract;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.util.CharacterUtil;
import com.solleria.xiaoyao.util.JsonUtils;
import com.solleria.xiaoyao.util.RetrofitUtil;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WebViewUtil;
import com.solleria.xiaoyao.util.WindowUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

public class DoctorIntroActivity extends BaseActivity<DoctorIntroContract.Presenter> implements DoctorIntroContract.View {
    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bwv_content)
    BridgeWebView bwvContent;
    /**
     * Built on the first js_dengpao call and reused afterwards. Its click listeners are created
     * once, but they read mDataMap when clicked, so they always use the latest page data.
     */
    private PopupWindow mInstashotPw;

    /**
     * Holds the goods fields sent with js_dengpao. The popup buttons read goodsid, imgs, goodsname
     * and price from it. The handler stores the map before it shows the popup, so the map is set
     * before any button can be tapped.
     */
    private Map<String, String> mDataMap;
    private String mType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_intro;
    }


    @Override
    protected void initData() {
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("医生简介");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));

        // As in the other web screens, the extras bundle must be present and a missing "url" falls
        // back to the default.
        Bundle extras = getIntent().getExtras();
        String url = extras.getString("url", "");

        url = CharacterUtil.addUrlParam(url, "id", UserUtil.getInstance().getId());

        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());
        bwvContent.setWebChromeClient(new WebChromeClient());
        bwvContent.loadUrl(url);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initAction() {
        // Each call replaces mDataMap and then shows the popup anchored to the back icon. The
        // callback function is never answered.
        bwvContent.registerHandler("js_dengpao", (data, function) -> {
            mDataMap = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
            }.getType());
            Log.e("测试", "医生简介: 推荐回调执行了");

            showInstashotDialog(ivBack);
        });

        bwvContent.registerHandler("js_medList", (data, function) -> {
            Map<String, String> params = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
            }.getType());

            // The key is appended to the fixed list address with no separator, so the page must
            // supply any path or query characters itself.
            String key = params.get("key");
            Bundle bundle = new Bundle();
            Log.e("测试", "key: " + key);
            bundle.putString("url", "https://app.shop.example/index.php/Vote/medList" + key);
            startActivity(ProjectListActivity.class, bundle);

        });

        // Builds the detail address the same way as js_medList and opens it in the general web
        // view screen with a fixed title.
        bwvContent.registerHandler("js_medOne", (data, function) -> {
            Map<String, String> params = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
            }.getType());

            String key = params.get("key");
            Bundle bundle = new Bundle();
            bundle.putString("title", "详情");
            bundle.putString("url", "https://app.shop.example/index.php/Vote/meddetail" + key);
            startActivity(CommonWebViewActivity.class, bundle);

        });

        bwvContent.registerHandler("js_wywz", (data, function) -> {
            Map<String, String> params = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
            }.getType());
            // All five fields are read up front. When type is "1", the chat opens immediately. Any
            // other value, including a missing type, goes through the paid confirmation dialog.
            String type = params.get("type");
            String key = params.get("key");
            String username = params.get("username");
            String image = params.get("image");
            String price = params.get("price");
            if ("1".equals(type)) {
                Bundle bundle = new Bundle();
                // These extras go to the RongIM conversation screen: the top image stays visible
                // and the doctor's portrait URL is passed along.
                bundle.putBoolean("hideTopImage", false);
                bundle.putString("portraitUrl", image);
                RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, key, username, bundle);
            } else {
                // The price string is shown exactly as the page sent it. A missing price appears
                // as "null" in the message.
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setMessage("收费" + price + "妖币，是否同意？")
                        .setPositiveButton("确认", (dialog, which) -> {
                            // The consultation request sends the current user's id and the doctor
                            // key taken from the page.
                            Map<String, Object> consultParams = new HashMap<>();
                            consultParams.put("id", UserUtil.getInstance().getId());
                            consultParams.put("key", key);
                            // The request runs on the io scheduler and its result is delivered on
                            // the main thread, so the toasts and the chat start run on the UI
                            // thread.
                            RetrofitUtil.getInstance().create(UserApi.class)
                                    .getZiXun(consultParams)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<Result>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(Result result) {
                                            // Status 1 opens the same private chat as the free
                                            // path, using the same key, username and portrait. Any
                                            // other status only shows the failure toast.
                                            if (result.status == 1) {
                                                Bundle bundle = new Bundle();
                                                bundle.putBoolean("hideTopImage", false);
                                                bundle.putString("portraitUrl", image);
                                                RongIM.getInstance().startConversation(DoctorIntroActivity.this, Conversation.ConversationType.PRIVATE, key, username, bundle);
                                                ToastUtil.showToast("支付成功");
                                            } else {
                                                ToastUtil.showToast("支付失败");
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // Network or parsing errors show the same failure
                                            // toast as a refused payment, and nothing is retried.
                                            ToastUtil.showToast("支付失败");
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        })
                        .setNegativeButton("取消", null)
                        .setCancelable(true);
                builder.show();
            }
        });
    }

    /**
     * 分享短片
     *
     * @param layout 弹窗显示时依附的视图
     */
    private void showInstashotDialog(View layout) {
        // If the popup already exists, it is shown again only when it is not currently visible,
        // and the background is dimmed first. The early return prevents a second popup from being
        // built.
        if (mInstashotPw != null) {
            if (!mInstashotPw.isShowing()) {
                WindowUtil.setWindowOutsideBackground(this, 0.7f);
                mInstashotPw.showAtLocation(layout, Gravity.CENTER, 0, 0);
            }
            return;
        }
        View popupView = LayoutInflater.from(this).inflate(R.layout.dialog_instashot, null);
        // The image option restores full brightness, closes the popup, and opens the media screen
        // in image mode. The goods price is passed as goods_intro, and type is always "1".
        popupView.findViewById(R.id.ll_image).setOnClickListener(v -> {//图片
            WindowUtil.setWindowOutsideBackground(this, 1.0f);
            mInstashotPw.dismiss();
            Bundle bundle = new Bundle();
            bundle.putInt("mediaType", CommonConstant.图片);
            bundle.putString("id", mDataMap.get("goodsid"));
            bundle.putString("type", "1");
            bundle.putString("cover_image", mDataMap.get("imgs"));
            bundle.putString("goods_title", mDataMap.get("goodsname"));
            bundle.putString("goods_intro", mDataMap.get("price"));
            startActivity(InstashotMediaActivity.class, bundle);
        });
        // Same as the image option, except the media screen opens in video mode.
        popupView.findViewById(R.id.ll_video).setOnClickListener(v -> {//视频
            WindowUtil.setWindowOutsideBackground(this, 1.0f);
            mInstashotPw.dismiss();
            Bundle bundle = new Bundle();
            bundle.putInt("mediaType", CommonConstant.视频);
            bundle.putString("id", mDataMap.get("goodsid"));
            bundle.putString("type", "1");
            bundle.putString("cover_image", mDataMap.get("imgs"));
            bundle.putString("goods_title", mDataMap.get("goodsname"));
            bundle.putString("goods_intro", mDataMap.get("price"));
            startActivity(InstashotMediaActivity.class, bundle);
        });
        // The article option opens the article screen with the same goods fields but no mediaType.
        popupView.findViewById(R.id.ll_article).setOnClickListener(v -> {//文章
            WindowUtil.setWindowOutsideBackground(this, 1.0f);
            mInstashotPw.dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("id", mDataMap.get("goodsid"));
            bundle.putString("type", "1");
            bundle.putString("cover_image", mDataMap.get("imgs"));
            bundle.putString("goods_title", mDataMap.get("goodsname"));
            bundle.putString("goods_intro", mDataMap.get("price"));
            startActivity(InstashotArticleActivity.class, bundle);
        });


        // Focusable, outside-touchable and a background drawable together let a tap outside the
        // popup or the back key close it.
        mInstashotPw = new PopupWindow();
        mInstashotPw.setContentView(popupView);
        mInstashotPw.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mInstashotPw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mInstashotPw.setFocusable(true);
        mInstashotPw.setOutsideTouchable(true);
        mInstashotPw.setBackgroundDrawable(getResources().getDrawable(R.color.transparency));
        mInstashotPw.showAtLocation(layout, Gravity.CENTER, 0, 0);
        // Alpha 0.7 dims the activity behind the popup. The dismiss listener below sets it back to
        // 1.0.
        WindowUtil.setWindowOutsideBackground(this, 0.7f);
        // Brightness is restored whichever way the popup closes. This listener is attached after
        // the first show, but on the same main-thread pass, so it is in place before any dismissal
        // can happen.
        mInstashotPw.setOnDismissListener(() -> {
            WindowUtil.setWindowOutsideBackground(this, 1.0f);
        });
    }

    @Override
    public Context context() {
        return this;
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Returns to the previous screen.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
