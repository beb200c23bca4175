/*
 * Binds BodyAnalyzeActivity's four view fields by id from a root view and sends back-icon clicks
 * to onViewClicked through a debouncing listener. unbind clears the fields and the listener, and
 * may run only once.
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

public class BodyAnalyzeActivity_ViewBinding implements Unbinder {
    private BodyAnalyzeActivity target;

    private View ivBackView;

    public BodyAnalyzeActivity_ViewBinding(BodyAnalyzeActivity target) {
        // Uses the activity window's decor view as the search root, so the content layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public BodyAnalyzeActivity_ViewBinding(final BodyAnalyzeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the text names the field and method for
        // that error message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
        target.bwvContent = Utils.findRequiredViewAsType(source, R.id.bwv_content, "field 'bwvContent'", BridgeWebView.class);
    }

    @Override
    public void unbind() {
        BodyAnalyzeActivity target = this.target;
        // target is nulled just below, so a second unbind call reaches this check and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.flTitleBar = null;
        target.bwvContent = null;

        // The listener is removed through the saved view because the target's ivBack field is
        // already null by this point.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
