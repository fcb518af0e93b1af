package com.mobile.commonlibrary.common.mvp.base;

import com.mobile.commonlibrary.common.mvp.net.OkHttpTool;

/**
 * MVP模式 Model 基类: holds the shared HTTP tool for the requests of the model.
 */
public class BaseModelContract {

    protected OkHttpTool tool = OkHttpTool.getInstance();

    /**
     * Cancels the requests this model tagged with itself.
     */
    public void cancelRequest() {
        tool.cancel(this);
    }
}
