/*
 * Declares the interfaces of the logged-in device-sharing screen: the view receives channel-list
 * and capacity-query results, the presenter starts those requests, and the model runs the capacity
 * query and answers through SMCloudStorageListener. A capacity-query failure passes a string
 * resource id for its message, while a channel-list failure carries no detail.
 */
package com.braleria.sharedevicealilogined.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.tddatasdk.bean.Host;
import com.braleria.common.bean.ResponseActiveSimple;
import com.braleria.common.bean.ShareChannelSelect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分享CONTRACT
 */

public interface SMShareDeviceAliLoginedContract {

    /**
     * Callbacks the screen implements to show loaded channels and capacity results.
     */
    interface SMShareDeviceLoginedView extends ImpBaseView {

        /***
         * 获取分享通道列表成功回调
         */
        void getShareChannelsUserSuccess(Host host, List<ShareChannelSelect> shareChannelSelectList);

        /***
         * 获取分享通道列表失败回调
         */
        void getShareChannelsUserFailure();

        /**
         * 扩充分享查询回调
         *
         * @param responseActiveSimple
         */
        void getActiveSuccess(ResponseActiveSimple responseActiveSimple);

        /**
         * 扩充分享查询失败回调
         */
        void getActiveFail(int reId);
    }

    interface SMShareDeviceLoginedPresenter extends ImpBasePresenter {

        void getShareChannelsUser(final String deviceSN);

        void getShareListAli(String deviceId);

        void getActiveSimple(ArrayList<String> ids);
    }

    interface SMShareDeviceLoginedModel {

        /**
         * The ids go into the request, header and body are sent with it, and results arrive
         * through the listener instead of a return value.
         */
        void getActive(String virtualDeviceIds, Map<String, String> header, String body, SMShareDeviceAliLoginedContract.SMCloudStorageListener tdCloudListener);

    }

    /**
     * Result channel of the model's capacity query.
     */
    interface SMCloudStorageListener {

        void getActiveSuccess(ResponseActiveSimple responseActiveSimple);

        void getActiveFail(int reId);
    }

    /**
     * Success and failure pair for loading the bound share-channel list.
     */
    interface OnBindSuccessCallBack {

        void onGetBindListSuccess(List<ShareChannelSelect> bindUserResultEntityList);

        void onGetBindListFail();
    }
}
