/*
 * Pages through full-size images in a ViewPager, one PhotoView per path, with each image loaded
 * through ImageLoadUtils. Taps and long presses on a page pass the path and index to an optional
 * listener. Pages are built in instantiateItem and removed in destroyItem, and the PhotoView
 * itself serves as the page key that isViewFromObject compares.
 */
package com.solleria.xiaoyao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.solleria.xiaoyao.constant.CommonConstant;
import com.solleria.xiaoyao.listener.OnItemEventListener;
import com.solleria.xiaoyao.util.ImageLoadUtils;

import java.util.List;

public class ViewOriginalImageAdapter extends PagerAdapter {

    private Context mContext;
    private List<String> mImagePathList;
    private OnItemEventListener mOnItemEventListener;

    public ViewOriginalImageAdapter(Context context, List<String> imagePathList) {
        mContext = context;
        mImagePathList = imagePathList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The stored context is replaced with the container's context on every page creation.
        mContext = container.getContext();
        PhotoView photoView = new PhotoView(mContext);
        // Both handlers read the path at click time and skip the call when no listener is set.
        photoView.setOnClickListener(view -> {
            if (mOnItemEventListener != null){
                mOnItemEventListener.onItemEvent(view,mImagePathList.get(position),position,CommonConstant.CLICK);
            }
        });
        photoView.setOnLongClickListener(view -> {
            if (mOnItemEventListener != null){
                mOnItemEventListener.onItemEvent(view,mImagePathList.get(position),position,CommonConstant.LONG_CLICK);
            }
            // Returning true consumes the long press, so the same gesture does not also fire the
            // click handler.
            return true;
        });
        ImageLoadUtils.getInstance().display(mContext, photoView, mImagePathList.get(position));
        // The page must be added to the container before it is returned, and it fills the pager at
        // full width and height.
        container.addView(photoView,ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);

        return photoView;
    }

    @Override
    public int getCount() {
        if (mImagePathList == null){
            return 0;
        }else{
            return mImagePathList.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This matches because instantiateItem returns the PhotoView itself as the page key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the PhotoView returned by instantiateItem, so removing it drops exactly
        // that page.
        container.removeView((View)object);
    }

    public void setOnItemClickListener(OnItemEventListener listener){
        this.mOnItemEventListener = listener;
    }
}
