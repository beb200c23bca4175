/*
 * Binds SearchGoodsActivity's two annotated fields to views found by id, either under the window's
 * decor view or under a given root view. unbind clears both fields and drops the target. A second
 * unbind throws IllegalStateException, so bind and unbind must each happen once, in that order.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.solleria.xiaoyao.R;

public class SearchGoodsActivity_ViewBinding implements Unbinder {
    private SearchGoodsActivity target;

    public SearchGoodsActivity_ViewBinding(SearchGoodsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchGoodsActivity_ViewBinding(SearchGoodsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type. The
        // quoted text names the field in that error.
        target.flStatusBar = Utils.findRequiredViewAsType(source, R.id.fl_status_bar, "field 'flStatusBar'", FrameLayout.class);
        target.bwvContent = Utils.findRequiredViewAsType(source, R.id.bwv_content, "field 'bwvContent'", BridgeWebView.class);
    }

    @Override
    public void unbind() {
        SearchGoodsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flStatusBar = null;
        target.bwvContent = null;
    }
}
