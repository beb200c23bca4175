/*
 * T is the success payload; E describes a failure and comes with its Throwable, as StoreModel
 * passes a message string.
 */
package com.solleria.xiaoyao.listener;

/**
 * Result callback of models and presenters. Both methods do nothing by default, so a caller
 * overrides only what it handles.
 */
public abstract class OnResultListener<T, E> {

    public void onSuccess(T data) {
    }

    public void onFailure(E error, Throwable throwable) {
    }
}
