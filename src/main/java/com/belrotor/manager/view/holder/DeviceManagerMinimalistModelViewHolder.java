/*
 * Binds one device row of the minimalist device list and wires its play, playback, settings and
 * update buttons to the delegate inherited from the base holder. initData stores the host,
 * position and list, then sets the name, either the online/offline badge or the Wi-Fi AP marker,
 * and whether the update button shows. Each click setter first calls the base version and then
 * attaches a listener. Each listener reads the stored host only when clicked, so a later initData
 * changes which host an existing listener acts on. Every listener does nothing while the delegate
 * is null.
 */
package com.belrotor.manager.view.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.belrotor.R;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.common.provider.ManualTimeProvider;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

public class DeviceManagerMinimalistModelViewHolder extends DeviceManagerBaseViewHolder {
    /**
     * Kept for the manual time prompt after play and for the cloud check in playback.
     */
    private Context context;
    public RelativeLayout titleMenuRL;
    public TextView hostNameTxt;
    public LinearLayout playOrStopLL;
    public TextView playOrStopTxt;
    public LinearLayout playbackLL;
    public LinearLayout devUpdateLL;
    public LinearLayout devConfigLL;

    public LinearLayout llDeviceState;
    public TextView tvDeviceState;

    /**
     * Shown instead of the state badge for AP sub-connection devices.
     */
    private LinearLayout llDeviceWifiAp;

    public DeviceManagerMinimalistModelViewHolder(View itemView, Context c) {
        super(itemView);
        this.context = c;
        hostNameTxt = itemView.findViewById(R.id.txt_dev_name);
        playOrStopLL = itemView.findViewById(R.id.ll_dev_play_or_stop);
        playbackLL = itemView.findViewById(R.id.ll_dev_play_back);
        playOrStopTxt = itemView.findViewById(R.id.txt_play_or_stop);
        devConfigLL = itemView.findViewById(R.id.ll_dev_config);
        devUpdateLL = itemView.findViewById(R.id.ll_dev_update);
        titleMenuRL = itemView.findViewById(R.id.rl_title_menu);
        bottomMenuRl = itemView.findViewById(R.id.rl_bottom_menu);

        llDeviceState = itemView.findViewById(R.id.ll_device_state);
        tvDeviceState = itemView.findViewById(R.id.tv_device_state);
        llDeviceWifiAp = itemView.findViewById(R.id.rl_device_wifi_ap);
    }

    /**
     * Set by initData and read by the click listeners at click time, not when they are attached.
     */
    private Host host;
    private int position;
    private List<Host> mHostList;
    public LinearLayout bottomMenuRl;

    public void initData(Host host, int position, List<Host> hostList) {
        this.mHostList = hostList;
        this.host = host;
        this.position = position;
        hostNameTxt.setText(host.getStrCaption());
        // Only non-AP devices get the online/offline badge; AP devices show the Wi-Fi AP marker
        // and no badge.
        if (host.getiSubConnType() != com.mobile.basesdk.config.Enum.ConnType.AP.getValue()) {
            llDeviceState.setVisibility(View.VISIBLE);
            llDeviceWifiAp.setVisibility(View.GONE);
            // Statuses 1 and 4 both show as online here, even though play sends status 4 to
            // activation; every other status shows offline.
            if (host.getConnectStatus() == 1 || host.getConnectStatus() == 4) {
                llDeviceState.setBackgroundResource(R.drawable.dm_device_state_online_bg);
                tvDeviceState.setText(BCLStringUtils.getString(R.string.dm_device_state_online));
            } else {
                llDeviceState.setBackgroundResource(R.drawable.dm_device_state_offline_bg);
                tvDeviceState.setText(BCLStringUtils.getString(R.string.dm_device_state_offline));
            }
        } else {
            llDeviceState.setVisibility(View.GONE);
            llDeviceWifiAp.setVisibility(View.VISIBLE);
        }
        // The update button shows only when both base-class checks pass; every other outcome hides
        // it.
        if (checkIsCanShowUpdate(host)) {
            if (checkUpdateInfo(host)) {
                refreshDevUpload(true);
            } else {
                refreshDevUpload(false);
            }
        } else {
            refreshDevUpload(false);
        }
    }

