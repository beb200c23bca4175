/*
 * Lets the user pick interest labels from groups fetched through the presenter, then either skip
 * or confirm before moving on to WriteDataFinishActivity. initData creates the presenter and asks
 * it for the groups. The success callback turns each group into one centred horizontal row of
 * toggle buttons inside llLabel. A tap flips the label's isChecked flag and swaps the button's
 * background. The back key is handed to the presenter instead of closing the screen.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.contract.InterestedLabelContract;
import com.solleria.xiaoyao.entity.bean.Label;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.presenter.InterestedLabelPresenter;
import com.solleria.xiaoyao.util.DensityUtils;
import com.solleria.xiaoyao.util.ToastUtil;

import java.util.List;

public class InterestedLabelActivity extends BaseActivity<InterestedLabelContract.Presenter> implements InterestedLabelContract.View {


    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.ll_label)
    LinearLayout llLabel;
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;

    private boolean mExitApp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interested_tag;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initAction() {
    }

    @Override
    protected void initData() {
        // The presenter must exist before the request below runs and before any click or key
        // handler reaches mPresenter.
        mPresenter = new InterestedLabelPresenter(this);

        mPresenter.getLabelGroupList(new OnResultListener<List<List<Label>>, String>() {
            @Override
            public void onSuccess(List<List<Label>> list) {
                super.onSuccess(list);
                // Example: the groups [[a, b, c], [d]] give two rows. b and c each get a 20dp left
                // margin and the second row gets a 16dp top margin, so spacing falls only between
                // items, never before the first one.
                for (int i = 0; i < list.size(); i++) {//遍历大数组
                    List<Label> labelRow = list.get(i);
                    LinearLayout rowLayout = new LinearLayout(InterestedLabelActivity.this);
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    rowLayout.setGravity(Gravity.CENTER);
                    for (int j = 0; j < labelRow.size(); j++) {//遍历小数组
                        // Each loop pass captures its own Label in the click lambda, so each
                        // button toggles only the label it shows.
                        Label label = list.get(i).get(j);
                        // Inflated with a null parent, so the button has no layout params until
                        // rowLayout.addView gives it LinearLayout defaults.
                        CheckedTextView btn = (CheckedTextView) LayoutInflater.from(InterestedLabelActivity.this).inflate(R.layout.layout_interested_tag, null);
                        btn.setOnClickListener(v -> {
                            // The flag on the Label object is the only record of the selection
                            // kept in this class. The background is changed in the same branch so
                            // the look and the flag always match.
                            if (label.isChecked) {//在选中状态
                                label.isChecked = false;
                                btn.setBackgroundResource(R.drawable.shape_interested_unselected);
                            } else {
                                label.isChecked = true;
                                btn.setBackgroundResource(R.drawable.shape_login);
                            }
                        });
                        btn.setText(label.name);
                        rowLayout.addView(btn);
                        // The cast holds because the button now sits inside a LinearLayout.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btn.getLayoutParams();
                        if (j != 0) {
                            layoutParams.leftMargin = DensityUtils.dp2px(InterestedLabelActivity.this, 20);
                        }
                        btn.setLayoutParams(layoutParams);
                    }
                    llLabel.addView(rowLayout);
                    LinearLayout.LayoutParams rowLayoutParams = (LinearLayout.LayoutParams) rowLayout.getLayoutParams();
                    // Width and height are set explicitly, so the row fills llLabel's width
                    // whatever defaults llLabel's orientation would otherwise give.
                    rowLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    rowLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    if (i != 0) {
                        rowLayoutParams.topMargin = DensityUtils.dp2px(InterestedLabelActivity.this, 16);
                    }
                    rowLayout.setLayoutParams(rowLayoutParams);
                }
            }

            @Override
            public void onFailure(String s, Throwable e) {
                super.onFailure(s, e);
                // On failure no rows are built and only the message is shown.
                ToastUtil.showToast(s);
            }
        });
    }

    @OnClick({R.id.tv_skip, R.id.tv_ensure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_skip:
                // Skip leaves the screen without calling the presenter.
                startActivity(WriteDataFinishActivity.class);
                finish();
                break;
            case R.id.tv_ensure:
                // The screen moves on only after a successful call; a failure shows the message
                // and keeps the user here.
                mPresenter.addInterestedLabelList(new OnResultListener<Object, String>() {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        startActivity(new Intent(InterestedLabelActivity.this, WriteDataFinishActivity.class));
                        finish();
                    }

                    @Override
                    public void onFailure(String s, Throwable e) {
                        super.onFailure(s, e);
                        ToastUtil.showToast(s);
                    }
                });
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mPresenter.doubleDownExitApp();

            // Returning true consumes the back press, so the default behaviour never runs and the
            // presenter alone decides what happens.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Context context() {
        // Supplies the activity itself as the Context that the contract asks of its view.
        return this;
    }

}
