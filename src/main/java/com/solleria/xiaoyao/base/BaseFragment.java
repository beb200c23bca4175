/*
 * Base for fragments that own a BasePresenter: it inflates the layout the subclass names, binds
 * its views with ButterKnife and runs a fixed setup order. Once the view exists, it registers with
 * the default EventBus if the subclass carries BindEventBus. It then calls initView, initData and
 * initAction, and last subscribes the presenter if one was assigned. Teardown runs the other way:
 * view bindings are released in onDestroyView, while the item listener, the presenter subscription
 * and the EventBus registration are dropped in onDestroy. mContext holds the host from attach to
 * detach and backs the activity-launch helpers.
 */
package com.solleria.xiaoyao.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solleria.xiaoyao.annotation.BindEventBus;
import com.solleria.xiaoyao.listener.OnItemEventListener;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment {

    private Unbinder mUnbinder;
    /**
     * Not set here; a subclass must assign it by the end of initAction, or subscribe and
     * unSubscribe are skipped.
     */
    protected T mPresenter;
    public Context mContext;
    protected OnItemEventListener mOnItemEventListener;//用于交出fragment事件

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only subclasses annotated with BindEventBus are registered, and onDestroy checks the
        // same annotation to unregister. A view made again for the same fragment keeps its one
        // registration.
        if ((getClass().isAnnotationPresent(BindEventBus.class)) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        initAction();
        if (null != mPresenter) {
            mPresenter.subscribe();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initAction();

    protected void startActivity(Class<?> activity) {
        startActivity(activity, null);
    }

    protected void startActivity(Class<?> activity, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(mContext, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void startActivityForResult(Class<?> activity, int requestCode) {
        startActivityForResult(activity, null, requestCode);
    }

    protected void startActivityForResult(Class<?> activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mContext, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment has no key callback, so this runs only when a caller forwards key events; returning
     * false means the key was not handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void setOnItemEventListener(OnItemEventListener onItemEventListener) {
        mOnItemEventListener = onItemEventListener;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The startActivity helpers read mContext, so they must be used only between attach and
        // detach.
        mContext = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mOnItemEventListener = null;
        if (null != mPresenter) {
            mPresenter.unSubscribe();
        }
        if ((getClass().isAnnotationPresent(BindEventBus.class))) {
            EventBus.getDefault().unregister(this);
        }
    }
}
