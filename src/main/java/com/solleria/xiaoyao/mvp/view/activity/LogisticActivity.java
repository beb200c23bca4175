/*
 * Shows three delivery-order lists as swipeable pages under a tab strip, with a title bar whose
 * back arrow closes the activity. initData builds the fragment list in a fixed order (receiving,
 * received, completed) and hands it to a pager adapter. It then links the tab strip to the pager
 * and gives each of the first three tabs a centred TextView label. The listener added in
 * initAction keeps the selected label red and the others black, which depends on every tab's
 * custom view being one of those TextViews.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.adapter.CommonFragmentPagerAdapter;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.base.BaseFragment;
import com.solleria.xiaoyao.contract.LogisticContract;
import com.solleria.xiaoyao.mvp.presenter.LogisticPresenter;
import com.solleria.xiaoyao.mvp.view.fragment.LogisticOrderCompletedFragment;
import com.solleria.xiaoyao.mvp.view.fragment.LogisticOrderReceivedFragment;
import com.solleria.xiaoyao.mvp.view.fragment.LogisticOrderReceivingFragment;
import com.solleria.xiaoyao.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class LogisticActivity extends BaseActivity<LogisticContract.Presenter> implements LogisticContract.View {


    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_operate)
    ImageView ivOperate;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tl_type)
    TabLayout tlType;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    private BaseFragment mCurrentFragment;
    /**
     * Page order in this list is the tab order: index 0 is receiving, 1 is received and 2 is
     * completed.
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logistic;
    }

    @Override
    protected void initData() {
        // The presenter is created here, before any view setup, and stored in the field inherited
        // from BaseActivity.
        mPresenter = new LogisticPresenter(this);

        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("小妖配送");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));

        initFragmentList();
        // initFragmentList must run first, or get(0) would throw on the empty list.
        mCurrentFragment = mFragmentList.get(0);
        // A limit of 1 keeps one page alive on each side of the current one: on page 0, pages 0
        // and 1 are kept; on page 1, all three are kept.
        vpContent.setOffscreenPageLimit(1);
        vpContent.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList, true));
        tlType.addTab(tlType.newTab(), true);
        tlType.addTab(tlType.newTab());
        tlType.addTab(tlType.newTab());
        tlType.setupWithViewPager(vpContent);

        // The label of tab 0, selected above, starts red and the others black. The selection
        // listener recolours them as the selection changes.
        TextView tvReceiving = new TextView(this);
        tvReceiving.setGravity(Gravity.CENTER);
        tvReceiving.setText("待接单");
        tvReceiving.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvReceiving.setTextColor(Color.parseColor("#FF0000"));
        TextView tvReceived = new TextView(this);
        tvReceived.setGravity(Gravity.CENTER);
        tvReceived.setText("已接单");
        tvReceived.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvReceived.setTextColor(Color.parseColor("#000000"));
        TextView tvCompleted = new TextView(this);
        tvCompleted.setGravity(Gravity.CENTER);
        tvCompleted.setText("已完成");
        tvCompleted.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvCompleted.setTextColor(Color.parseColor("#000000"));

        // getTabAt returns null past the last tab, so these calls need at least three tabs; each
        // label goes to the tab at the same index as its fragment in mFragmentList.
        tlType.getTabAt(0).setCustomView(tvReceiving);
        tlType.getTabAt(1).setCustomView(tvReceived);
        tlType.getTabAt(2).setCustomView(tvCompleted);

    }

    @Override
    protected void initAction() {
        // Only the custom TextView labels are recoloured, and the cast fails for a tab without
        // one. Reselecting a tab leaves its label red, so that callback does nothing.
        tlType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView()).setTextColor(Color.parseColor("#FF0000"));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView()).setTextColor(Color.parseColor("#000000"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void initView() {

    }

    /**
     * Fragments are appended, so the list must be empty when this runs if the tab-to-page mapping
     * is to hold.
     */
    private void initFragmentList() {
        LogisticOrderReceivingFragment mLogisticOrderReceivingFragment = new LogisticOrderReceivingFragment();
        LogisticOrderReceivedFragment mLogisticOrderReceivedFragment = new LogisticOrderReceivedFragment();
        LogisticOrderCompletedFragment mLogisticOrderCompletedFragment = new LogisticOrderCompletedFragment();
        mFragmentList.add(mLogisticOrderReceivingFragment);
        mFragmentList.add(mLogisticOrderReceivedFragment);
        mFragmentList.add(mLogisticOrderCompletedFragment);
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Supplies the activity itself as the context that the contract's view must provide.
     */
    @Override
    public Context context() {
        return this;
    }
}
