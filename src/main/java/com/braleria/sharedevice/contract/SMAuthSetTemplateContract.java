/*
 * Declares the MVP contract for the screen that sets share permissions and shares device channels
 * with another user. The presenter takes channel lists, a host, the target user and permission
 * settings. It reports results back through View callbacks for start of sharing, success, failure
 * with a message, and loading the default permissions with the permission type list. Model
 * declares nothing, and OnBindSuccessCallBack carries the result of loading binding info.
 */
package com.braleria.sharedevice.contract;

import com.mobile.commonlibrary.common.bean.AuMAuthType;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.tddatasdk.bean.AuMShareAuth;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.braleria.common.bean.ShareBindingInfo;
import com.braleria.common.bean.ShareUserInfo;

import java.util.ArrayList;
import java.util.List;

public interface SMAuthSetTemplateContract {

    interface View extends ImpBaseView {
        // 开始分享设备
        void startShare();

        // 分享设备给用户成功
        void shareChannelToUserSuccess();

        // 分享设备给用户失败
        void shareChannelToUserFailure(String errorMsg);

        // 获取到了默认的权限设置和权限类型列表
        void getAuthAndListSuccess(AuMShareAuth defaultAuth, ArrayList<AuMAuthType> authTypeArray);

    }

    /**
     * Declares no methods; the contract puts no requirement on a model.
     */
    interface Model {
    }

    interface Presenter extends ImpBasePresenter {
        // 获取默认的权限设置
        void getDefaultShareAuthWithParam();

        // 设置并保存权限设置
        void setShareAuthWithParam(AuMShareAuth auth, List<Channel> channelArray);

        // 获取通道展示的字符串
        String getShareChannels(List<Channel> channelArray);

        // 获取权限展示的字符串
        String getAuthShow(AuMShareAuth auth, List<AuMAuthType> authTypeArray);

        // 检查可分享通道的数量
        void checkShareNum(List<Channel> channelArray, Host host);

        // 分享给用户的通道
        void shareChannelToUser(ShareUserInfo userInfo, List<Channel> channelArray, AuMShareAuth auth);

        // 分享阿里云设备给别人
        void shareAliToUse(String shareToUserId, Host host, List<Channel> channelArray, AuMShareAuth auth);
    }

    /**
     * Success delivers the loaded ShareBindingInfo; failure carries no reason.
     */
    interface OnBindSuccessCallBack {
        void onGetBindListSuccess(ShareBindingInfo bindingInfo);

        void onGetBindListFail();
    }


}
