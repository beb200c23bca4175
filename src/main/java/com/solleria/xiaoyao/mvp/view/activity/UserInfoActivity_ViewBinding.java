/*
 * Binds UserInfoActivity's profile form to its layout: the title bar, portrait, nickname,
 * birthday, three RuleViews with their value labels, the male and female choices and two plain
 * views. Six views send clicks to the single onViewClicked, which must tell them apart by view id:
 * the back arrow, the portrait frame, the birthday text, the male and female rows, and the submit
 * text. Each of those six is also kept in a private field, so unbind can detach its listener after
 * the activity's own fields are set to null. unbind works once and throws on a second call.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solleria.xiaoyao.R;
import com.zjun.widget.RuleView;

public class UserInfoActivity_ViewBinding implements Unbinder {
    private UserInfoActivity target;

    /**
     * These six references exist only for unbind; nothing else in the class reads them.
     */
    private View viewFlPortrait;
    private View viewIvBack;
    private View viewTvBirthday;
    private View viewTvSubmit;
    private View viewLlMale;
    private View viewLlFemale;

    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // Uses the decor view as root, so ids are looked up across the whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        // Reused for each clickable view. Each time it is set by a lookup, stored in its private
        // field, then given a listener, all before the next lookup overwrites it.
        View view;
        target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // Every listener forwards the clicked view itself so the one handler can switch on its id,
        // and the debouncing base class filters rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_portrait, "field 'flPortrait' and method 'onViewClicked'");
        target.flPortrait = Utils.castView(view, R.id.fl_portrait, "field 'flPortrait'", FrameLayout.class);
        viewFlPortrait = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The portrait image has no listener of its own; only the frame around it gets one.
        target.civPortrait = Utils.findRequiredViewAsType(source, R.id.civ_portrait, "field 'civPortrait'", ImageView.class);
        target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onViewClicked'");
        target.tvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        viewTvBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvWaistline = Utils.findRequiredViewAsType(source, R.id.tv_waistline, "field 'tvWaistline'", TextView.class);
        // Each RuleView is bound as a field only, with no listener set here, so any value
        // callbacks are attached by the activity itself.
        target.rlvWaistline = Utils.findRequiredViewAsType(source, R.id.rlv_waistline, "field 'rlvWaistline'", RuleView.class);
        target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
        target.rlvHeight = Utils.findRequiredViewAsType(source, R.id.rlv_height, "field 'rlvHeight'", RuleView.class);
        target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
        target.rlvWeight = Utils.findRequiredViewAsType(source, R.id.rlv_weight, "field 'rlvWeight'", RuleView.class);
        // The male and female rows get listeners as whole rows, while their icon and label views
        // below are bound as fields only.
        view = Utils.findRequiredView(source, R.id.ll_male, "field 'llMale' and method 'onViewClicked'");
        target.llMale = Utils.castView(view, R.id.ll_male, "field 'llMale'", LinearLayout.class);
        viewLlMale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivMale = Utils.findRequiredViewAsType(source, R.id.iv_male, "field 'ivMale'", ImageView.class);
        target.tvMale = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'tvMale'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_female, "field 'llFemale' and method 'onViewClicked'");
        target.llFemale = Utils.castView(view, R.id.ll_female, "field 'llFemale'", LinearLayout.class);
        viewLlFemale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivFemale = Utils.findRequiredViewAsType(source, R.id.iv_female, "field 'ivFemale'", ImageView.class);
        target.tvFemale = Utils.findRequiredViewAsType(source, R.id.tv_female, "field 'tvFemale'", TextView.class);
        target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
        // vOne and vTwo are bound as plain View, with no cast to a narrower type.
        target.vOne = Utils.findRequiredView(source, R.id.v_one, "field 'vOne'");
        target.vTwo = Utils.findRequiredView(source, R.id.v_two, "field 'vTwo'");
        // The submit text has no field on the activity, so viewTvSubmit is its only reference.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        viewTvSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        UserInfoActivity target = this.target;
        // Guards against a second call, because target is nulled right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields lets the activity drop its views. The listener removal below goes
        // through the private references, which this step leaves untouched.
        target.flTitleBar = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.flPortrait = null;
        target.civPortrait = null;
        target.etNickname = null;
        target.tvBirthday = null;
        target.tvWaistline = null;
        target.rlvWaistline = null;
        target.tvHeight = null;
        target.rlvHeight = null;
        target.tvWeight = null;
        target.rlvWeight = null;
        target.llMale = null;
        target.ivMale = null;
        target.tvMale = null;
        target.llFemale = null;
        target.ivFemale = null;
        target.tvFemale = null;
        target.llSex = null;
        target.vOne = null;
        target.vTwo = null;

        // Removing each listener drops the anonymous object that holds target, and then the
        // reference itself is cleared.
        viewFlPortrait.setOnClickListener(null);
        viewFlPortrait = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvBirthday.setOnClickListener(null);
        viewTvBirthday = null;
        viewTvSubmit.setOnClickListener(null);
        viewTvSubmit = null;
        viewLlMale.setOnClickListener(null);
        viewLlMale = null;
        viewLlFemale.setOnClickListener(null);
        viewLlFemale = null;
    }
}
