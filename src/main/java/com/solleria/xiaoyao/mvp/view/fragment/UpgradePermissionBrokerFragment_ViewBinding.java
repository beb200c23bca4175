/*
 * Connects the broker fragment's fields to the views of its layout, routes taps on three of them
 * to onViewClicked, and undoes all of it in unbind. The constructor looks up each view by id in
 * source, casts it to the field's type and stores it on target. The three clickable views are also
 * kept in their own fields so unbind can detach their listeners. unbind may run only once, after
 * which the fragment's view fields are null.
 */
package com.solleria.xiaoyao.mvp.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solleria.xiaoyao.R;

public class UpgradePermissionBrokerFragment_ViewBinding implements Unbinder {

    /**
     * Cleared in unbind; a null value marks the bindings as already released.
     */
    private UpgradePermissionBrokerFragment target;

    private View view7f09014d;
    private View view7f09011e;
    private View view7f090367;

    public UpgradePermissionBrokerFragment_ViewBinding(final UpgradePermissionBrokerFragment target, View source) {
        this.target = target;

        // Reused for each clickable view: looked up once, cast into the target field, kept for
        // unbind and given a listener.
        View view;
        // findRequiredViewAsType throws an exception naming the field if the id is absent or the
        // view has another type, so a layout lacking any of these ids cannot be bound.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", EditText.class);
        target.etGuild = Utils.findRequiredViewAsType(source, R.id.et_guild, "field 'etGuild'", EditText.class);
        target.etCareer = Utils.findRequiredViewAsType(source, R.id.et_career, "field 'etCareer'", EditText.class);
        target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
        target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ll_protocol, "field 'llProtocol' and method 'onViewClicked'");
        target.llProtocol = Utils.castView(view, R.id.ll_protocol, "field 'llProtocol'", LinearLayout.class);
        view7f09014d = view;
        // DebouncingOnClickListener suppresses rapid repeated taps, so a quick double tap on a
        // view reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_protocol, "field 'ivProtocol' and method 'onViewClicked'");
        target.ivProtocol = Utils.castView(view, R.id.iv_protocol, "field 'ivProtocol'", ImageView.class);
        view7f09011e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        view7f090367 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        UpgradePermissionBrokerFragment target = this.target;
        // A second unbind call throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etName = null;
        target.etPhone = null;
        target.etCity = null;
        target.etGuild = null;
        target.etCareer = null;
        target.tvPayAmount = null;
        target.etReason = null;
        target.llProtocol = null;
        target.ivProtocol = null;
        target.tvSubmit = null;

        // Removing the listeners drops the anonymous listener objects, which hold the target, from
        // the views.
        view7f09014d.setOnClickListener(null);
        view7f09014d = null;
        view7f09011e.setOnClickListener(null);
        view7f09011e = null;
        view7f090367.setOnClickListener(null);
        view7f090367 = null;
    }
}
