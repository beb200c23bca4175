/*
 * Connects CartSettlementActivity's annotated fields and back-button handler to the views of its
 * layout, and undoes that on unbind. The constructor looks up each view by id under the source
 * view and writes the results straight into the activity's package-visible fields. unbind nulls
 * those fields and detaches the one click listener the binding holds.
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

public class CartSettlementActivity_ViewBinding implements Unbinder {
    private CartSettlementActivity target;

    private View ivBackView;

    public CartSettlementActivity_ViewBinding(CartSettlementActivity target) {
        // With no source given, lookups start from the window's decor view, so the activity's
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CartSettlementActivity_ViewBinding(final CartSettlementActivity target, View source) {
        this.target = target;

        View view;
        target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
        // The back view is looked up once, so the same object both fills the field and keeps the
        // listener that unbind later removes.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // Butter Knife's debouncing listener drops extra clicks that arrive before the first is
        // handled, so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.bwvContent = Utils.findRequiredViewAsType(source, R.id.bwv_content, "field 'bwvContent'", BridgeWebView.class);
    }

    @Override
    public void unbind() {
        CartSettlementActivity target = this.target;
        // A second unbind throws, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flTitleBar = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.bwvContent = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
