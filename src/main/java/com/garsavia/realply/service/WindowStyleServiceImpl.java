package com.garsavia.realply.service;

import android.content.Context;

import com.mobile.commonlibrary.business.garsaVia.provider.WindowStyleProvider;
import com.garsavia.realply.common.util.WindowStyleUtil;

/**
 * Provider entry for the per-channel window style (fill or fit) kept by WindowStyleUtil.
 */
public class WindowStyleServiceImpl implements WindowStyleProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public void clearWindowStyle() {
        WindowStyleUtil.clearWindowStyle();
    }
}
