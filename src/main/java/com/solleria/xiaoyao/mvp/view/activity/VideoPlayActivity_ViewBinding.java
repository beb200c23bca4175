/*
 * Looks up the title bar, back arrow, title and video view for VideoPlayActivity and sends
 * back-arrow clicks to onViewClicked. unbind clears those fields and the listener, and throws if
 * called a second time. Every lookup is required, so construction fails unless the layout contains
 * all four ids.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solleria.xiaoyao.R;

public class VideoPlayActivity_ViewBinding implements Unbinder {
    private VideoPlayActivity target;
    /**
     * Kept so unbind can remove the back arrow's listener no matter what happens to the activity's
     * ivBack field.
     */
    private View ivBackView;

    public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
        this.target = target;
        View view;
        target.flTitleBar = Utils.findRequiredViewAsType(source, R.id.fl_title_bar, "field 'flTitleBar'", FrameLayout.class);
        // A single lookup supplies both the ivBack field, after a cast to ImageView, and the view
        // that gets the listener.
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
        target.vvContent = Utils.findRequiredViewAsType(source, R.id.vv_content, "field 'vvContent'", VideoView.class);
    }

    @Override
    public void unbind() {
        VideoPlayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flTitleBar = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.vvContent = null;

        // Detaching the listener drops the anonymous object that holds the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
