/*
 * Shows a RongIM conversation screen. It reads the target id, title and conversation type from the
 * launching Intent's data URI and hands them to the ConversationFragment in the layout. initData
 * sets up the title bar and the entries that depend on the user's role. initAction registers
 * keyboard, click and send listeners, which share mTargetId, mTitle and mPortraitUrl, and
 * onDestroy clears those listeners again. Text messages that start with a fixed coupon link prefix
 * are turned into rich messages when sent, and those rich messages open a coupon detail screen
 * when tapped.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.constant.CommonConstant;
import com.solleria.xiaoyao.contract.ConversationContract;
import com.solleria.xiaoyao.entity.bean.LoginInfo;
import com.solleria.xiaoyao.mvp.presenter.ConversationPresenter;
import com.solleria.xiaoyao.util.DensityUtils;
import com.solleria.xiaoyao.util.JsonUtils;
import com.solleria.xiaoyao.util.KeyboardVisibilityUtil;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WindowUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.Locale;

/**
 * 会话界面
 */

public class ConversationActivity extends BaseActivity<ConversationContract.Presenter> implements ConversationContract.View {
    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_operate)
    ImageView ivMore; // 右上角的操作按钮
    @BindView(R.id.fl_conversation)
    FrameLayout flConversation;
    @BindView(R.id.iv_top_image)
    ImageView ivTopImage; // 顶部的图片
    /**
     * Parsed from the last path segment of the Intent URI; used both for the fragment URI and for
     * the message sent from the top image.
     */
    private Conversation.ConversationType mConversationType;
    /**
     * Looked up in the layout by id rather than created here, so R.id.conversation in
     * activity_conversation must be a ConversationFragment.
     */
    private ConversationFragment mConversationFragment;
    private String mTargetId; // 会话对象
    private String mTitle; // 标题
    /**
     * 会话目标用户的头像
     */
    private String mPortraitUrl = "";

    /**
     * 会话界面初始化
     */
    @Override
    protected void initData() {
        mPresenter = new ConversationPresenter(this);
        // Top padding equal to the status bar height keeps the title bar content below the status
        // bar.
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        ivBack.setImageResource(R.drawable.ic_back2);
        ivBack.setColorFilter(Color.parseColor("#000000"));
        tvTitle.setTextColor(Color.parseColor("#000000"));
        // user_type must hold a decimal integer string here, because Integer.parseInt throws
        // NumberFormatException on null or non-numeric text.
        String user_type = UserUtil.getInstance().getLoginInfo().user_type;
        if (Integer.parseInt(user_type) == CommonConstant.医美顾问) { // user_type 为 3 时显示生成尊享券的入口
            ivMore.setImageResource(R.drawable.ic_more);
            ivMore.setVisibility(View.VISIBLE);
        } else {
            ivMore.setVisibility(View.GONE);
        }
        // Popup offsets used by showMorePw with END|TOP gravity: 69dp from the top edge and 15dp
        // from the end edge, converted to pixels for this screen's density.
        mMorePwTop = DensityUtils.dp2px(this, 69);
        mMorePwEnd = DensityUtils.dp2px(this, 15);
        final Intent mIntent = getIntent();
        Bundle mBundle = mIntent.getExtras();
        if (mBundle != null) {
            mPortraitUrl = mBundle.getString("portraitUrl", "");
        }
        // The Intent must carry a data URI; its targetId and title query parameters give the chat
        // partner and header text, and either is null when the parameter is absent.
        mTargetId = mIntent.getData().getQueryParameter("targetId");
        mTitle = mIntent.getData().getQueryParameter("title");
        // The upper-cased last segment must name a ConversationType constant; for example a URI
        // ending in /conversation/private gives PRIVATE, while an unknown segment makes valueOf
        // throw IllegalArgumentException.
        mConversationType = Conversation.ConversationType.valueOf(mIntent.getData().getLastPathSegment().toUpperCase(Locale.US));
        // The top image shows only for this role and only when the hideTopImage extra is
        // explicitly false; a missing bundle, a missing extra or any other role hides it.
        if (Integer.parseInt(user_type) == CommonConstant.普通会员) {
            if (mBundle != null) {
                mHideTopImage = mBundle.getBoolean("hideTopImage", true);
            } else {
                mHideTopImage = true;
            }
        } else {
            mHideTopImage = true;
        }
        if (mHideTopImage) {
            ivTopImage.setVisibility(View.GONE);
        } else {
            ivTopImage.setVisibility(View.VISIBLE);
        }
        tvTitle.setText(mTitle == null ? "" : mTitle);
        mConversationFragment = (ConversationFragment) getSupportFragmentManager()
                .findFragmentById(R.id.conversation);
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();
        mConversationFragment.setUri(uri);
    }

    @Override
    protected void initView() {
    }

    /**
     * 初始化点击事件
     */
    @Override
    protected void initAction() {
        // code 为 1 时按回调的 bottomMargin 上移会话区域，为 0 时恢复
        KeyboardVisibilityUtil.getInstance().register(this, (code, bottomMargin) -> {
            if (code == 1) {
                // The cast assumes flConversation sits directly in a LinearLayout; a different
                // parent in the layout would throw ClassCastException when the keyboard callback
                // fires.
                LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) flConversation.getLayoutParams();
                mLayoutParams.bottomMargin = bottomMargin;
                flConversation.setLayoutParams(mLayoutParams);
            } else if (code == 0) {
                LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) flConversation.getLayoutParams();
                mLayoutParams.bottomMargin = 0;
                flConversation.setLayoutParams(mLayoutParams);
            }
        });
        // 会话界面点击事件监听
        RongIM.setConversationClickListener(new RongIM.ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
                // Tapping one's own avatar returns false so the kit handles it. Any other avatar
                // opens the target's space page in CommonWebViewActivity and returns true.
                if (userInfo.getUserId().equals(UserUtil.getInstance().getId())) {
                    return false;
                }
                Bundle mBundle = new Bundle();
                mBundle.putString("fromName", ConversationActivity.class.getSimpleName());
                mBundle.putString("flag", "用户颜习空间");
                mBundle.putString("title", "TA的颜习空间");
                // The URL carries the current user's id and the target id passed to the callback.
                mBundle.putString("url", "https://app.company.example/index.php/Level/Talevel/id/"
                        + UserUtil.getInstance().getId() + "/himid/" + targetId);
                startActivity(CommonWebViewActivity.class, mBundle);
                return true;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                MessageContent mContent = message.getContent();
                // Only rich messages whose title is the coupon word are intercepted. These are the
                // messages onSend builds, and their url is passed to CouponDetailActivity. Every
                // other message returns false.
                if (mContent instanceof RichContentMessage) {
                    RichContentMessage mRichContentMessage = (RichContentMessage) mContent;
                    if ("尊享券".equals(mRichContentMessage.getTitle())) {
                        Intent mIntent = new Intent(ConversationActivity.this, CouponDetailActivity.class);
                        mIntent.putExtra("url", mRichContentMessage.getUrl());
                        startActivity(mIntent);
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String link, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        });
        // 消息发送监听
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            @Override
            public Message onSend(Message message) {
                // Runs before an outgoing message is sent. It refreshes the cached user info for
                // both sides and returns the message to send, which may be a replacement.
                MessageContent mMessageContent = message.getContent();
                LoginInfo mLoginInfo = UserUtil.getInstance().getLoginInfo();
                UserInfo mUserInfo = new UserInfo(mLoginInfo.id, mLoginInfo.user_name, Uri.parse(mLoginInfo.user_pic == null ? "" : mLoginInfo.user_pic));
                // mPortraitUrl is never null here, because it starts as an empty string and
                // Bundle.getString falls back to the empty default when the key is missing or
                // null.
                UserInfo mTargetUserInfo = new UserInfo(mTargetId, mTitle, Uri.parse(mPortraitUrl));
                Log.e("测试", "target User Info: " + JsonUtils.serialize(mTargetUserInfo));
                RongIM.getInstance().setCurrentUserInfo(mUserInfo);
                if (!TextUtils.isEmpty(mPortraitUrl)) { // 更新会话对象(对方)的头像
                    RongUserInfoManager.getInstance().setUserInfo(mTargetUserInfo);
                }
                // 若 user_type 为 3 且发送的是尊享券链接，则转化为一条图文消息发送
                if (mMessageContent instanceof TextMessage && "3".equals(mLoginInfo.user_type)) {
                    String mContent = ((TextMessage) mMessageContent).getContent();
                    // Example: a text made of this prefix plus a token becomes a new Message with
                    // the same target and type. Its rich content keeps the full text as its url,
                    // so onMessageClick can open it later. Text without the prefix is sent
                    // unchanged.
                    if (!TextUtils.isEmpty(mContent) && mContent.startsWith("http://app.company.example/index.php/Index/vipdetail/token/")) {
                        RichContentMessage mRichContentMessage = RichContentMessage.obtain("尊享券", "领取后使用尊享券，可获赠大量妖币", "http://app.company.example/Public/Uploads/type/vip.png");
                        mRichContentMessage.setUrl(mContent);
                        return Message.obtain(message.getTargetId(), message.getConversationType(), mRichContentMessage);
                    }
                }
                return message;
            }

            @Override
            public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                // 设置本地用户信息
                LoginInfo mLoginInfo = UserUtil.getInstance().getLoginInfo();
                UserInfo mUserInfo = new UserInfo(mLoginInfo.id, mLoginInfo.user_name, Uri.parse(mLoginInfo.user_pic == null ? "" : mLoginInfo.user_pic));
                // After each send, the local user's info is written again to the user cache, built
                // from the current login info.
                RongUserInfoManager.getInstance().setUserInfo(mUserInfo);
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conversation;
    }

    /**
     * Created on the first tap of the more button and reused for later taps.
     */
    private PopupWindow mMorePw;
    private int mMorePwTop;
    private int mMorePwEnd;
    /**
     * Set once in initData; true unless both the user's role and the hideTopImage extra allow the
     * image.
     */
    private boolean mHideTopImage;

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the current user info follows the login info each time the
        // screen becomes visible again.
        StatusBarUtil.setStatusBarContentColor(this, true);
        LoginInfo mLoginInfo = UserUtil.getInstance().getLoginInfo();
        UserInfo mUserInfo = new UserInfo(mLoginInfo.id, mLoginInfo.user_name, Uri.parse(mLoginInfo.user_pic == null ? "" : mLoginInfo.user_pic));
        RongIM.getInstance().setCurrentUserInfo(mUserInfo);
    }

    private void showMorePw(View view) {
        // A tap while the popup is already showing does nothing; otherwise the existing window is
        // shown again with the rest of the window dimmed to 0.7 alpha.
        if (mMorePw != null) {
            if (!mMorePw.isShowing()) {
                WindowUtil.setWindowOutsideBackground(ConversationActivity.this, 0.7f);
                mMorePw.showAtLocation(view, Gravity.END | Gravity.TOP, mMorePwEnd, mMorePwTop);
            }
        } else {
            View mContentView = LayoutInflater.from(ConversationActivity.this).inflate(R.layout.pw_menu_more, null, false);
            // A tap anywhere in the menu closes it and opens GenerateCouponActivity.
            mContentView.setOnClickListener(v -> {
                mMorePw.dismiss();
                startActivity(GenerateCouponActivity.class);
            });
            mMorePw = new PopupWindow();
            mMorePw.setContentView(mContentView);
            mMorePw.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mMorePw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mMorePw.setFocusable(true);
            mMorePw.setOutsideTouchable(true);
            mMorePw.setBackgroundDrawable(getResources().getDrawable(R.color.transparency));
            mMorePw.showAtLocation(view, Gravity.END | Gravity.TOP, mMorePwEnd, mMorePwTop);
            WindowUtil.setWindowOutsideBackground(this, 0.7f);
            // Every dismissal, whether by an outside tap or by the menu click, restores the window
            // background to full alpha.
            mMorePw.setOnDismissListener(() -> WindowUtil.setWindowOutsideBackground(ConversationActivity.this, 1f));
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_operate, R.id.iv_top_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_operate:
                showMorePw(view);
                break;
            case R.id.iv_top_image:
                // 发送消息：我想要领取优惠券
                TextMessage content = TextMessage.obtain("您好, 我想要尊享券");
                // Sent to the same target and conversation type parsed in initData.
                Message mMessage = Message.obtain(mTargetId, mConversationType, content);
                RongIM.getInstance().sendMessage(mMessage, null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {

                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes each registration made in initAction. The RongIM listeners are set on the shared
        // kit instance, so they would otherwise keep calling into this finished activity.
        KeyboardVisibilityUtil.getInstance().unRegister();
        RongIM.setConversationClickListener(null);
        RongIM.getInstance().setSendMessageListener(null);
    }

    @Override
    public Context context() {
        return this;
    }
}
