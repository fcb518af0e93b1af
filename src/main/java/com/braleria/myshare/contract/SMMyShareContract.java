/*
 * Holds the interfaces for a share screen's MVP layers. The model runs the active-simple request
 * and reports back through SMMyShareListener. The view receives share-channel lists, auth updates,
 * cancel results and toast messages. OnBindSuccessCallBack carries the outcome of loading a bind
 * list.
 */
package com.braleria.myshare.contract;

import com.mobile.commonlibrary.common.bean.AuMAuthType;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.tddatasdk.bean.AuMShareAuth;
import com.braleria.common.bean.DisShareChannel;
import com.braleria.common.bean.ResponseActiveSimple;
import com.braleria.common.bean.ShareChannelInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface SMMyShareContract {
    public interface SMMyShareListener{
        void getActiveSuccess(ResponseActiveSimple response);
        /**
         * resId is an Android string resource id for the failure message; the model passes
         * R.string values here.
         */
        void getActiveFail(int resId);
        void onClickSetAuth(String type, DisShareChannel bean, String mId);
    }
    interface SMMySharePresenter extends ImpBasePresenter {

        void getActiveSimple(ArrayList<String> ids);

        void getAuthListByModule();

        void getShareChannelsUser(String userId);

        void cannelChannel(List<DisShareChannel> cancelChannels, List<DisShareChannel> channels, String shareId);

        void deleteShareAuth(List<DisShareChannel> channels, String agentId);
    }

    interface SMMyShareModel {
        /**
         * mUrlHead is appended to the request path, head supplies HTTP headers and idString is
         * posted as the JSON body; a null listener means results are discarded.
         */
        void getActive(String mUrlHead,Map<String,String> head,String idString,SMMyShareContract.SMMyShareListener mmMyShareListener);
    }
    interface SMMyShareView  extends ImpBaseView {
        void getActiveSuccess(ResponseActiveSimple response);

        void updateShareAuth(AuMShareAuth mShareAuth, ArrayList<AuMAuthType> mListData);

        void getShareChannelsUserSuccess(List<ShareChannelInfo> lists);

        void getShareChannelsUserFailure();

        void cannelChannelSuccess();

        /**
         * resId is a string resource id, matching the failure style of SMMyShareListener.
         */
        void cannelChannelFailure(int resId);

        void showToastMessage(int message);
    }
    interface OnBindSuccessCallBack {
        void onGetBindListSuccess(List<ShareChannelInfo> li);
        void onGetBindListFail();
    }
}
