/*
 * BaseFragment calls subscribe after its view setup and unSubscribe in onDestroy.
 */
package com.solleria.xiaoyao.base;

import androidx.lifecycle.LifecycleObserver;

public interface BasePresenter extends LifecycleObserver {

    /**
     * 本方法用于presenter与model与view的绑定
     */
    void subscribe();

    /**
     * 本方法用于解绑model、view的生命周期对象
     */
    void unSubscribe();
}
