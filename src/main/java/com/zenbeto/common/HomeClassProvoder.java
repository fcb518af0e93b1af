/*
 * Tells shared library code which activity is the home screen, returning the HMHomeActivity class
 * and its live static instance; init needs no setup here.
 */
package com.zenbeto.common;

import android.app.Activity;
import android.content.Context;

import com.zenbeto.main.HMHomeActivity;
import com.mobile.commonlibrary.common.utils.IHomeClassProvider;

public class HomeClassProvoder implements IHomeClassProvider {
    @Override
    public Class getHomeClass() {
        return HMHomeActivity.class;
    }

    @Override
    public Activity getHomeInstance() {
        return HMHomeActivity.getInstanceActivity();
    }

    @Override
    public void init(Context context) {

    }
}
