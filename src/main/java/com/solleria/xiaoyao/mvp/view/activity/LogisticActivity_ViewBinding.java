/*
 * Connects LogisticActivity to its layout. Six views are looked up by id, either from the window's
 * decor view or from a given root, then cast to their field types and stored in the activity, and
 * back-arrow clicks are routed to onViewClicked. unbind undoes this once, nulling every bound
 * field and removing the one click listener.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solleria.xiaoyao.R;

public class LogisticActivity_ViewBinding implements Unbinder {
    private LogisticActivity target;

    private View viewIvBack;

    public LogisticActivity_ViewBinding(LogisticActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LogisticActivity_ViewBinding(final LogisticActivity target, View source) {
        this.target = target;

        View view;
        target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
        // Only the back arrow gets a listener, so only it is kept for unbind; a missing view, or
        // one of the wrong class, makes the lookup throw with the field name in the message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivOperate = Utils.findRequiredViewAsType(source, R.id.iv_operate, "field 'ivOperate'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tlType = Utils.findRequiredViewAsType(source, R.id.tl_type, "field 'tlType'", TabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    }

    @Override
    public void unbind() {
        LogisticActivity target = this.target;
        // unbind may run only once; a second call finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flTitleBar = null;
        target.ivBack = null;
        target.ivOperate = null;
        target.tvTitle = null;
        target.tlType = null;
        target.vpContent = null;

        // Detaching the listener drops its reference to the activity along with the view's.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
