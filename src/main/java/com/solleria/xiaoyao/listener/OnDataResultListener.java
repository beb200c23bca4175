/*
 * Defaults do nothing, so an anonymous subclass overrides only onSuccess, only onFailure or both.
 */
package com.solleria.xiaoyao.listener;

/**
 * Result callback of data uploads. Both methods do nothing by default.
 */
public abstract class OnDataResultListener<T, E> {

    public void onSuccess(T data) {
    }

    public void onFailure(E error, Throwable throwable) {
    }
}
