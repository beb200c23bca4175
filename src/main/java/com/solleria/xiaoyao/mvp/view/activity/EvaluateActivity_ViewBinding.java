/*
 * Connects an EvaluateActivity to its layout. The constructor finds each required view by id,
 * stores it in the activity's field, and routes back-arrow clicks to onViewClicked through a
 * debouncing listener. unbind reverses every step. findRequiredView throws if an id is absent
 * under source, so the layout must contain fl_title_bar, iv_back, tv_title, srl_refresh and
 * bwv_content. unbind works once only.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.solleria.xiaoyao.R;

public class EvaluateActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity so that unbind can clear its fields. The first unbind sets it to null,
     * which is how a second call is detected and rejected.
     */
    private EvaluateActivity target;

    /**
     * Keeps the back view so unbind can remove its listener after the activity's ivBack field has
     * already been cleared.
     */
    private View viewIvBack;

    public EvaluateActivity_ViewBinding(EvaluateActivity target) {
        // Searches the whole window decor view, so this works only after the activity's content
        // view has been set.
        this(target, target.getWindow().getDecorView());
    }

    public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
        this.target = target;

        View view;
        target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // The debouncing listener ignores rapid repeated clicks, so a double tap on the back arrow
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
        target.bwvContent = Utils.findRequiredViewAsType(source, R.id.bwv_content, "field 'bwvContent'", BridgeWebView.class);
    }

    @Override
    public void unbind() {
        EvaluateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flTitleBar = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.srlRefresh = null;
        target.bwvContent = null;

        // Removing the listener drops the anonymous class's captured reference to the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
