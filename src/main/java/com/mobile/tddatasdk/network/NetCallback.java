/*
 * Callback pair for an asynchronous result: a value of T, or a message.
 */
package com.mobile.tddatasdk.network;

public interface NetCallback<T> {

    /**
     * 成功了,但未必成功的返回了需要的数据
     */
    void onSuccessed(T t);

    /**
     * 失败了
     */
    void onFailed(String msg);
}
