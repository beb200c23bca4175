/*
 * Binds CloseFriendActivity's title bar, back button, refresh layout and list to the views in its
 * layout, and wires the back button to onViewClicked. Each required lookup throws an exception
 * naming the field if its id is absent from the layout. unbind clears all five fields and removes
 * the back listener.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solleria.xiaoyao.R;

public class CloseFriendActivity_ViewBinding implements Unbinder {
    private CloseFriendActivity target;

    private View ivBackView;

    public CloseFriendActivity_ViewBinding(CloseFriendActivity target) {
        // Without an explicit root, the lookups search the window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CloseFriendActivity_ViewBinding(final CloseFriendActivity target, View source) {
        this.target = target;

        View view;
        target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
        // The back view both fills a field and gets a listener, so it is looked up once, cast to
        // ImageView and kept for unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // Debouncing stops a quick double tap from calling finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CloseFriendActivity target = this.target;
        // target is nulled before the fields are cleared, so any later unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flTitleBar = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.srlRefresh = null;
        target.rvContent = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
