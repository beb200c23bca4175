/*
 * Builds a screen with a custom title bar over a four-page ViewPager of child fragments, tied to a
 * TabLayout whose tabs carry TextView labels. initData styles the title bar, computes the popup
 * offsets, fills the page list, sets the adapter and installs the tab labels. initAction then
 * recolours the labels on selection, which relies on every tab having one of those TextViews. The
 * right title-bar icon opens a popup with three entries, created once and reused. The left icon
 * opens YanXiKongJianActivity.
 */
package com.solleria.xiaoyao.mvp.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.adapter.CommonFragmentPagerAdapter;
import com.solleria.xiaoyao.base.BaseFragment;
import com.solleria.xiaoyao.constant.CommonConstant;
import com.solleria.xiaoyao.contract.YanXiQuanContract;
import com.solleria.xiaoyao.mvp.presenter.YanXiQuanPresenter;
import com.solleria.xiaoyao.mvp.view.activity.InstashotArticleActivity;
import com.solleria.xiaoyao.mvp.view.activity.InstashotMediaActivity;
import com.solleria.xiaoyao.mvp.view.activity.YanXiKongJianActivity;
import com.solleria.xiaoyao.util.DensityUtils;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.WindowUtil;

import java.util.ArrayList;
import java.util.List;

public class YanXiQuanFragment extends BaseFragment<YanXiQuanContract.Presenter> implements YanXiQuanContract.View {


    //初始化views
    //===========================================================================================
    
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
    
    /**
     * Set to the first page during initData; nothing in this class changes it afterwards.
     */
    private BaseFragment mCurrentFragment;
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    /**
     * Popup offsets in pixels, measured from the right and top edges, computed once in initData
     * and passed to showAtLocation.
     */
    private int mMorePwEnd;
    private int mMorePwTop;
    /**
     * Created on the first click of the right icon and reused afterwards.
     */
    private PopupWindow mInstashotPw;

    //===========================================================================================
    
    
    
    //初始化控件
    //===========================================================================================
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yan_xi_quan;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        mPresenter = new YanXiQuanPresenter(this);
        //标题栏
        flTitleBar.setPadding(0,StatusBarUtil.getStatusBarHeight(mContext),0,0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        // The left button shows a more icon instead of a back arrow; onViewClicked uses it to open
        // YanXiKongJianActivity.
        ivBack.setImageResource(R.drawable.ic_more);
        ivBack.setPadding(DensityUtils.dp2px(mContext,10),DensityUtils.dp2px(mContext,3),DensityUtils.dp2px(mContext,10),DensityUtils.dp2px(mContext,3));
        ivBack.setColorFilter(Color.parseColor("#FFFFFF"));
        ViewGroup.LayoutParams ivBackLayoutParams = ivBack.getLayoutParams();
        // The height is fixed at 23dp and the width wraps the icon, so with 3dp padding above and
        // below, the icon is drawn in a 17dp-tall area.
        ivBackLayoutParams.height= DensityUtils.dp2px(mContext,23);
        ivBackLayoutParams.width= ViewGroup.LayoutParams.WRAP_CONTENT;
        ivBack.setLayoutParams(ivBackLayoutParams);
        ivOperate.setImageResource(R.drawable.ic_take_photo);
        ivOperate.setVisibility(View.VISIBLE);
        tvTitle.setText("颜习圈");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
        
        
        // If dp2px scales by screen density, then at density 2 these come to 138px down from the
        // top and 30px in from the right.
        mMorePwTop = DensityUtils.dp2px(mContext,69);
        mMorePwEnd = DensityUtils.dp2px(mContext,15);
        
        
        // Must run before mFragmentList.get(0) and before the adapter is set; its insertion order
        // fixes the page order.
        initFragmentList();
        
        //如果没有选择加号中的其它内容，就是当前fragment就是第一个
        mCurrentFragment = mFragmentList.get(0);
        //预加载fragment
        vpContent.setOffscreenPageLimit(1);
        //适配器
        vpContent.setAdapter(new CommonFragmentPagerAdapter(getChildFragmentManager(),mFragmentList,true));
        
        tlType.addTab(tlType.newTab(),true);
        tlType.addTab(tlType.newTab());
        tlType.addTab(tlType.newTab());
        tlType.addTab(tlType.newTab());

        //绑定
        tlType.setupWithViewPager(vpContent);

        // The first label starts in the highlight colour and the rest in black, because page 0 is
        // shown first; the tab listener recolours them from then on.
        TextView interactView = new TextView(mContext);
        interactView.setPadding(DensityUtils.dp2px(mContext,5),0,DensityUtils.dp2px(mContext,5),0);
        interactView.setGravity(Gravity.CENTER);
        interactView.setText("互动");
        interactView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        interactView.setTextColor(Color.parseColor("#41D9E0"));

        TextView readView = new TextView(mContext);
        readView.setPadding(DensityUtils.dp2px(mContext,5),0,DensityUtils.dp2px(mContext,5),0);
        readView.setGravity(Gravity.CENTER);
        readView.setText("阅美");
        readView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        readView.setTextColor(Color.parseColor("#000000"));

        TextView videoView = new TextView(mContext);
        videoView.setPadding(DensityUtils.dp2px(mContext,5),0,DensityUtils.dp2px(mContext,5),0);
        videoView.setGravity(Gravity.CENTER);
        videoView.setText("阅视频");
        videoView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        videoView.setTextColor(Color.parseColor("#000000"));

        TextView articleView = new TextView(mContext);
        articleView.setPadding(DensityUtils.dp2px(mContext,5),0,DensityUtils.dp2px(mContext,5),0);
        articleView.setGravity(Gravity.CENTER);
        articleView.setText("阅文");
        articleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        articleView.setTextColor(Color.parseColor("#000000"));
        

        // getTabAt(3) needs at least four tabs after setupWithViewPager, which makes one tab per
        // adapter page, so the list must hold four fragments or a null tab throws here.
        tlType.getTabAt(0).setCustomView(interactView);
        tlType.getTabAt(1).setCustomView(readView);
        tlType.getTabAt(2).setCustomView(videoView);
        tlType.getTabAt(3).setCustomView(articleView);
    }

