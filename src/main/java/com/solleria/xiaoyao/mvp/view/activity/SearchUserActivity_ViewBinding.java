/*
 * Binds SearchUserActivity's four fields by id. Clicks on the search button are routed to
 * onViewClicked through ButterKnife's debouncing listener, which drops a click that arrives right
 * after another. The button's view is also held in its own field so unbind can detach its
 * listener. unbind nulls every bound field, and calling it a second time throws.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solleria.xiaoyao.R;

public class SearchUserActivity_ViewBinding implements Unbinder {
    private SearchUserActivity target;

    /**
     * Kept only so that unbind can remove the click listener set on this view.
     */
    private View tvSearchView;

    public SearchUserActivity_ViewBinding(SearchUserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchUserActivity_ViewBinding(SearchUserActivity target, View source) {
        this.target = target;

        target.llSearchBar = Utils.findRequiredViewAsType(source, R.id.ll_search_bar, "field 'llSearchBar'", LinearLayout.class);
        target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
        View view;
        // Found once, then used both for the tvSearch field and for the click listener. The
        // message names both uses.
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchUserActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llSearchBar = null;
        target.etInput = null;
        target.tvSearch = null;
        target.rvContent = null;

        // Removing the listener drops the anonymous listener, which holds a reference to the
        // activity.
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
    }
}
