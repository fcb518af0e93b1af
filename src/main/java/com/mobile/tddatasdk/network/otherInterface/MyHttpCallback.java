/*
 * Base callback that records, at construction, the type argument its concrete subclass supplied
 * and keeps it in the public type field. getSuperclassTypeParameter reads the direct generic
 * superclass, so new MyHttpCallback<List<String>>() {} yields List<String>, canonicalized by Gson,
 * while a raw subclass throws "Missing type parameter".
 */
package com.mobile.tddatasdk.network.otherInterface;

import com.google.gson.internal.$Gson$Types;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求回调基类，被继承的时候需要指定泛型
 *
 * @param <T>
 */
public abstract class MyHttpCallback<T> {

    public Type type;

    public MyHttpCallback() {
        type = getSuperclassTypeParameter(getClass());
    }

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
     */
    public abstract void onSuccess(Response response, T t);

    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        // A Class here means the direct superclass carries no type argument.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }
}
