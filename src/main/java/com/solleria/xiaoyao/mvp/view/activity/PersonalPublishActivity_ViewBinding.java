/*
 * Wires the publish screen's views into PersonalPublishActivity's fields and sends clicks on the
 * back arrow and the submit text to its onViewClicked. unbind undoes all of this. Every lookup is
 * required, so the constructor must run after the activity's layout is set, or it fails on the
 * first missing id. unbind may run only once: it nulls target and throws on a second call. The two
 * clickable views are kept in their own fields so unbind can still detach their listeners after
 * the activity's fields are cleared.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solleria.xiaoyao.R;

public class PersonalPublishActivity_ViewBinding implements Unbinder {
    private PersonalPublishActivity target;
    /**
     * Held only so unbind can remove the back arrow's listener, because the activity's ivBack
     * field is nulled before that happens.
     */
    private View ivBackView;
    /**
     * The submit view has no field on the activity, so this reference is the only way unbind can
     * reach it.
     */
    private View tvSubmitView;

    public PersonalPublishActivity_ViewBinding(PersonalPublishActivity target) {
        // Binds against the window's decor view, so an id anywhere in the activity's content can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    public PersonalPublishActivity_ViewBinding(final PersonalPublishActivity target, View source) {
        this.target = target;
        View view;
        target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener filters rapid repeat taps, so one double tap does not reach
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
        target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
        // Only the click is bound here; the submit view is never stored on the activity.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        tvSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        PersonalPublishActivity target = this.target;
        // A second unbind finds target already null and throws rather than touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flTitleBar = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.etTitle = null;
        target.etContent = null;
        target.etPrice = null;
        target.rvImage = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
    }
}
