/*
 * Turns calls from a page's JavaScript bridge into native navigation and sharing. One setEvent
 * only stores the context. The other uses the name of the screen that opened the page and the
 * page's flag to choose which named handlers to register on the BridgeWebView. Most handlers parse
 * the bridge data as a JSON map of strings and read its key. They then start an activity with a
 * title and a URL built from that key, open a private RongIM conversation, or open a share panel
 * whose UMWeb is built by getWxUMWeb and getUMImage from the stored context.
 */
package com.solleria.xiaoyao.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.mvp.view.activity.CommentListActivity;
import com.solleria.xiaoyao.mvp.view.activity.CommonWebViewActivity;
import com.solleria.xiaoyao.mvp.view.activity.ConfirmExchangeActivity;
import com.solleria.xiaoyao.mvp.view.activity.ConversationActivity;
import com.solleria.xiaoyao.mvp.view.activity.ExchangeStoreActivity;
import com.solleria.xiaoyao.mvp.view.activity.PraiseListActivity;
import com.solleria.xiaoyao.mvp.view.activity.YanXiQuanDetailActivity;
import com.solleria.xiaoyao.mvp.view.fragment.HomeFragment;
import com.solleria.xiaoyao.mvp.view.fragment.YanXiQuanArticleFragment;
import com.solleria.xiaoyao.mvp.view.fragment.YanXiQuanGroupFragment;
import com.solleria.xiaoyao.mvp.view.fragment.YanXiQuanMovieFragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：掌管全部的WebView中的js事件处理
 */

public class WebViewJsEventUtil {

    /**
     * Assigned only by the three-argument setEvent; the conversation handlers, js_fx and
     * getUMImage read this field, not the parameter of the same name.
     */
    private Context mContext;

    /**
     * 获取实例
     */
    public static WebViewJsEventUtil create() {
        // Every call gives a new instance, so the stored context belongs only to that chain of
        // calls.
        return new WebViewJsEventUtil();
    }

    /**
     * 设置js事件，只保存上下文
     */
    public WebViewJsEventUtil setEvent(Context mContext, BridgeWebView mWebView, String jumpAppTypeName) {
        // The web view and jumpAppTypeName are ignored; calling this before the four-argument
        // setEvent on the same instance is what gives the handlers that read the field a context.
        this.mContext = mContext;
        return this;
    }

