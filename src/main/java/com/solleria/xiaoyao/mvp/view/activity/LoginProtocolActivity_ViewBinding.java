/*
 * Connects LoginProtocolActivity to the views in its layout: it looks up the back arrow, title,
 * title bar and web view by id, stores them in the activity's fields and routes back-arrow clicks
 * to onViewClicked. unbind reverses this once, clearing the fields and the listener so that the
 * activity no longer holds the views.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.solleria.xiaoyao.R;

public class LoginProtocolActivity_ViewBinding implements Unbinder {
    private LoginProtocolActivity target;

    private View viewIvBack;

    public LoginProtocolActivity_ViewBinding(LoginProtocolActivity target) {
        // Without an explicit root, every lookup searches the activity's whole window, starting
        // from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public LoginProtocolActivity_ViewBinding(final LoginProtocolActivity target, View source) {
        this.target = target;

        View view;
        // A missing view, or one of the wrong class, makes the lookup throw with the field name in
        // the message; the back view is also kept so that unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // The debouncing listener ignores further clicks until the main thread has moved past the
        // current one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
        target.bwvContent = Utils.findRequiredViewAsType(source, R.id.bwv_content, "field 'bwvContent'", BridgeWebView.class);
    }

    @Override
    public void unbind() {
        LoginProtocolActivity target = this.target;
        // A second call throws rather than clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.flTitleBar = null;
        target.bwvContent = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
