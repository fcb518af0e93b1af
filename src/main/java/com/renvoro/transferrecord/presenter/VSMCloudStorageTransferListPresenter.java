/*
 * Connects the transfer-record view to its model. getCloudTransferList sends the stored pay token
 * and shows a progress dialog before the request. On every outcome it hides the dialog and then
 * calls updateList. Failures of any kind, and replies without a success flag or content, all reach
 * the view as false with an empty map.
 */
package com.renvoro.transferrecord.presenter;

import com.blankj.utilcode.util.Utils;
import com.mobile.commonlibrary.common.mvp.base.BaseBean;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.MyHttpCallback;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.renvoro.transferrecord.bean.CloudTransferInfo;
import com.renvoro.transferrecord.contract.VSMCloudStorageTransferContract;
import com.renvoro.transferrecord.model.VSMCloudStorageTransferListModelImpl;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class VSMCloudStorageTransferListPresenter implements VSMCloudStorageTransferContract.IVSMCloudStorageTransferPresenter {
    /**
     * The view given at construction, called from every request callback.
     */
    private final VSMCloudStorageTransferContract.IVSMCloudStorageTransferView vsmCloudStorageTransferListActivity;
    private final VSMCloudStorageTransferContract.IVSMCloudStorageTransferModel mIvsmCloudStorageTransferModel;

    public VSMCloudStorageTransferListPresenter(VSMCloudStorageTransferContract.IVSMCloudStorageTransferView iVsmCloudStorageTransferListActivity) {
        this.vsmCloudStorageTransferListActivity = iVsmCloudStorageTransferListActivity;
        // The model is created here rather than passed in, so each presenter has its own.
        mIvsmCloudStorageTransferModel = new VSMCloudStorageTransferListModelImpl();
    }

    @Override
    public boolean isViewAttach() {
        return false;
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void getCloudTransferList() {
        // The token comes from PayParamUtils using the application context and is the only request
        // parameter; the singleton map cannot be changed afterwards.
        mIvsmCloudStorageTransferModel.getCloudTransferList(Collections.singletonMap("token", PayParamUtils.getPayToken(Utils.getApp())), new MyHttpCallback<BaseBean<Map<String, List<CloudTransferInfo>>>>() {
            @Override
            public void onBeforeRequest(Request request) {
                // Runs before the request is sent, so the dialog covers the whole request.
                vsmCloudStorageTransferListActivity.showMyProgressDialog();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failure reported with an IOException; the dialog is hidden first so it
                // never stays up over the result.
                vsmCloudStorageTransferListActivity.hiddenProgressDialog();
                vsmCloudStorageTransferListActivity.updateList(false, Collections.<String, List<CloudTransferInfo>>emptyMap());
            }

            @Override
            public void onSuccess(Response response, BaseBean<Map<String, List<CloudTransferInfo>>> mapBaseBean) {
                vsmCloudStorageTransferListActivity.hiddenProgressDialog();
                // Needs both the server success flag and non-null content; if either is missing
                // the view gets the failure state, so updateList never receives null.
                if (mapBaseBean.isSuccess() && mapBaseBean.getContent() != null) {
                    vsmCloudStorageTransferListActivity.updateList(true, mapBaseBean.getContent());
                } else {
                    vsmCloudStorageTransferListActivity.updateList(false, Collections.<String, List<CloudTransferInfo>>emptyMap());
                }
            }

            @Override
            public void onError(Response response, int errorCode) {
                // Reached with an error code instead of a body and handled the same as a transport
                // failure.
                vsmCloudStorageTransferListActivity.hiddenProgressDialog();
                vsmCloudStorageTransferListActivity.updateList(false, Collections.<String, List<CloudTransferInfo>>emptyMap());
            }
        });
    }
}