    /**
     * 设置js事件，按来源页面和页面标记注册对应的js处理
     */
    public WebViewJsEventUtil setEvent(final Context mContext, final BridgeWebView mWebView, String jumpAppTypeName, String pageFlag) {
        // The screen is matched by class simple name; a null or unknown jumpAppTypeName, or a
        // pageFlag that does not match its branch, registers nothing and just returns this. Inside
        // the lambdas below, plain mContext is this parameter, while this.mContext is the field,
        // because this in a lambda means the enclosing instance.
        if (YanXiQuanGroupFragment.class.getSimpleName().equals(jumpAppTypeName)
                || YanXiQuanMovieFragment.class.getSimpleName().equals(jumpAppTypeName)
                || YanXiQuanArticleFragment.class.getSimpleName().equals(jumpAppTypeName)
                || ConversationActivity.class.getSimpleName().equals(jumpAppTypeName)) {
            if ("用户颜习空间".equals(pageFlag)) {
                // The response callback is never invoked here or in the other handlers, so the
                // page gets no reply. The key is the conversation's target id, username its title,
                // and the avatar URL travels in the bundle.
                mWebView.registerHandler("js_sx", (data, function) -> {
                    Map<String,String> map = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {}.getType());
                    String key = map.get("key");
                    String username = map.get("username");

                    Bundle bundle = new Bundle();
                    bundle.putString("portraitUrl", map.get("image"));
                    // 会话使用setEvent(Context, BridgeWebView, String)中保存的上下文
                    RongIM.getInstance().startConversation(this.mContext, Conversation.ConversationType.PRIVATE, key, username, bundle);
                });
                mWebView.registerHandler("js_Detail", (data, function) -> {
                    Map<String,String> map = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {}.getType());
                    Intent intent = new Intent(mContext, YanXiQuanDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "详情");
                    // The key is appended straight after the path with no separator, so any
                    // separator must come from the key itself.
                    bundle.putString("url", "https://app.server.example/index.php/Level/Detail" + map.get("key"));
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                });
                // Ignores data and shares the current user's own page: the URL ends with /id/ and
                // the user id, and the user's picture and name fill the image and description.
                mWebView.registerHandler("js_fx", (data, function) -> {
                    Map<String, String> map = new HashMap<>();
                    map.put("url", "http://app.server.example/index.php/Index/fxindex" + "/id/" + UserUtil.getInstance().getId());
                    map.put("title", "小妖探美");
                    map.put("image", UserUtil.getInstance().getLoginInfo().user_pic);
                    map.put("description", "来自" + UserUtil.getInstance().getLoginInfo().user_name + "的小妖分享");
                    // The stored context is cast to BaseActivity, so it must be one; the panel
                    // offers only SHARE_MEDIA.WEIXIN and WEIXIN_CIRCLE.
                    new ShareAction((BaseActivity) this.mContext).withText("hello")
                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            // 此处的分享回调不做处理
                            .setCallback(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {
                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                }
                            })
                            .withMedia(getWxUMWeb(map))
                            .open();
                });
            }
        } else if (ExchangeStoreActivity.class.getSimpleName().equals(jumpAppTypeName)) {
            if ("礼品详情".equals(pageFlag)) {
                // Opens the confirm screen with the tapped gift's key appended to the Suser path.
                mWebView.registerHandler("js_submitbtn", (data, function) -> {
                    Map<String, String> map = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {}.getType());
                    String key = map.get("key");

                    Intent intent = new Intent(mContext, ConfirmExchangeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "确认兑换");
                    bundle.putString("url", "https://app.server.example/index.php/Index/Suser" + key);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                });
            }
        } else if (HomeFragment.class.getSimpleName().equals(jumpAppTypeName)) {
            if ("我的颜习空间".equals(pageFlag)) {
                // Same as the first branch's js_sx and js_Detail handlers, registered again for
                // the home screen's own page.
                mWebView.registerHandler("js_sx", (data, function) -> {
                    Map<String,String> map = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {}.getType());
                    String key = map.get("key");
                    String username = map.get("username");

                    Bundle bundle = new Bundle();
                    bundle.putString("portraitUrl", map.get("image"));
                    // 会话使用setEvent(Context, BridgeWebView, String)中保存的上下文
                    RongIM.getInstance().startConversation(this.mContext, Conversation.ConversationType.PRIVATE, key, username, bundle);
                });
                mWebView.registerHandler("js_Detail", (data, function) -> {
                    Map<String,String> map = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {}.getType());
                    Intent intent = new Intent(mContext, YanXiQuanDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "详情");
                    bundle.putString("url", "https://app.server.example/index.php/Level/Detail" + map.get("key"));
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                });
                // The last character of key picks the list: '1' gives flag 关注, '2' gives 粉丝 and
                // '3' gives 好友, each with a matching title; any other ending leaves flag and title
                // unset. The key must be non-empty, since its last character is read.
                mWebView.registerHandler("js_fans", (data, function) -> {
                    Map<String,String> map = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {}.getType());
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    String key = map.get("key");
                    switch (key.charAt(key.length() - 1)) {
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
                        default:
                            break;
                    }
                    // For a key ending in '1', this fromName and flag equal the
                    // CommonWebViewActivity name and 关注 value tested by the last branch of this
                    // method.
                    bundle.putString("fromName", CommonWebViewActivity.class.getSimpleName());
                    bundle.putString("url", "https://app.server.example/index.php/Level/Fans" + key);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                });
                mWebView.registerHandler("js_hisyxq", (data, function) -> {
                    Map<String,String> map = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {}.getType());

                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    // This fromName and flag are the ConversationActivity name and 用户颜习空间 flag
                    // that the first branch of this method tests.
                    bundle.putString("fromName", ConversationActivity.class.getSimpleName());
                    bundle.putString("flag", "用户颜习空间");
                    bundle.putString("title", "TA的颜习空间");
                    bundle.putString("url", "https://app.server.example/index.php/Level/Talevel" + map.get("key"));
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                });
                // Ignores data, so the list screens open with no id from the page.
                mWebView.registerHandler("js_dianzan", (data, function) -> {
                    mContext.startActivity(new Intent(mContext,PraiseListActivity.class));
                });
                mWebView.registerHandler("js_pingjias", (data, function) -> {
                    mContext.startActivity(new Intent(mContext,CommentListActivity.class));
                });
                // Shares the same content as js_fx, but casts the parameter context and reports
                // through mUmShareListener.
                mWebView.registerHandler("js_yxqfx", (data, function) -> {
                    Map<String, String> map = new HashMap<>();
                    map.put("url", "http://app.server.example/index.php/Index/fxindex" + "/id/" + UserUtil.getInstance().getId());
                    map.put("title", "小妖探美");
                    map.put("image", UserUtil.getInstance().getLoginInfo().user_pic);
                    map.put("description", "来自" + UserUtil.getInstance().getLoginInfo().user_name + "的小妖分享");
                    new ShareAction((BaseActivity) mContext).withText("hello")
                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(mUmShareListener)
                            .withMedia(getWxUMWeb(map))
                            .open();
                });
            }
        } else if (CommonWebViewActivity.class.getSimpleName().equals(jumpAppTypeName)) {
            if ("关注".equals(pageFlag)) {
                // On the 关注 list, tapping an entry opens that user's page in the same way as
                // js_hisyxq, with the key appended to the Talevel path.
                mWebView.registerHandler("js_Detail", (data, function) -> {
                    Map<String,String> map = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {}.getType());
                    String key = map.get("key");

                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("fromName", ConversationActivity.class.getSimpleName());
                    bundle.putString("flag", "用户颜习空间");
                    bundle.putString("title", "TA的颜习空间");
                    bundle.putString("url", "https://app.server.example/index.php/Level/Talevel" + key);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                });
            }
        }

        // Returned for chaining, whether or not any handler was registered.
        return this;
    }

    /**
     * A missing url, title or description becomes an empty string, so UMWeb never gets null for
     * these; the image is resolved by getUMImage.
     */
    private UMWeb getWxUMWeb(Map<String, String> params) {
        UMWeb web = new UMWeb(params.get("url") == null ? "" : params.get("url"));
        web.setTitle(params.get("title") == null ? "" : params.get("title"));
        web.setThumb(getUMImage(params.get("image")));
        web.setDescription(params.get("description") == null ? "" : params.get("description"));
        return web;
    }

    private UMImage getUMImage(String url) {
        UMImage image;
        // A null or empty URL falls back to the bundled ic_splash drawable; in both cases the
        // image's own thumbnail is always ic_splash.
        if (TextUtils.isEmpty(url)) {
            image = new UMImage(mContext, R.drawable.ic_splash);
        } else {
            image = new UMImage(mContext, url);
        }
        // SCALE compression is applied whether the image came from the URL or from the drawable.
        image.compressStyle = UMImage.CompressStyle.SCALE;
        image.setThumb(new UMImage(mContext, R.drawable.ic_splash));
        return image;
    }

    /**
     * Used only by js_yxqfx; it logs each share stage under the tag 测试 and takes no other action.
     */
    private UMShareListener mUmShareListener = new UMShareListener() {
        //分享开始的回调
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.e("测试", "分享开始");
        }

        //分享结束的回调
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.e("测试", "分享结果");
        }

        //分享出现错误的回调
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.e("测试", "分享错误");
        }

        //分享取消的回调
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.e("测试", "分享取消");
        }
    };
}