    @Override
    public void refreshDevUpload(boolean result) {
        if (result) {
            devUpdateLL.setVisibility(View.VISIBLE);
        } else {
            devUpdateLL.setVisibility(View.GONE);
        }
    }

    /**
     * 开启精简模式实时播放
     */
    public void startLiteModelPlay(Host aHost, int aPosition, boolean isIgnoreHost) {
        // Only the host and position reach the delegate; the call does nothing while the delegate
        // is null.
        if (managerDeviceDelegate != null) {
            managerDeviceDelegate.startLiteModel(aHost, aPosition);
        }
    }

    /**
     * 单击播放/停止
     */
    @Override
    public void setClickplayOrStop() {
        super.setClickplayOrStop();
        // With no host bound yet, this call attaches no play listener, so initData must run first.
        if (host == null) {
            BCLLog.e("host == null");
            return;
        }
        playOrStopLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (managerDeviceDelegate == null) {
                    return;
                }
                // An AP device must pass the delegate's Wi-Fi check before anything else; a failed
                // check ends the click silently.
                if (host.getiSubConnType() == com.mobile.basesdk.config.Enum.ConnType.AP.getValue()) {
                    if (!managerDeviceDelegate.checkWifi(host)) {
                        return;
                    }
                }
                // AP devices go to live play whatever their connect status; other devices need
                // status 1.
                if (host.getConnectStatus() == 1 || host.getiSubConnType() == com.mobile.basesdk.config.Enum.ConnType.AP.getValue()) {
                    startLiteModelPlay(host, position, false);
                    // After play starts, the host's use count is bumped by its id, and a provider
                    // looked up by router path may show a manual time prompt; if no provider is
                    // found, the prompt is skipped.
                    managerDeviceDelegate.updateHostUseCount(host.getStrId());
                    ManualTimeProvider provider = (ManualTimeProvider) ARouter.getInstance().build("/garsavia/service/ManualTimeServiceImpl").navigation();
                    if (provider != null) {
                        provider.checkAndShowManualTime(context, host);
                    }
                } else if (host.getConnectStatus() == 4) {
                    // 设备未激活，跳转到激活页面
                    if (managerDeviceDelegate == null) {
                        BCLLog.e("mDMManagerDeviceAdapterDelegate == null");
                        return;
                    }
                    // Status 4 opens activation for the device instead of playing it.
                    managerDeviceDelegate.itemOnClickActive(host);
                } else {
                    // Any status other than 1 or 4 on a non-AP device only shows the offline
                    // toast.
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_had_offline));
                }
            }
        });
    }

    /**
     * 回放
     */
    @Override
    public void setClickPlayBack() {
        super.setClickPlayBack();
        playbackLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (managerDeviceDelegate == null) {
                    return;
                }
                if (host.getiSubConnType() == com.mobile.basesdk.config.Enum.ConnType.AP.getValue()) {
                    if (!managerDeviceDelegate.checkWifi(host)) {
                        return;
                    }
                }
                // Playback also opens for an ALI connection type when cloud is enabled, so such a
                // device reaches playback even when its connect status is not 1.
                if (host.getConnectStatus() == 1
                        || (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue() && PayParamUtils.isEnableCloud(context))) {
                    managerDeviceDelegate.onClicPlayBack(host.getStrId(), -1,
                            host.getiConnType(), host.getiSubConnType());
                } else if (host.getConnectStatus() == 4) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_notActive_state));
                } else {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_had_offline));
                }
            }
        });
    }

    /**
     * 设置
     */
    @Override
    public void setClickConfig() {
        super.setClickConfig();
        devConfigLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (managerDeviceDelegate == null) {
                    return;
                }
                // Settings opens for any connect status, keyed by host id and device type id.
                managerDeviceDelegate.onClicSetting(host.getStrId(), host.getiDevTypeId());
            }
        });
    }

    /**
     * 升级
     */
    @Override
    public void setClickUpdate() {
        super.setClickUpdate();
        devUpdateLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (managerDeviceDelegate == null) {
                    return;
                }
                // Update needs status 1; unlike play, AP devices get neither the Wi-Fi check nor a
                // bypass here.
                if (host.getConnectStatus() == 1) {
                    managerDeviceDelegate.onClicUpdate(host.getStrId(), host.getiConnType());
                } else if (host.getConnectStatus() == 4) {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_notActive_state));
                } else {
                    ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_had_offline));
                }
            }
        });
    }

}
