/*
 * Lets the user type feedback and send it. A title bar holds a back arrow, etContent holds the
 * text, and tv_submit hands the trimmed text to the presenter in a map under "text". The activity
 * does not react to the outcome here: it neither finishes nor clears the field after submit.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.contract.FeedbackContract;
import com.solleria.xiaoyao.mvp.presenter.FeedbackPresenter;
import com.solleria.xiaoyao.util.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity<FeedbackContract.Presenter> implements FeedbackContract.View {

    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * The only input on the screen, and the sole source of the submitted parameters.
     */
    @BindView(R.id.et_content)
    EditText etContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mPresenter = new FeedbackPresenter(this);
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("意见反馈");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
    }

    @Override
    protected void initAction() {

    }

    /**
     * Back and submit share one handler and are told apart by view id.
     */
    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // The presenter adds the user id to this map.
                Map<String, Object> params = new HashMap<>();
                // Trimming removes leading and trailing whitespace, so "  hi \n" is sent as "hi"
                // and an all-blank entry as "". Empty text is still passed on.
                params.put("text", etContent.getText().toString().trim());
                // No callback is passed, so any success or error handling happens in the
                // presenter.
                mPresenter.submit(params);
                break;
        }
    }

    @Override
    public Context context() {
        // Returns the activity as the presenter's Context.
        return this;
    }
}
