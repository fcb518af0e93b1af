package com.mobile.common.base;

/**
 * Reply envelope of a device or server request, under the name the SDK layer imports; the envelope
 * itself is commonlibrary's.
 */
public class BaseBean<T> extends com.mobile.commonlibrary.common.mvp.base.BaseBean<T> {
}
