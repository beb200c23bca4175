/*
 * Builds the upgrade screen: a styled title bar, tabs whose pages come from the presenter's
 * fragment list for the user's type, and a request for the deposit amount. The result is posted as
 * a sticky event, so a form fragment that registers with EventBus later still receives it.
 * onDestroy removes that sticky event so a later visit does not see a stale amount. A failed
 * request only shows a toast.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.content.Context;
import android.graphics.Color;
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
import com.solleria.xiaoyao.contract.UpgradePermissionContract;
import com.solleria.xiaoyao.entity.bean.PayAmount;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.presenter.UpgradePermissionPresenter;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 升级权限：按用户类型显示可升级的表单，押金金额以粘性事件 PayAmount 发给各表单
 */
public class UpgradePermissionActivity extends BaseActivity<UpgradePermissionContract.Presenter> implements UpgradePermissionContract.View {

    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tl_type)
    TabLayout tlType;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upgrade_permission;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mPresenter = new UpgradePermissionPresenter(this);
        // Pads the title bar by the status bar height so its content sits below the status bar.
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("升级权限");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));

        // 用户类型 1 可升级为经纪人、医美顾问；2 可升级为医美顾问、合伙人、小妖同城
        int type = Integer.parseInt(UserUtil.getInstance().getLoginInfo().user_type);
        String[] titles = type == 1 ? new String[]{"经纪人", "医美顾问"} : new String[]{"医美顾问", "合伙人", "小妖同城"};
        // Tab i takes titles[i], so the presenter's list for a type must match that type's titles
        // in order and length: type 1 gives two tabs, any other type gives three.
        List<BaseFragment> fragmentList = mPresenter.getFragmentList(type);
        vpContent.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, true));
        // setupWithViewPager rebuilds the tabs from the adapter, so the tab texts are set after
        // this call, not before.
        tlType.setupWithViewPager(vpContent);
        for (int i = 0; i < tlType.getTabCount(); i++) {
            tlType.getTabAt(i).setText(titles[i]);
        }

        mPresenter.getPayAmount(new OnResultListener<PayAmount, String>() {
            @Override
            public void onSuccess(PayAmount payAmount) {
                EventBus.getDefault().postSticky(payAmount);
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                ToastUtil.showToast(msg);
            }
        });
    }

    @Override
    protected void initAction() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().removeStickyEvent(PayAmount.class);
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
