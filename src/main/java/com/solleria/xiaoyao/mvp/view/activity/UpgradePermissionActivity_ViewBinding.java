/*
 * Fills the title bar, back arrow, tab strip and pager fields of UpgradePermissionActivity from
 * the given view tree and sends back-arrow clicks to its onViewClicked. unbind reverses this once.
 * It nulls target first, so a second call throws. It then clears the fields and detaches the
 * listener through the kept ivBackView reference.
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

public class UpgradePermissionActivity_ViewBinding implements Unbinder {
    private UpgradePermissionActivity target;
    /**
     * The only clickable view here; it is kept separately so unbind can detach its listener after
     * the activity's field is nulled.
     */
    private View ivBackView;

    public UpgradePermissionActivity_ViewBinding(UpgradePermissionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UpgradePermissionActivity_ViewBinding(final UpgradePermissionActivity target, View source) {
        this.target = target;
        View view;
        target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
        // One lookup serves both the field and the click listener. The description names both, so
        // a missing id reports them together in the thrown error.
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
        // The tab strip and pager are bound as fields only and get no listeners here; the activity
        // links them itself.
        target.tlType = Utils.findRequiredViewAsType(source, R.id.tl_type, "field 'tlType'", TabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    }

    @Override
    public void unbind() {
        UpgradePermissionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flTitleBar = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.tlType = null;
        target.vpContent = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
