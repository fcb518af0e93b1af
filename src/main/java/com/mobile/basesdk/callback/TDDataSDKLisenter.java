/*
 * Callback contracts for asynchronous SDK calls, nested in one interface so callers refer to them
 * as TDDataSDKLisenter.listener and the like. Most pair a failure method taking an error code or
 * message with a success method whose payload fits the call: a string, a count, a flag, a JSON
 * object or a push-message result bean. No implementation or dispatch logic is defined here.
 */
package com.mobile.basesdk.callback;

import com.mobile.basesdk.bean.PushMessageCountRet;
import com.mobile.basesdk.bean.PushMessageInfoRet;
import com.mobile.basesdk.bean.PushMessageListRet;

import java.util.List;

import org.json.JSONObject;

public interface TDDataSDKLisenter {
    /**
     * Generic string-result callback; TDAPIClientBase.loadEventListWithDeviceIdArrayInThread takes
     * this type.
     */
    interface listener {
        void onFailed(int errorcode);

        void onSuccess(String value);

    }

    /**
     * Adds a failure overload that carries a message, so implementers must provide both onFailed
     * methods. Which one fires depends on the calling code.
     */
    interface ListenerEx extends listener {
        void onFailed(int errorcode, String errorMsg);
    }

    interface signReadListener {
        void onFailed(int errorcode);

        void onSuccess(int num);
    }

    interface loginListener {
        void onFailed(String value);

        void onSuccess(String message);
    }


    interface AliDeviceListListener {
        void onFailed(String value);

        void onSuccess(String message);
    }

    interface AliClientListener {

        void onFailed(String value);

        void onSuccess();
    }

    interface NetWorkAvailableListener {

        void isAvailable(boolean available);

    }

    /**
     * The only contract here with a third method: onLoading reports progress between the start and
     * the final success or failure.
     */
    interface DownloadVideoListener {
        public void onFailed(int errorcode);

        public void onSuccess(String value);

        public void onLoading(int progress);
    }

    interface GetRecTemplateListener {
        void onFailed(int errorcode);

        void onSuccess(String message);

    }

    interface PtGetItemByIdExListener {
        /**
         * The failure method carries neither an error code nor a message.
         */
        void onFailed();

        void onSuccess(JSONObject jsonObject);

    }

    interface GetCloudStorageStatus {
        void onFailed(String message);

        void onSuccess(boolean value);
    }

    interface SetCloudStorageStatus {
        void onFailed(String message);

        void onSuccess();
    }

    interface GetNetCheckAbility {
        void onFailed(int errorcode);

        void onSuccess(boolean bSuccess);
    }

    interface CreateNetTaskListener {
        void onFailed(int errorcode);

        void onSuccess(String actionName);
    }

    interface GetCheckResultListener {
        void onFailed(int errorcode);


        void onSuccess(JSONObject jsonObject);
    }

    interface GetFavoriteGroupListListener {
        /**
         * Failure still hands over a list along with the code, and the element type is left open
         * as List<?>.
         */
        void onFailed(List<?> tdMR713FavoriteGroupInfos, int errorcode);

        void onSuccess(List<?> tdMR713FavoriteGroupInfos);
    }

    interface TestOnlineResultListener {
        void onFailed(int errorcode);

        void onSuccess(String actionName);
    }

    interface UnRegisterAliUserListener {
        void onFailed(int errorcode);

        void onSuccess(boolean bSuccess);
    }

    interface VisitorUpgradeListener {
        void onFailed(int errorcode);

        void onSuccess(String actionName);
    }

    interface GetDeviceOwnerInfoListener {
        void onFailed(int errorcode);

        void onSuccess(String account, String imgUrl);
    }

    interface GetOwnerIdsByDeviceIdListener {
        void onFailed(int errorcode);

        /**
         * Success delivers two results at once: a string of call ids and a list of owner ids.
         */
        void onSuccess(String callIds, List<String> porOwnerIds);
    }

    interface GetPushMessageInfoListener {
        void onFailed(int errorcode);

        void onSuccess(PushMessageInfoRet pushMessageInfoRet);
    }

    interface GetPushMessageCountListener {
        void onFailed(int errorcode);

        void onSuccess(PushMessageCountRet pushMessageCountRet);
    }

    interface GetPushMessageListListener {
        void onFailed(int errorcode);

        void onSuccess(PushMessageListRet pushMessageListRet);
    }

}
