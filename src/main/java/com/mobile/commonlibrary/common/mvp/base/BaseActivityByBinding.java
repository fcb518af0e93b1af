/*
 * Abstract activity base like the int-layout variant, except that getLayout returns a View that is
 * passed straight to setContentView, and a new process is detected through a static flag set in
 * onSaveInstanceState. onCreate runs initPresenter, initVariables, the status bar setup,
 * setContentView, initView, loadData and addListener in that order, and onDestroy ends with
 * onDetach. sStateSavedInProcess is shared by all instances in the process. Once any screen has
 * saved state, no later restore in that process triggers the welcome relaunch.
 */
package com.mobile.commonlibrary.common.mvp.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.mobile.commonlibrary.R;
import com.mobile.commonlibrary.common.init.InitApplication;
import com.mobile.commonlibrary.common.mvp.dialog.LoadingDialog;
import com.mobile.commonlibrary.common.utils.StatusBarUtil;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

/**
 * MVP模式 Activity基类
 */
public abstract class BaseActivityByBinding extends RxFragmentActivity {

    /**
     * 是否需要设置状态栏
     */
    public boolean isNeedSetStatusBar = true;

    public Context context;

    //MARK 进度条
    private LoadingDialog mLoadingDialog;

    /**
     * Set once any instance has saved its state in this process; it starts false again when the
     * process is recreated.
     */
    private static boolean sStateSavedInProcess;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(ThemeUtils.getAppTheme());

        super.onCreate(savedInstanceState);
        context = InitApplication.getInstance().getContext();
        initPresenter();//加载presenter
        initVariables();
        // isNeedSetStatusBar is read here, after initVariables, so a subclass that clears it there
        // skips all status bar changes.
        setStatusBar();
        // getLayout is called once here, after initPresenter and initVariables, so the View it
        // returns may be built from what they prepared.
        setContentView(getLayout());
        initView(savedInstanceState);
        loadData();
        addListener();
    }

    /**
     * On API 23 and above, immersion applies colorTran, then light mode and visibility come from
     * the overridable hooks. Below API 23, initWindows with colorWhite runs only when
     * StatusBarLightMode returns non-zero.
     */
    private void setStatusBar() {
        if (!isNeedSetStatusBar) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (setStatusBarImmersion()) {
                int color = ContextCompat.getColor(this, R.color.colorTran);
                BarUtils.setStatusBarColor(this, color);
            }
            // 设置状态栏白底黑字
            BarUtils.setStatusBarLightMode(this, getStatusBarLightMode());
            // 设置状态栏显示隐藏
            BarUtils.setStatusBarVisibility(this, isStatusBarVisible());
        } else { // 非6.0
            if(StatusBarUtil.StatusBarLightMode(this)!= 0){
                StatusBarUtil.initWindows(this, getResources().getColor(R.color.colorWhite));
            }
        }
    }

    /**
     * 设置状态栏是否可见 默认可见
     */
    public boolean isStatusBarVisible() {
        return true;
    }

    /**
     * 设置状态栏浅色模式 默认浅色模式
     */
    public boolean getStatusBarLightMode() {
        return true;
    }

    /**
     * 设置状态栏是否占位压盖 默认不压盖
     */
    public boolean setStatusBarImmersion() {
        return false;
    }

    /**
     * 释放资源
     * 解绑presenter
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subclasses release their presenter here, after the framework teardown has finished.
        onDetach();
    }

    /**
     * 初始化p层
     */
    protected abstract void initPresenter();

    /**
     * 初始化变量
     */
    protected abstract void initVariables();

    /**
     * 初始化布局
     */
    public abstract View getLayout();

    /**
     * 初始化view
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 加载数据
     */
    protected abstract void loadData();

    /**
     * listener->{ 最后时机调用}
     */
    protected abstract void addListener();

    /**
     * 解绑p层、释放资源
     */
    protected abstract void onDetach();

    //==============================================================================================
    //MARK ▉▉▉▉▉▉▉ MVP BaseActivity Code 代码 Start ▉▉▉▉▉▉▉
    //==============================================================================================

    //MARK 进度条
    public void showMyProgressDialog() {
        // The dialog is created lazily and reused. It is skipped while finishing or already
        // showing, and any exception is printed and swallowed.
        try {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(this);
                mLoadingDialog.setTitle(null);
                mLoadingDialog.setCancelable(false);
            }
            if (!isFinishing() && !mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This has no effect unless a dialog currently exists, so call it after showMyProgressDialog.
     */
    public void setProgressDialogContent(String msg) {
        if (mLoadingDialog != null) {
            mLoadingDialog.setTvText(msg);
        }
    }

    public void hiddenProgressDialog() {
        try {
            if (mLoadingDialog != null) {
                if (mLoadingDialog.animation != null) {
                    mLoadingDialog.animation.reset();
                }
                mLoadingDialog.dismiss();
                // Clearing the field makes the next show call create a fresh dialog.
                mLoadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Once this is set, a later restore in the same process, such as after a rotation, finds
        // it true and does nothing.
        sStateSavedInProcess = true;
    }

    /**
     * app进入后台被系统内存强制回收后恢复时，重新启动欢迎页
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The flag is false only when no instance has saved state since this process started, so
        // the bundle came from an earlier process. For example, the app is killed in the
        // background, the user returns, and the new process starts with the flag false, so the
        // welcome route launches.
        if (!sStateSavedInProcess) {
            // Runs when this activity is recreated from saved state in a new process. The flags
            // clear the whole task and start the welcome route with isFromBack set to true.
            ARouter
                    .getInstance()
                    .build("/lunchmodule/welcome/LMWelcomeActivity")
                    .withBoolean("isFromBack", true)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .navigation();
        }
    }
    //==============================================================================================
    //MARK ▉▉▉▉▉▉▉ MVP BaseActivity Code 代码  End ▉▉▉▉▉▉▉
    //==============================================================================================
}
