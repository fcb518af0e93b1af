/*
 * Base activity whose onCreate applies the app theme, then calls getBundleData and onCreateFunc in
 * that order, so subclasses read their input before building the screen. It keeps one lazily made
 * LoadingDialog, shared by the show, hide, text and cancelable methods. A process-wide flag set in
 * onSaveInstanceState lets onRestoreInstanceState tell a restore within the same process from one
 * after the process was killed.
 */
package com.mobile.commonlibrary.common.mvp.base;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.commonlibrary.common.mvp.dialog.LoadingDialog;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

/**
 * Activity 基类 of the controller-style screens: reads the intent's data (getBundleData), then
 * builds the screen (onCreateFunc); offers the loading dialog.
 */
public abstract class BaseController extends RxFragmentActivity {

    private LoadingDialog mLoadingDialog;
    // Set once an instance has saved its state in this process; false again in a recreated process.
    private static boolean sStateSavedInProcess;
    private boolean progressCancelable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme runs before super.onCreate so the theme is in place before the window and its
        // views are made from it.
        setTheme(ThemeUtils.getAppTheme());
        super.onCreate(savedInstanceState);
        getBundleData();
        onCreateFunc(savedInstanceState);
    }

    /**
     * 获取传入的数据
     */
    protected abstract void getBundleData();

    /**
     * 初始化页面
     */
    protected abstract void onCreateFunc(Bundle savedInstanceState);

    public void showMyProgressDialog() {
        try {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(this);
                mLoadingDialog.setTitle(null);
            }
            // progressCancelable is applied on every show, so a value set while no dialog existed
            // still takes effect.
            mLoadingDialog.setCancelable(progressCancelable);
            // Nothing is shown while the activity is finishing or the dialog is already up. Any
            // exception from showing is only printed.
            if (!isFinishing() && !mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hiddenProgressDialog() {
        try {
            if (mLoadingDialog != null) {
                if (mLoadingDialog.animation != null) {
                    mLoadingDialog.animation.reset();
                }
                mLoadingDialog.dismiss();
                // Dropping the reference makes the next show build a new dialog, so text set
                // through setProgressDialogContent does not carry over.
                mLoadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Text under the loading wheel; only while the dialog is shown.
     */
    public void setProgressDialogContent(String msg) {
        if (mLoadingDialog != null) {
            mLoadingDialog.setTvText(msg);
        }
    }

    public void setProgressDialogCancelable(boolean cancelable) {
        progressCancelable = cancelable;
        if (mLoadingDialog != null) {
            mLoadingDialog.setCancelable(cancelable);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        sStateSavedInProcess = true;
    }

    /**
     * app进入后台被系统内存强制回收后恢复时，重新启动欢迎页
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A static field starts false in a new process, so false here means the screen is being
        // rebuilt after the process died. The app then restarts from the welcome screen in a fresh
        // task instead of restoring this screen.
        if (sStateSavedInProcess) {
            return;
        }
        ARouter.getInstance()
                .build("/lunchmodule/welcome/LMWelcomeActivity")
                .withBoolean("isFromBack", true)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation();
    }
}
