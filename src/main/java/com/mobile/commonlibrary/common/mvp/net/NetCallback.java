package com.mobile.commonlibrary.common.mvp.net;

/**
 * Result of a model's request handed to its presenter.
 */
public interface NetCallback<T> {

    void onSuccessed(T t);

    void onFailed(String msg);
}
