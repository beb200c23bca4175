/*
 * Plays one video, whose path comes from the launching intent's videoPath extra, under a
 * transparent title bar with a back arrow. initData creates the presenter and styles the bar. It
 * then attaches a MediaController for play, pause and seek, sets the path and starts playback.
 * onDestroy stops playback before the base class's teardown.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.contract.VideoPlayContract;
import com.solleria.xiaoyao.mvp.presenter.VideoPlayPresenter;
import com.solleria.xiaoyao.util.StatusBarUtil;

/**
 * 视频播放：播放 extra "videoPath" 指向的本地视频文件
 */
public class VideoPlayActivity extends BaseActivity<VideoPlayContract.Presenter> implements VideoPlayContract.View {

    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.vv_content)
    VideoView vvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mPresenter = new VideoPlayPresenter(this);
        // The status bar height becomes top padding, so the arrow and title sit below the status
        // bar over the video.
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.color.transparency);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("视频");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
        vvContent.setMediaController(new MediaController(this));
        // start can follow at once, because VideoView begins playing when it has finished
        // preparing the source.
        vvContent.setVideoPath(getIntent().getStringExtra("videoPath"));
        vvContent.start();
    }

    @Override
    protected void initAction() {

    }

    @Override
    protected void onDestroy() {
        // Stops and releases the player before the base class's own teardown runs.
        vvContent.stopPlayback();
        super.onDestroy();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public Context context() {
        return this;
    }
}
