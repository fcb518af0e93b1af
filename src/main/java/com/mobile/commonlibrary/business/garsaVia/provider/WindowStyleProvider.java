package com.mobile.commonlibrary.business.garsaVia.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Live view module service (ARouter provider): the saved window layouts.
 */
public interface WindowStyleProvider extends IProvider {

    void clearWindowStyle();
}
