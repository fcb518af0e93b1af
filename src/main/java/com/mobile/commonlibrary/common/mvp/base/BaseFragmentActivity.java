/*
 * Abstract activity base on RxAppCompatActivity with the same hooks, status bar styling, loading
 * dialog and new-process relaunch as the other bases. It adds rxClick, which passes a view's
 * clicks to a consumer through throttleFirst of one second, so clicks at 0 ms, 400 ms and 1200 ms
 * deliver only the first and the third. The caller owns the Disposable that rxClick returns.
 * onCreate has no switch to skip the status bar setup, runs it before initVariables, and calls
 * addListener before loadData. The static sStateSavedInProcess flag, set on save and read on
 * restore, is shared by all instances in the process.
 */
package com.mobile.commonlibrary.common.mvp.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.jakewharton.rxbinding3.view.RxView;
import com.mobile.commonlibrary.R;
import com.mobile.commonlibrary.common.mvp.dialog.LoadingDialog;
import com.mobile.commonlibrary.common.utils.StatusBarUtil;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * MVP模式 Activity基类
 */
public abstract class BaseFragmentActivity extends RxAppCompatActivity {

    private boolean useBuffer = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeUtils.getAppTheme());
        // The status bar hooks run before initVariables and initPresenter. Overrides of
        // isStatusBarVisible, getStatusBarLightMode and setStatusBarImmersion therefore cannot use
        // state prepared there.
        setStatusBar();
        initVariables();
        initPresenter();//加载presenter
        setContentView(getLayout());
        initView(savedInstanceState);
        // Listeners are attached before loadData, the reverse of the other bases, so they are in
        // place for anything loadData triggers.
        addListener();
        loadData();
    }

    /**
     * On API 23 and above, immersion applies colorTran, then the light-mode and visibility hooks
     * are applied. Below API 23, initWindows with colorWhite runs only when StatusBarLightMode
     * returns non-zero.
     */
    private void setStatusBar() {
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
     * 初始化变量
     */
    protected abstract void initVariables();

    /**
     * 初始化p层
     */
    protected abstract void initPresenter();

    /**
     * 设置layout
     */
    public abstract int getLayout();

    /**
     * 初始化view
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 设置liteners
     */
    protected abstract void addListener();

    /**
     * 加载数据
     */
    protected abstract void loadData();

    /**
     * 释放资源
     * 解绑presenter
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onDetach follows the framework teardown, so subclasses unbind presenters last.
        onDetach();
    }

    /**
     * 解绑p层、释放资源
     */
    protected abstract void onDetach();

    //==============================================================================================
    //MARK ▉▉▉▉▉▉▉ MVP BaseFragmentActivity Code 代码 Start ▉▉▉▉▉▉▉
    //==============================================================================================

    public <T extends View> Disposable rxClick(T view, Consumer consumer) {
        //防止重复点击
        return RxView.clicks(view).throttleFirst(1L, TimeUnit.SECONDS).subscribe(consumer);
    }

    //MARK 进度条
    private LoadingDialog mLoadingDialog;
    // Set once an instance has saved its state in this process; false again in a recreated process.
    private static boolean sStateSavedInProcess;

    /**
     * The dialog is created lazily and cannot be cancelled. It is not shown while finishing or
     * already visible, and exceptions are printed and swallowed.
     */
    public void showMyProgressDialog() {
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
     * The text is dropped when no dialog exists, such as before the first show or after hiding.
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
                // Nulling the field means the next showMyProgressDialog builds a new dialog.
                mLoadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Set after super, so a later restore in this process, such as after a rotation, sees true
        // and stays on the current screen.
        sStateSavedInProcess = true;
    }

    /**
     * app进入后台被系统内存强制回收后恢复时，重新启动欢迎页
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A bundle that reaches this method while the flag is still false was saved by an earlier
        // process. In that case the task is cleared and the welcome route opens with isFromBack
        // true.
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
    //MARK ▉▉▉▉▉▉▉ MVP BaseFragmentActivity Code 代码  End ▉▉▉▉▉▉▉
    //==============================================================================================
}
