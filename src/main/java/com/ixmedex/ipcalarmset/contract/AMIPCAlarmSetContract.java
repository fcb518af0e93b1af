/*
 * Defines the screen-level contract for per-channel alarm settings. The view receives the decoded
 * channel alarm lists, load errors, results of setting a single alarm enable, and a device alarm
 * port count. The presenter loads a host's channel alarm configuration, writes one alarm enable at
 * a time and asks the device for its port count.
 */
package com.ixmedex.ipcalarmset.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import java.util.List;

public interface AMIPCAlarmSetContract {
    public interface AMIPCAlarmSetModel {

    }

    /**
     * Receives results from the presenter; the progress dialog calls it also gets come from the
     * inherited base view.
     */
    public interface AMIPCAlarmSetView extends ImpBaseView {

        /**
         * 通道使能配置结果
         *
         * @param host
         */
        void channelEnableGetConfigResult(List<Channel> host);

        /**
         * 通道使能配置错误
         */
        void channelEnableGetConfigError();

        /**
         * 设备通知列表返回为空
         */
        void setDeviceNoticeFailure(String str);

        /**
         * 设置P2P通道设置成功
         */
        void setChannelEnableSuccess(boolean des);

        /**
         * 设置P2P通道设置失败
         */
        void setChannelEnableFailure(int typeOf, int errorCode);

        /**
         * Receives the alarm input count the device reports, passed unchanged by the presenter.
         */
        void setPortView(int portNum);
    }

    public interface AMIPCAlarmSetPresenter extends ImpBasePresenter {

        /**
         * 获取模式支持
         *
         * @param host        实体类
         * @param channelNumb 当然需要获取的通道
         */
        void getActiveStrategyEnable(Host host, int channelNumb);

        /**
         * 获取p2p支持
         *
         * @param host        实体类
         * @param channelNumb 当然需要获取的通道
         */
        void channelEnableGetConfig(Host host, int channelNumb);

        /**
         * 通道设置使能
         *
         * @param typeOf 设置的通道功能
         * @param on     使能值
         * @param Index  通道位置
         */
        void setChannelEnable(int typeOf, int on, int Index);

        /**
         * Looks up the host's device and asks it for its alarm input count, which arrives through
         * setPortView.
         */
        void p2PPortAlarmEnableIsShow(Host host);
    }

    public interface GetDeviceNoticeListFinish {
        void onGetFinish();
    }
}
