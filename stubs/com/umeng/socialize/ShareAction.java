// Stand-in for the Umeng share SDK's share action. No WeChat app is here, so open() reports,
// on the main thread, onStart and then onError with that reason for the first offered platform.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity mActivity;
    private String mText;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private UMShareListener mListener;
    private UMWeb mMedia;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        mDisplayList = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mMedia = web;
        return this;
    }

    public void open() {
        // With no callback set, open() does and shows nothing at all, whereas Umeng's open() still
        // shows its share panel.
        UMShareListener listener = mListener;
        if (listener == null) {
            return;
        }
        SHARE_MEDIA platform = mDisplayList.length > 0 ? mDisplayList[0] : SHARE_MEDIA.WEIXIN;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onError(platform, new Throwable("WeChat is not installed"));
        });
    }
}
