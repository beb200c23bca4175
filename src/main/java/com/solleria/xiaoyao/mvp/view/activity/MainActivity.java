/*
 * Hosts the app's five main fragments in a pager that is driven by a bottom tab bar with custom
 * tab views. initData builds the pager and the tabs from the presenter's fragment list. initAction
 * then keeps the tab styling, the status bar content color and mCurrentFragment in step with the
 * selected page, and onNewIntent can jump to a page named by a fragment's class name.
 * mCurrentFragment is shared state: onStart uses it to pick the status bar style, and onKeyDown
 * gives it the back key first. Event bus subscribers update an unread badge on the second tab and
 * open the order screen.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.adapter.CommonFragmentPagerAdapter;
import com.solleria.xiaoyao.annotation.BindEventBus;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.base.BaseFragment;
import com.solleria.xiaoyao.constant.CodeConstant;
import com.solleria.xiaoyao.contract.MainContract;
import com.solleria.xiaoyao.entity.event.OrderEvent;
import com.solleria.xiaoyao.entity.event.UnreadEvent;
import com.solleria.xiaoyao.mvp.presenter.MainPresenter;
import com.solleria.xiaoyao.mvp.view.fragment.AnXinMeiFragment;
import com.solleria.xiaoyao.mvp.view.fragment.HomeFragment;
import com.solleria.xiaoyao.mvp.view.fragment.PersonalFragment;
import com.solleria.xiaoyao.mvp.view.fragment.StoreFragment;
import com.solleria.xiaoyao.mvp.view.fragment.YanXiQuanFragment;
import com.solleria.xiaoyao.util.ActivityManager;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.widget.NoScrollViewPager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class MainActivity extends BaseActivity<MainContract.Presenter> implements MainContract.View {
    @BindView(R.id.vp_content)
    NoScrollViewPager vpContent;
    @BindView(R.id.tl_bottom_bar)
    TabLayout tlBottomBar;
    /**
     * Indexed by tab position: 0 HomeFragment, 1 YanXiQuanFragment, 2 AnXinMeiFragment, 3
     * StoreFragment, 4 PersonalFragment. onNewIntent, onActivityResult and getTabView all rely on
     * this order.
     */
    private List<BaseFragment> mFragmentList;
    private BaseFragment mCurrentFragment;
    /**
     * Set by the first back press and cleared 2000 ms later; a second press while it is set closes
     * every activity.
     */
    private boolean mExitApp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        // The presenter has to exist before the next line reads its fragment list.
        mPresenter = new MainPresenter(this);

        mFragmentList = mPresenter.getFragmentList();
        // Starts on page 0, so that onStart and onKeyDown have a fragment to consult before any
        // page change happens.
        mCurrentFragment = mFragmentList.get(0);
        // With a limit of 1, only the pages directly beside the current one stay attached, so
        // moving across the five tabs can tear fragments down and recreate them.
        vpContent.setOffscreenPageLimit(1);
        vpContent.setCanScroll(false);
        vpContent.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList, true));

        tlBottomBar.addTab(tlBottomBar.newTab(), true);//首页
        tlBottomBar.addTab(tlBottomBar.newTab());//研习圈
        tlBottomBar.addTab(tlBottomBar.newTab());//安心美
        tlBottomBar.addTab(tlBottomBar.newTab());//商城
        tlBottomBar.addTab(tlBottomBar.newTab());//我的
        // setupWithViewPager repopulates the tab bar from the adapter's pages and drops any tabs
        // made before it. The custom views therefore have to be set after this call, not before.
        tlBottomBar.setupWithViewPager(vpContent);

        // getTabAt returns null for any position past the adapter's page count, so the fragment
        // list must hold at least five entries or these calls throw.
        tlBottomBar.getTabAt(0).setCustomView(getTabView(0));
        tlBottomBar.getTabAt(1).setCustomView(getTabView(1));
        tlBottomBar.getTabAt(2).setCustomView(getTabView(2));
        tlBottomBar.getTabAt(3).setCustomView(getTabView(3));
        tlBottomBar.getTabAt(4).setCustomView(getTabView(4));
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initAction() {
        tlBottomBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each case looks up ids inside the tab's custom view, so they must exist in the
                // layout that getTabView inflated for that same position. Only the home page
                // passes true for the status bar content; every other page passes false.
                View customView = tab.getCustomView();
                switch (tab.getPosition()) {
                    case 0:
                        StatusBarUtil.setStatusBarContentColor(MainActivity.this, true);
                        ((TextView) customView.findViewById(R.id.tv_indicator_home))
                                .setTextColor(Color.parseColor("#39EDF5"));
                        ((ImageView) customView.findViewById(R.id.iv_indicator_home))
                                .setImageResource(R.drawable.ic_home_selected);
                        break;
                    case 1:
                        StatusBarUtil.setStatusBarContentColor(MainActivity.this, false);
                        ((TextView) customView.findViewById(R.id.tv_indicator_yan_xi_quan))
                                .setTextColor(Color.parseColor("#39EDF5"));
                        ((ImageView) customView.findViewById(R.id.iv_indicator_yan_xi_quan))
                                .setImageResource(R.drawable.ic_yan_xi_quan_selected);
                        break;
                    case 2:
                        StatusBarUtil.setStatusBarContentColor(MainActivity.this, false);
                        ((TextView) customView.findViewById(R.id.tv_indicator_an_xin_mei))
                                .setTextColor(Color.parseColor("#39EDF5"));
                        ((ImageView) customView.findViewById(R.id.iv_indicator_an_xin_mei))
                                .setImageResource(R.drawable.ic_an_xin_mei_selected);
                        break;
                    case 3:
                        StatusBarUtil.setStatusBarContentColor(MainActivity.this, false);
                        ((TextView) customView.findViewById(R.id.tv_indicator_store))
                                .setTextColor(Color.parseColor("#39EDF5"));
                        ((ImageView) customView.findViewById(R.id.iv_indicator_store))
                                .setImageResource(R.drawable.ic_store_selected);
                        break;
                    case 4:
                        StatusBarUtil.setStatusBarContentColor(MainActivity.this, false);
                        ((TextView) customView.findViewById(R.id.tv_indicator_personal))
                                .setTextColor(Color.parseColor("#39EDF5"));
                        ((ImageView) customView.findViewById(R.id.iv_indicator_personal))
                                .setImageResource(R.drawable.ic_personal_selected);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the unselected color and icon. Together with onTabSelected this keeps
                // exactly one tab highlighted.
                View customView = tab.getCustomView();
                switch (tab.getPosition()) {
                    case 0:
                        ((TextView) customView.findViewById(R.id.tv_indicator_home))
                                .setTextColor(Color.parseColor("#ff99a1a0"));
                        ((ImageView) customView.findViewById(R.id.iv_indicator_home))
                                .setImageResource(R.drawable.ic_home_unselected);
                        break;
                    case 1:
                        ((TextView) customView.findViewById(R.id.tv_indicator_yan_xi_quan))
                                .setTextColor(Color.parseColor("#ff99a1a0"));
                        ((ImageView) customView.findViewById(R.id.iv_indicator_yan_xi_quan))
                                .setImageResource(R.drawable.ic_yan_xi_quan_unselected);
                        break;
                    case 2:
                        ((TextView) customView.findViewById(R.id.tv_indicator_an_xin_mei))
                                .setTextColor(Color.parseColor("#ff99a1a0"));
                        ((ImageView) customView.findViewById(R.id.iv_indicator_an_xin_mei))
                                .setImageResource(R.drawable.ic_an_xin_mei_unselected);
                        break;
                    case 3:
                        ((TextView) customView.findViewById(R.id.tv_indicator_store))
                                .setTextColor(Color.parseColor("#ff99a1a0"));
                        ((ImageView) customView.findViewById(R.id.iv_indicator_store))
                                .setImageResource(R.drawable.ic_store_unselected);
                        break;
                    case 4:
                        ((TextView) customView.findViewById(R.id.tv_indicator_personal))
                                .setTextColor(Color.parseColor("#ff99a1a0"));
                        ((ImageView) customView.findViewById(R.id.iv_indicator_personal))
                                .setImageResource(R.drawable.ic_personal_unselected);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps mCurrentFragment matched to the visible page for onStart and onKeyDown. It
                // also calls the fragment's onStart directly on every selection, even for a
                // fragment the pager kept attached.
                mCurrentFragment = mFragmentList.get(position);
                mCurrentFragment.onStart();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Matches the fragmentName extra against each fragment's simple class name. For example,
        // "StoreFragment" selects index 3; a missing or unknown name leaves the page unchanged.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String fragmentName = extras.getString("fragmentName");
            if (HomeFragment.class.getSimpleName().equals(fragmentName)) {
                // Set directly because setCurrentItem does not fire onPageSelected when the pager
                // is already on that page.
                mCurrentFragment = mFragmentList.get(0);
                vpContent.setCurrentItem(0);
            } else if (YanXiQuanFragment.class.getSimpleName().equals(fragmentName)) {
                mCurrentFragment = mFragmentList.get(1);
                vpContent.setCurrentItem(1);
            } else if (AnXinMeiFragment.class.getSimpleName().equals(fragmentName)) {
                mCurrentFragment = mFragmentList.get(2);
                vpContent.setCurrentItem(2);
            } else if (StoreFragment.class.getSimpleName().equals(fragmentName)) {
                mCurrentFragment = mFragmentList.get(3);
                vpContent.setCurrentItem(3);
            } else if (PersonalFragment.class.getSimpleName().equals(fragmentName)) {
                mCurrentFragment = mFragmentList.get(4);
                vpContent.setCurrentItem(4);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Applies the same status bar choice as onTabSelected (true only for the home page)
        // whenever the activity becomes visible again. A null mCurrentFragment matches no branch
        // and leaves the status bar unchanged.
        if (mCurrentFragment instanceof HomeFragment) {
            StatusBarUtil.setStatusBarContentColor(this, true);
        } else if (mCurrentFragment instanceof YanXiQuanFragment) {
            StatusBarUtil.setStatusBarContentColor(this, false);
        } else if (mCurrentFragment instanceof AnXinMeiFragment) {
            StatusBarUtil.setStatusBarContentColor(this, false);
        } else if (mCurrentFragment instanceof StoreFragment) {
            StatusBarUtil.setStatusBarContentColor(this, false);
        } else if (mCurrentFragment instanceof PersonalFragment) {
            StatusBarUtil.setStatusBarContentColor(this, false);
        }
    }

    @Override
    public Context context() {
        return this;
    }

    /**
     * Inflates the custom tab layout for a position with no parent view. Any position outside 0 to
     * 4 gets null.
     */
    private View getTabView(int position) {
        View tabView = null;
        switch (position) {
            case 0:
                tabView = LayoutInflater.from(this).inflate(R.layout.layout_indicator_home, null);
                break;
            case 1:
                tabView = LayoutInflater.from(this).inflate(R.layout.layout_indicator_yan_xi_quan, null);
                break;
            case 2:
                tabView = LayoutInflater.from(this).inflate(R.layout.layout_indicator_an_xin_mei, null);
                break;
            case 3:
                tabView = LayoutInflater.from(this).inflate(R.layout.layout_indicator_store, null);
                break;
            case 4:
                tabView = LayoutInflater.from(this).inflate(R.layout.layout_indicator_personal, null);
                break;
            default:
                break;
        }
        return tabView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CodeConstant.RESULT_SHOOT_BODY) {//刷新首页网页
            if (resultCode == RESULT_OK) {
                // The cast depends on index 0 holding a HomeFragment; the null check only covers a
                // null list entry. Results that are not RESULT_OK are ignored.
                HomeFragment homeFragment = (HomeFragment) mFragmentList.get(0);
                if (homeFragment != null) {
                    homeFragment.wvContent.reload();
                }
            }
        } else if (requestCode == CodeConstant.用户信息 && resultCode == RESULT_OK) {//切换到首页
            // Only a CodeConstant.用户信息 request that returns RESULT_OK moves the pager back to page
            // 0 and shows the toast.
            vpContent.setCurrentItem(0);
            ToastUtil.showToast("\u5f62\u4f53\u6570\u636e\u5df2\u4fee\u6539\uff0c\u8bf7\u91cd\u65b0\u68c0\u6d4b");
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A fragment that returns true from onKeyDown consumes the back press with no exit
            // prompt. Otherwise the first press shows a toast and sets mExitApp, and a second
            // press before the delayed reset calls ActivityManager.closeAll.
            if (mCurrentFragment == null || !mCurrentFragment.onKeyDown(keyCode, event)) {
                if (mExitApp) {
                    ActivityManager.closeAll();
                } else {
                    ToastUtil.showToast("\u518d\u6309\u4e00\u6b21\u9000\u51fa\u5e94\u7528");
                    mExitApp = true;
                    //2秒内按两次退出
                    new Handler().postDelayed(() -> mExitApp = false, 2 * 1000);
                }
            }
            // Returning true for every back press stops the default handling from finishing this
            // activity on its own.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * As a sticky subscriber this still receives the latest UnreadEvent posted before it
     * subscribed. It reads the badge views from tab 1's custom view, so the tabs must already be
     * built. A count of 0 hides the badge; any other count, for example 5, shows "5".
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUnreadEvent(UnreadEvent event) {
        int count = event.count;
        View customView = tlBottomBar.getTabAt(1).getCustomView();
        View frameUnread = customView.findViewById(R.id.frame_unread);
        TextView tvUnreadCount = customView.findViewById(R.id.tv_unread_count);
        if (count == 0) {
            frameUnread.setVisibility(View.GONE);
        } else {
            tvUnreadCount.setText(count + "");
            frameUnread.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOrderEvent(OrderEvent event) {
        // orderType 1, 2 or 3 opens OrderActivity with the same url and with that number as the
        // type extra; any other value does nothing.
        int orderType = event.orderType;
        Bundle bundle = new Bundle();
        switch (orderType) {
            case 1:
                bundle.putString("url", "https://app.shop.example/index.php/User/MyorderAll");
                bundle.putInt("type", 1);
                startActivity(OrderActivity.class, bundle);
                break;
            case 2:
                bundle.putString("url", "https://app.shop.example/index.php/User/MyorderAll");
                bundle.putInt("type", 2);
                startActivity(OrderActivity.class, bundle);
                break;
            case 3:
                bundle.putString("url", "https://app.shop.example/index.php/User/MyorderAll");
                bundle.putInt("type", 3);
                startActivity(OrderActivity.class, bundle);
                break;
            default:
                break;
        }
    }
}
