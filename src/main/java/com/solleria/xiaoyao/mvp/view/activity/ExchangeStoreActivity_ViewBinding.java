/*
 * Binds ExchangeStoreActivity's four views from source and sends back-arrow clicks to
 * onViewClicked. Each lookup is required and throws if the id is missing from the layout. unbind
 * clears the four activity fields and detaches the click listener. Calling it a second time
 * throws.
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

public class ExchangeStoreActivity_ViewBinding implements Unbinder {
    private ExchangeStoreActivity target;
    /**
     * Kept only so unbind can detach the listener, because the activity's ivBack field is nulled
     * first.
     */
    private View ivBackView;

    public ExchangeStoreActivity_ViewBinding(ExchangeStoreActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public ExchangeStoreActivity_ViewBinding(final ExchangeStoreActivity target, View source) {
        this.target = target;
        View view;
        // Init Views.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener filters rapid repeated taps before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The lookup order does not matter; each statement only assigns its own field.
        target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
        target.bwvContent = Utils.findRequiredViewAsType(source, R.id.bwv_content, "field 'bwvContent'", BridgeWebView.class);
    }

    @Override
    public void unbind() {
        ExchangeStoreActivity target = this.target;
        // this.target is null only after a previous unbind, so a repeat call fails here instead of
        // nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.flTitleBar = null;
        target.bwvContent = null;

        // Detaching the listener drops its captured reference to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
