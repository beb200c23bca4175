/*
 * Connects the fragment's views and clicks. The constructor looks up each view by id in source,
 * assigns it to the fragment field, and routes the four clickable views to onViewClicked through
 * debouncing listeners. unbind undoes all of this. The fields are only valid between construction
 * and unbind, and unbind may run only once.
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

public class UpgradePermissionXiaoYaoFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value here means the bindings are already gone.
     */
    private UpgradePermissionXiaoYaoFragment target;

    /**
     * The clickable views are kept here so unbind can detach their listeners after the fragment's
     * own fields are cleared.
     */
    private View viewTvCity;
    private View viewIvProtocol;
    private View viewLlProtocol;
    private View viewTvSubmit;

    public UpgradePermissionXiaoYaoFragment_ViewBinding(final UpgradePermissionXiaoYaoFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has the wrong type, and the message names the
        // field.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        // Fetched as a plain View first so the same reference can be cast into the field and also
        // receive the click listener.
        view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
        target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
        viewTvCity = view;
        // The debouncing listener drops a click that follows another too quickly, so a double tap
        // on submit does not call upgrade twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etDetail = Utils.findRequiredViewAsType(source, R.id.et_detail, "field 'etDetail'", EditText.class);
        target.etGuild = Utils.findRequiredViewAsType(source, R.id.et_guild, "field 'etGuild'", EditText.class);
        target.etCareer = Utils.findRequiredViewAsType(source, R.id.et_career, "field 'etCareer'", EditText.class);
        target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
        target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ll_protocol, "field 'llProtocol' and method 'onViewClicked'");
        target.llProtocol = Utils.castView(view, R.id.ll_protocol, "field 'llProtocol'", LinearLayout.class);
        viewLlProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_protocol, "field 'ivProtocol' and method 'onViewClicked'");
        target.ivProtocol = Utils.castView(view, R.id.iv_protocol, "field 'ivProtocol'", ImageView.class);
        viewIvProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        viewTvSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * A second call throws IllegalStateException. Nulling the fields stops the fragment from
     * holding views after they are torn down.
     */
    @Override
    public void unbind() {
        UpgradePermissionXiaoYaoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.etPhone = null;
        target.tvCity = null;
        target.etDetail = null;
        target.etGuild = null;
        target.etCareer = null;
        target.tvPayAmount = null;
        target.etReason = null;
        target.llProtocol = null;
        target.ivProtocol = null;
        target.tvSubmit = null;

        // Listeners are removed so the views no longer reference the fragment through these
        // anonymous classes.
        viewTvCity.setOnClickListener(null);
        viewTvCity = null;
        viewLlProtocol.setOnClickListener(null);
        viewLlProtocol = null;
        viewIvProtocol.setOnClickListener(null);
        viewIvProtocol = null;
        viewTvSubmit.setOnClickListener(null);
        viewTvSubmit = null;
    }
}
