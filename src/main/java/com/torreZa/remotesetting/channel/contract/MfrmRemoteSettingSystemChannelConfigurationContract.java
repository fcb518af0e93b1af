package com.torreZa.remotesetting.channel.contract;

import com.mobile.basesdk.bean.AutoRebootParaBean;

/**
 * Contract of the automatic maintenance (scheduled reboot) settings of one channel.
 */
public interface MfrmRemoteSettingSystemChannelConfigurationContract {

    interface MfrmRemoteSettingSystemChannelConfigurationView {
        void showMyProgressDialog();

        void hiddenProgressDialog();

        /** Every frequency (never, yearly, monthly, weekly, daily) is offered. */
        void setChannelAutoMaintainAll();

        /** Only never and weekly are offered. */
        void setChannelAutoMaintainWeek();

        void setMaintainData(AutoRebootParaBean autoRebootParaBean);
    }
}
