/*
 * A ViewPager that ignores touch while scrolling is off: both touch hooks return false before
 * reaching ViewPager, so a drag neither changes the page nor is taken from child views.
 */
package com.solleria.xiaoyao.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swipe paging can be turned off; pages still change through setCurrentItem.
 */
public class NoScrollViewPager extends ViewPager {

    private boolean mCanScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // && short-circuits, so when mCanScroll is false ViewPager never sees the event and child
        // views keep the gesture.
        return mCanScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false also tells the parent this view did not consume the touch.
        return mCanScroll && super.onTouchEvent(ev);
    }
}
