/*
 * Connects AboutActivity's fields to views found under the given source view, and routes
 * back-arrow clicks to onViewClicked through a debouncing listener. A required view that is
 * missing or of another type throws when binding, with the field name in the message. unbind nulls
 * the fields and removes the click listener; a second unbind throws IllegalStateException.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solleria.xiaoyao.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;
    private View ivBackView;

    public AboutActivity_ViewBinding(AboutActivity target) {
        // The decor view holds the whole window, so every id is looked up from the top of the
        // hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;
        View view;
        target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // Kept only so that unbind can remove the click listener from this view.
        ivBackView = view;
        // DebouncingOnClickListener ignores a click that comes before its posted reset has run, so
        // a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // Clearing target first makes any later unbind fail instead of touching a released
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flTitleBar = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.tvAppName = null;
        target.tvVersion = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