    @Override
    protected void initAction() {
        // Selection swaps a label between the highlight colour and black; the cast to TextView
        // requires every tab to carry the custom view set in initData.
        tlType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView view = (TextView) tab.getCustomView();
                view.setTextColor(Color.parseColor("#40D8DF"));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView view = (TextView) tab.getCustomView();
                view.setTextColor(Color.parseColor("#000000"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    
    
    /**
     * The order of adds is the page and tab order, matching the four labels set in initData.
     */
    private void initFragmentList(){
        YanXiQuanInteractFragment interactFragment = new YanXiQuanInteractFragment();
        YanXiQuanGroupFragment groupFragment = new YanXiQuanGroupFragment();
        YanXiQuanMovieFragment movieFragment = new YanXiQuanMovieFragment();
        YanXiQuanArticleFragment articleFragment = new YanXiQuanArticleFragment();

        mFragmentList.add(interactFragment);
        mFragmentList.add(groupFragment);
        mFragmentList.add(movieFragment);
        mFragmentList.add(articleFragment);
    }
    
    /**
     * When the popup already exists, it is shown again only if hidden, after dimming the window
     * behind it. The first call inflates the layout, wires the three entries and creates the
     * popup.
     */
    private void showInstashotDialog(View view) {
        if (mInstashotPw != null) {
            if (!mInstashotPw.isShowing()) {
                WindowUtil.setWindowOutsideBackground(mContext, 0.7f);
                mInstashotPw.showAtLocation(view, Gravity.END | Gravity.TOP, mMorePwEnd, mMorePwTop);
            }
            return;
        }
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.dialog_instashot, null);
        //设置pw框内容
        popupView.setBackgroundResource(R.drawable.ic_pull_down_bg);
        // Each entry restores full brightness, dismisses the popup and opens its screen;
        // mInstashotPw is read at click time, after the assignment below has run.
        popupView.findViewById(R.id.ll_image).setOnClickListener(v -> {
            WindowUtil.setWindowOutsideBackground(mContext, 1.0f);
            mInstashotPw.dismiss();
            Bundle bundle = new Bundle();
            // Image and video both open InstashotMediaActivity and differ only by mediaType.
            bundle.putInt("mediaType", CommonConstant.图片);
            startActivity(InstashotMediaActivity.class, bundle);
        });
        popupView.findViewById(R.id.ll_video).setOnClickListener(v -> {
            WindowUtil.setWindowOutsideBackground(mContext, 1.0f);
            mInstashotPw.dismiss();
            Bundle bundle = new Bundle();
            bundle.putInt("mediaType", CommonConstant.视频);
            startActivity(InstashotMediaActivity.class, bundle);
        });
        popupView.findViewById(R.id.ll_article).setOnClickListener(v -> {
            WindowUtil.setWindowOutsideBackground(mContext, 1.0f);
            mInstashotPw.dismiss();
            startActivity(InstashotArticleActivity.class);
        });

        mInstashotPw = new PopupWindow();
        mInstashotPw.setContentView(popupView);
        mInstashotPw.setWidth(DensityUtils.dp2px(mContext, 150));
        mInstashotPw.setHeight(DensityUtils.dp2px(mContext, 185));
        // Focusable and outside-touchable with a background drawable, so a tap outside or the back
        // key closes the popup.
        mInstashotPw.setFocusable(true);
        mInstashotPw.setOutsideTouchable(true);
        mInstashotPw.setBackgroundDrawable(getResources().getDrawable(R.color.transparency));
        // END|TOP gravity makes the x offset count from the right edge, so the popup sits
        // mMorePwEnd in from the right and mMorePwTop down from the top.
        mInstashotPw.showAtLocation(view, Gravity.END | Gravity.TOP, mMorePwEnd, mMorePwTop);
        WindowUtil.setWindowOutsideBackground(mContext, 0.7f);
        // Restores brightness on any dismissal, including outside taps that never reach the entry
        // handlers.
        mInstashotPw.setOnDismissListener(() -> WindowUtil.setWindowOutsideBackground(mContext, 1.0f));
    }


    //===========================================================================================
    
    
    
    //点击事件
    //===========================================================================================
    @OnClick({R.id.iv_back, R.id.iv_operate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Opens YanXiKongJianActivity with a fixed title and page URL.
                Bundle bundle = new Bundle();
                bundle.putString("title", "我的好友");
                bundle.putString("url", "https://app.example/index.php/Level/Fans/type/3");
                startActivity(YanXiKongJianActivity.class, bundle);
                break;
            case R.id.iv_operate:
                // The clicked icon is passed on as the popup's anchor view.
                showInstashotDialog(view);
                break;
            default:
                break;
        }
    }
    //===========================================================================================

    
    
    @Override
    public Context context() {
        return mContext;
    }

}
