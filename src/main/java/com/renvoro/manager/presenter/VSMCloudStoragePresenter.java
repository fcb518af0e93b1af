/*
 * Mediates between the view and the model. onGetActive shows a progress dialog, builds a token
 * header and a JSON array body from the given strings, and asks the model for CLOUD_DISK data with
 * this presenter as listener. Both listener callbacks hide the dialog before passing on the result
 * or error resource. They do nothing once onDetach has cleared the view.
 */
package com.renvoro.manager.presenter;

import android.content.Context;

import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.renvoro.manager.bean.ResponseActive;
import com.renvoro.manager.contract.VSMCloudStorageContract;
import com.renvoro.manager.model.VSMCloudStorageModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class VSMCloudStoragePresenter implements VSMCloudStorageContract.VSMCloudStoragePresenter,
        VSMCloudStorageContract.VSMCloudStorageListener {

    private VSMCloudStorageContract.VSMCloudStorageView mView;
    /**
     * Created in the constructor, so each presenter owns its own model instance.
     */
    private VSMCloudStorageModel mModel;
    private Context mContext;

    public VSMCloudStoragePresenter(Context context, VSMCloudStorageContract.VSMCloudStorageView view) {
        mView = view;
        mModel = new VSMCloudStorageModel();
        mContext = context;
    }

    @Override
    public boolean isViewAttach() {
        return false;
    }

    @Override
    public void onGetActive(ArrayList<String> data) {
        // Without a view or a context the request is skipped entirely, so no dialog appears and no
        // callback follows.
        if (mView != null) {
            if (mContext != null) {
                mView.showMyProgressDialog();
                String token = PayParamUtils.getPayToken(mContext);
                Map<String, String> headers = new HashMap<>();
                headers.put("token", token);
                // Each string becomes one array element, e.g. a list of a and b is sent as
                // ["a","b"]; an empty list sends [].
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < data.size(); i++) {
                    jsonArray.put(data.get(i));
                }
                mModel.getActive("CLOUD_DISK", headers, jsonArray.toString(), this);
            }
        }
    }

    @Override
    public void getActiveSuccess(ResponseActive response) {
        if (mView != null) {
            mView.hiddenProgressDialog();
            mView.onGetActiveSuccess(response);
        }
    }

    @Override
    public void getActiveFail(int res) {
        if (mView != null) {
            mView.hiddenProgressDialog();
            mView.showToast(res);
        }
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
        if (mContext != null) {
            mContext = null;
        }
    }
}
