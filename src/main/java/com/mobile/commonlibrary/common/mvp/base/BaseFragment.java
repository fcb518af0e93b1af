/*
 * Abstract fragment base that fixes the order of subclass hooks around view creation and offers a
 * loading dialog tied to the host activity. onCreateView runs initVariables, inflates getLayout
 * without attaching it, stores getContext() and runs initPresenter. onViewCreated then runs
 * initView, loadData and addListener, and onDestroy calls onMyDetach.
 */
package com.mobile.commonlibrary.common.mvp.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mobile.commonlibrary.common.mvp.dialog.LoadingDialog;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * MVP模式 Fragment基类
 */
public abstract class BaseFragment extends RxFragment {

    // context
    public Context context;

    /**
     * Holds the root inflated by the latest onCreateView and is replaced each time the view is
     * created again.
     */
    public View view;

    //MARK 进度条
    private LoadingDialog mLoadingDialog;

    /**
     * 初始化变量
     */
    protected abstract void initVariables();

    /*** 初始化布局 */
    public abstract int getLayout();

    /**
     * 初始化view
     */
    protected abstract void initView(View view);

    /**
     * 初始化p层
     */
    protected abstract void initPresenter();

    /**
     * 加载数据
     */
    protected abstract void loadData();

    /**
     * 设置liteners
     */
    protected abstract void addListener();

    /******************** override ************************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 1. 初始化变量
        initVariables();
        // 2. 设置布局
        view = inflater.inflate(getLayout(), container, false);
        // 3. 上下文
        context = getContext();
        // 4. 初始化p层
        initPresenter();
        // 5. 返回
        return view;
    }

    /**
     * This runs after onCreateView has returned, so view, context and the presenter are all set
     * before initView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        loadData();
        addListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This is tied to onDestroy, not onDestroyView, so onMyDetach runs once per fragment, not
        // each time only the view is torn down.
        onMyDetach();
    }

    protected abstract void onMyDetach();

    //==============================================================================================
    //MARK ▉▉▉▉▉▉▉ MVP BaseFragment Code 代码 Start ▉▉▉▉▉▉▉
    //==============================================================================================

    //MARK 进度条
    public void showMyProgressDialog() {
        // The dialog is built on getActivity(). Nothing is shown when the fragment has no activity
        // or the activity is finishing.
        try {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(getActivity());
                mLoadingDialog.setTitle(null);
                mLoadingDialog.setCancelable(false);
            }
            if (getActivity() == null) return;
            if (!getActivity().isFinishing() && !mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isCancelable applies only when this call creates the dialog. For example, show() then
     * show(true) without hiding in between leaves the dialog non-cancelable.
     */
    public void showMyProgressDialog(boolean isCancelable) {
        try {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(getActivity());
                mLoadingDialog.setTitle(null);
                mLoadingDialog.setCancelable(isCancelable);
            }
            if (getActivity() == null) return;
            if (!getActivity().isFinishing() && !mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setProgressDialogContent(String msg) {
        // Only an existing dialog gets the text, so call this after a show call.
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
                // Nulling the field lets the next show call create a new dialog with its own
                // cancelable setting.
                mLoadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //==============================================================================================
    //MARK ▉▉▉▉▉▉▉ MVP BaseFragment Code 代码  End ▉▉▉▉▉▉▉
    //==============================================================================================
}
