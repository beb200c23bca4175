/*
 * Binds SettingActivity's title bar, back icon and title text by id. It attaches a debouncing
 * click listener to five views, all forwarding to onViewClicked, which tells them apart by view
 * id. Each clickable view is kept in its own field so unbind can later detach its listener. unbind
 * nulls the activity's fields, removes all five listeners and throws if called a second time.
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

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    /**
     * One field per clickable view. The feedback, contact, about and logout views are not fields
     * of the activity, so these references are the only way unbind can reach them.
     */
    private View ivBackView;
    private View llFeedbackView;
    private View llContactView;
    private View llAboutView;
    private View tvLogoutView;

    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
        View view;
        // The back icon is both a bound field and a click source. It is found once and then cast,
        // and the message names both uses.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // No cast is needed here because only the click listener is attached to this row. A
        // missing id fails binding with the quoted message.
        view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onViewClicked'");
        llFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_contact, "method 'onViewClicked'");
        llContactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_about, "method 'onViewClicked'");
        llAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
        tvLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // Clearing target first makes any repeated unbind fail at the check above, instead of
        // touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flTitleBar = null;
        target.ivBack = null;
        target.tvTitle = null;

        // Listeners are removed before the references are dropped. Each anonymous listener
        // captures the activity, so removing it keeps the view from holding the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        llFeedbackView.setOnClickListener(null);
        llFeedbackView = null;
        llContactView.setOnClickListener(null);
        llContactView = null;
        llAboutView.setOnClickListener(null);
        llAboutView = null;
        tvLogoutView.setOnClickListener(null);
        tvLogoutView = null;
    }
}
