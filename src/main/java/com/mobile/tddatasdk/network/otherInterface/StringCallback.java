package com.mobile.tddatasdk.network.otherInterface;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

/**
 * 仅返回String回调
 */
public abstract class StringCallback {

    /**
     * 错误回调
     */
    public abstract void onError(Response response, int code);

    /**
     * 失败回调
     */
    public abstract void onFailure(Call call, IOException e);

    /**
     * 请求前调用
     */
    public abstract void onBeforeRequest(Request request);

    /**
     * 请求成功调用
     *
     * @param t String
     */
    public abstract void onSuccess(Response response, String t) throws JSONException;
}
