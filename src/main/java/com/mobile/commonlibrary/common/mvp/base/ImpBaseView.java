package com.mobile.commonlibrary.common.mvp.base;

/**
 * MVP模式 View 基接口: every view can show and hide the loading dialog.
 */
public interface ImpBaseView {

    void showMyProgressDialog();

    void hiddenProgressDialog();
}
