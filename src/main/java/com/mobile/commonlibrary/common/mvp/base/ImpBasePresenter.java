package com.mobile.commonlibrary.common.mvp.base;

/**
 * MVP模式 Presenter 基接口
 */
public interface ImpBasePresenter {

    /**
     * 解绑 view、释放资源
     */
    void onDetach();

    /**
     * 是否仍绑定 view
     */
    boolean isViewAttach();
}
