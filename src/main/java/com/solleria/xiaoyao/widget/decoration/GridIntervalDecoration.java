/*
 * Spaces items in a grid by giving each one a right and a bottom gap, with none on the left or
 * top. Items in the last column get no right gap, and items in the last row get no bottom gap, so
 * gaps appear only between items. The span and item counts come from the constructor or the
 * setters rather than from the list, so they must match the adapter. The span count must be above
 * zero before layout, because positions are taken modulo it, and the one-argument constructor
 * leaves it at 0.
 */
package com.solleria.xiaoyao.widget.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridIntervalDecoration extends RecyclerView.ItemDecoration {
    private Context mContext;
    private int mSpanCount;
    private int mItemCount;
    private int mRightInterval;
    private int mBottomInterval;

    public GridIntervalDecoration(Context context) {
        mContext = context;
    }

    public GridIntervalDecoration(Context context, int spanCount, int itemCount, int rightInterval, int bottomInterval) {
        mContext = context;
        mSpanCount = spanCount;
        mItemCount = itemCount;
        mRightInterval = rightInterval;
        mBottomInterval = bottomInterval;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The layout position is used for both the column test and the row test below.
        int position = layoutParams.getViewLayoutPosition();
        //设置每个item左、上、右、下的间隔
        int left, top, right, bottom;
        left = top = 0;
        //右间距
        right = mRightInterval;
        //底间距
        bottom = mBottomInterval;
        // With spanCount 3, positions 2, 5 and 8 end their rows: position + 1 is a multiple of 3,
        // so the right gap is dropped.
        if ((position + 1) % mSpanCount == 0) {
            right = 0;
        }
        // The last row gets no bottom gap; with spanCount 3, itemCount 9 gives positions 6, 7 and
        // 8, and itemCount 10 gives position 9 alone.
        if (position >= (mItemCount - 1) / mSpanCount * mSpanCount) {
            bottom = 0;
        }
        outRect.set(left, top, right, bottom);
    }

    public void setSpanCount(int spanCount) {
        mSpanCount = spanCount;
    }

    public void setItemCount(int itemCount) {
        mItemCount = itemCount;
    }

    public void setRightInterval(int rightInterval) {
        mRightInterval = rightInterval;
    }

    public void setBottomInterval(int bottomInterval) {
        mBottomInterval = bottomInterval;
    }
}
