/*
 * Callbacks a live-preview view uses to reach its host: full-screen and fish-eye style changes,
 * progress display, dialogs, the offline view and the current Activity.
 */
package com.mobile.commonlibrary.business.garsaVia.callback;

import android.app.Activity;

public interface RPMRealPlayViewDelegate {
    /**
     * 点击全屏按钮
     *
     * @param bFull 是否全屏
     */
    public void onClickFullScreen(boolean bFull);

    //设置播放时，实现鱼眼放大的样式
    public void setFishEyeWindowStyle(boolean bFishEye);

    public void showProgressBar(boolean showCenterProgress);

    /**
     * 隐藏加载框
     */
    public void hideProgressBar();


    public void gotoPortView();

    public Activity getCurrentActivity();
    //设置语音权限弹框
    public void showSetAudioPermissionDialog();
    //设置离线视图
    public void noWifiHideModeView();
}
