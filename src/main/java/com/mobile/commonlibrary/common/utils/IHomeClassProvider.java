package com.mobile.commonlibrary.common.utils;

import android.app.Activity;
import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Home module service (ARouter provider): the home screen class and its running instance.
 */
public interface IHomeClassProvider extends IProvider {

    Class getHomeClass();

    Activity getHomeInstance();
}
