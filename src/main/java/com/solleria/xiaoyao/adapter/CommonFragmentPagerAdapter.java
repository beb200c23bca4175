/*
 * Serves fragments by index from the given list to a FragmentPagerAdapter. The count follows the
 * list size, and null counts as zero pages. The page and the fragment at the same index are always
 * the same instance.
 */
package com.solleria.xiaoyao.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solleria.xiaoyao.base.BaseFragment;

import java.util.List;

/**
 * Pages over a fixed list of fragments. With keepAlive true, a page that leaves the offscreen
 * limit keeps its fragment and view, so each fragment is created and set up only once.
 */
public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> mFragmentList;
    private boolean mKeepAlive;

    public CommonFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> list, boolean keepAlive) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED and
        // the others stay STARTED. onResume therefore marks a page becoming current.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragmentList = list;
        mKeepAlive = keepAlive;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than a new one, so each list entry must be a distinct
        // fragment.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // With keepAlive false, the default detach runs: the fragment instance survives but its
        // view is destroyed and rebuilt when the page comes back.
        if (!mKeepAlive) {
            super.destroyItem(container, position, object);
        }
    }
}
