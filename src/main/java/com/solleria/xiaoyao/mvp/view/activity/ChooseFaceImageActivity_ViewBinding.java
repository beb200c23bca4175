/*
 * Wires ChooseFaceImageActivity to its layout. The two circular image fields are filled from the
 * source view. Three tappable views all route to the activity's single onViewClicked, which
 * branches on the view id. References to the tappable views are kept so that unbind can detach
 * their listeners after clearing the image fields.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solleria.xiaoyao.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChooseFaceImageActivity_ViewBinding implements Unbinder {
    private ChooseFaceImageActivity target;

    private View framePersonalView;
    private View frameStarView;
    private View tvEnsureView;

    public ChooseFaceImageActivity_ViewBinding(ChooseFaceImageActivity target) {
        // Using the decor view as the root means the activity's content must already be set when
        // this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    public ChooseFaceImageActivity_ViewBinding(final ChooseFaceImageActivity target, View source) {
        this.target = target;

        View view;
        target.civPersonalBg = Utils.findRequiredViewAsType(source, R.id.civ_personal_bg, "field 'civPersonalBg'", CircleImageView.class);
        target.civStarBg = Utils.findRequiredViewAsType(source, R.id.civ_star_bg, "field 'civStarBg'", CircleImageView.class);
        // These views have no matching fields, so the lookup's error text names only the method,
        // and the view is stored here for unbind.
        view = Utils.findRequiredView(source, R.id.frame_personal, "method 'onViewClicked'");
        framePersonalView = view;
        // Each debouncing listener ignores a tap that comes before the previous one has been
        // handled, so a fast double tap on confirm starts one upload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.frame_star, "method 'onViewClicked'");
        frameStarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onViewClicked'");
        tvEnsureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChooseFaceImageActivity target = this.target;
        // Calling unbind twice throws instead of going on to the already-nulled listener views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civPersonalBg = null;
        target.civStarBg = null;

        framePersonalView.setOnClickListener(null);
        framePersonalView = null;
        frameStarView.setOnClickListener(null);
        frameStarView = null;
        tvEnsureView.setOnClickListener(null);
        tvEnsureView = null;
    }
}
