/*
 * Binds the single pager field of ViewOriginalImageActivity and clears it in unbind. There are no
 * click bindings, so the target parameter need not be final and unbind has no listeners to detach.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solleria.xiaoyao.R;

public class ViewOriginalImageActivity_ViewBinding implements Unbinder {
    private ViewOriginalImageActivity target;

    public ViewOriginalImageActivity_ViewBinding(ViewOriginalImageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ViewOriginalImageActivity_ViewBinding(ViewOriginalImageActivity target, View source) {
        this.target = target;
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ViewOriginalImageActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpContent = null;
    }
}
