/*
 * Lite-mode row holder for the device list. initData binds one host's name, online styling, cover
 * image and update button, and the setClick* methods attach listeners that route actions to the
 * delegate. Each listener reads the host and position stored by the latest initData at click time,
 * so initData must run before any click. The cover image is a per-channel file whose path comes
 * from the host's last saved split-screen state, with default state when none is saved. Hosts on
 * the AP sub-connection type skip the status badge and are treated as connected.
 */
package com.belrotor.manager.view.holder;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pellarel.common.util.CWLocalConfigUtil;
import com.belrotor.R;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.business.realPlayModule.bean.PlayState;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.glide.GlideUtils;
import com.mobile.commonlibrary.common.provider.ManualTimeProvider;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.mobile.commonlibrary.common.utils.SavePlayStatusUtils;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceManagerLiteModelViewHolder extends DeviceManagerBaseViewHolder {
    public boolean isPlay = false;
    public Context mContext;
    //最基础控件
    public TextView hostNameTxt;
    public LinearLayout playOrStopLL;
    public LinearLayout playbackLL;
    public TextView playOrStopTxt;
    public LinearLayout devConfigLL;
    public LinearLayout devUpdateLL;
    public RelativeLayout titleMenuRL;
    public LinearLayout bottomMenuRl;
    private List<Host> mHostList;
    /**
     * Host and row position from the latest initData; the click listeners read them only when
     * clicked, so a recycled holder acts on whichever host was bound last.
     */
    private Host host;
    private int position;
    public LinearLayout llDeviceState;
    public TextView tvDeviceState;
    public RelativeLayout rmDeviceImg;
    private ImageView imgDevicePic;
    private LinearLayout llDeviceWifiAp;

    /**
     * mContext is kept for image loading, the cover-type setting, saved play state, cloud checks
     * and the manual-time check.
     */
    public DeviceManagerLiteModelViewHolder(View itemView, Context mContext) {
        super(itemView);

        this.mContext = mContext;
        hostNameTxt = itemView.findViewById(R.id.txt_dev_name);
        playOrStopLL = itemView.findViewById(R.id.ll_dev_play_or_stop);
        playbackLL = itemView.findViewById(R.id.ll_dev_play_back);
        playOrStopTxt = itemView.findViewById(R.id.txt_play_or_stop);
        devConfigLL = itemView.findViewById(R.id.ll_dev_config);
        devUpdateLL = itemView.findViewById(R.id.ll_dev_update);
        this.titleMenuRL = itemView.findViewById(R.id.rl_title_menu);
        this.bottomMenuRl = itemView.findViewById(R.id.rl_bottom_menu);
        llDeviceState = itemView.findViewById(R.id.ll_device_state);
        tvDeviceState = itemView.findViewById(R.id.tv_device_state);
        rmDeviceImg =itemView.findViewById(R.id.rl_device_lite_iv);
        imgDevicePic =itemView.findViewById(R.id.img_manager_device_lite_nomal);
        llDeviceWifiAp = itemView.findViewById(R.id.rl_device_wifi_ap);
    }

    /**
     * Forwards to the delegate's startLiteModel with the host and position; nothing happens when
     * no delegate is set.
     */
    public void startLiteModelPlay(Host host, int position,boolean checkFlag) {
        if (null != managerDeviceDelegate) {
            managerDeviceDelegate.startLiteModel(host, position);
        }
    }

    /**
     * Overrides the base hook so the update button appears only when asked.
     */
    public void refreshDevUpload(boolean isUpdate) {
        if (isUpdate) {
            devUpdateLL.setVisibility(View.VISIBLE);
        } else {
            devUpdateLL.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the host, position and list for the click listeners, then binds the row. Which
     * styling and image the row gets depends on the sub-connection type, and the update button is
     * shown or hidden last.
     */
    public void initData(Host host, int position, List<Host> mHostList) {
        this.mHostList = mHostList;
        this.host = host;
        this.position = position;
        hostNameTxt.setText(host.getStrCaption());
        boolean videoCoverType = CWLocalConfigUtil.getVideoCoverType(mContext);
        if(host.getiSubConnType() != com.mobile.basesdk.config.Enum.ConnType.AP.getValue()){
            llDeviceState.setVisibility(View.VISIBLE);
            llDeviceWifiAp.setVisibility(View.GONE);
            // Status 1 or 4 gets the online backgrounds, online text and full alpha 255; any other
            // status gets the offline styling and alpha 100.
            if(host.getConnectStatus() == 1||host.getConnectStatus() == 4){
                rmDeviceImg.setBackgroundResource(R.drawable.dm_lite_model_img_online_bg);
                llDeviceState.setBackgroundResource(R.drawable.dm_device_state_online_bg);
                imgDevicePic.setImageAlpha(255);
                tvDeviceState.setText(BCLStringUtils.getString(R.string.dm_device_state_online));
            }else{
                rmDeviceImg.setBackgroundResource(R.drawable.dm_lite_model_img_offline_bg);
                llDeviceState.setBackgroundResource(R.drawable.dm_device_state_offline_bg);
                tvDeviceState.setText(BCLStringUtils.getString(R.string.dm_device_state_offline));
                imgDevicePic.setImageAlpha(100);
            }
            tvDeviceState.setTextSize(TypedValue.COMPLEX_UNIT_DIP,8);
            String imageStrId = getChannelStrId(host);
            // The default image is used when the video-cover setting is on or no file exists at
            // the path from getChannelStrId; otherwise that file is loaded without cache so a
            // newer snapshot shows.
            if(videoCoverType||!FileUtils.isFileExists(imageStrId)){
                GlideUtils.loadRoundImage(mContext,R.mipmap.img_list_default,imgDevicePic,0);
            }else {
                GlideUtils.loadRoundConnerImageNoCache(mContext,imageStrId,R.mipmap.img_list_default,imgDevicePic,0);
            }
        }else{
            llDeviceState.setVisibility(View.GONE);
            llDeviceWifiAp.setVisibility(View.VISIBLE);
            // The connect status is set to 1 on the Host object itself, so the click handlers
            // later treat this AP host as connected.
            host.setConnectStatus(1);
            GlideUtils.loadRoundImage(mContext,R.mipmap.dm_device_wifi_ap_normal,imgDevicePic,0);
        }
        // The update button shows only when checkIsCanShowUpdate and then checkUpdateInfo both
        // pass.
        if(checkIsCanShowUpdate(host)){
            if(checkUpdateInfo(host)) {
                refreshDevUpload(true);
            }else {
                refreshDevUpload(false);
            }
        }else {
            refreshDevUpload(false);
        }
    }

    /**
     * Picks the first channel of the group last shown for this host and builds its cover path as
     * CHANNEL_IMAGE_PATH, host id, "-", channel id, "-v.jpg". For example, group index 1, group
     * size 4 and 6 channels give start 4 and end 8, which is clipped to 6. That selects channels 4
     * and 5, and channel 4 is used. An empty string is returned when there are no channels, when
     * start is past the end, or when the channel has no id.
     */
    public String getChannelStrId(Host host) {
        final List<Channel> channels = new ArrayList<>();
        List<Channel> allChannels = TDDataSDK.getInstance().getAllChannels(host.getStrId());
        //按上次保存的分屏状态取当前组的通道，第一次进来默认是4
        final PlayState playState = getLastPlayState(host.getStrId(), allChannels);
        final int groupIndex = playState.getGroupIndex();//组索引
        final int size = playState.getGroupCount();
        List<Channel> showChannels = new ArrayList<>();
        int start = groupIndex * size;
        if (allChannels == null || allChannels.size() == 0) {
            return "";
        }
        //组循环遍历
        int end = start + size;
        if (allChannels.size() <= end) {
            end = allChannels.size();
        }

        // When start is at or beyond the list size the loop adds nothing, and the next check
        // returns the empty string.
        for (int index = start; index < end; index++) {
            showChannels.add(allChannels.get(index));
        }
        if (showChannels.size() == 0) {
            return "";
        }
        Channel channel = showChannels.get(0);
        if(channel == null || channel.getStrId().isEmpty()){
            return "";
        }
        String strRootPath = AppMacro.CHANNEL_IMAGE_PATH +
                host.getStrId() + "-" +
                channel.getStrId() + "-v.jpg";

        return strRootPath;
    }

    /**
     * Loads the saved play state, or builds a default one: group 0, stream type 1, last count 1,
     * and group count 1 for a single channel or 4 otherwise.
     */
    public PlayState getLastPlayState(String hostId, List<Channel> allChannels) {
        PlayState playState = SavePlayStatusUtils.getLastPlayStatusInfo(mContext, hostId);
        if (playState == null) {
            playState = new PlayState();
            playState.setId(hostId);
            playState.setGroupIndex(0);
            playState.setStreamType(1);
            if (allChannels.size() == 1) {
                //第一次进来则默认为一屏，同时groupCount为1
                playState.setGroupCount(1);
                playState.setLastCount(1);
            } else {
                playState.setGroupCount(4);
                playState.setLastCount(1);
            }
        } else {
            // A saved state is adjusted before use. A non-positive lastCount resets to group count
            // 4 and last count 1. A single channel forces both counts to 1. A group count of 1
            // with lastCount 1 becomes lastCount 4. For example, a saved count of 1 and last count
            // of 1 with 8 channels returns count 1 and last count 4.
            if (playState.getLastCount() <= 0) {
                playState.setGroupCount(4);
                playState.setLastCount(1);
            } else if (allChannels.size() == 1) {
                //只有一路的情况，groupCount 变为 1
                playState.setGroupCount(1);
                playState.setLastCount(1);
            } else if (playState.getGroupCount() == 1) {
                //groupCount 为 1 且 lastCount 为 1 时，lastCount 变为 4
                if (playState.getLastCount() == 1) {
                    playState.setLastCount(4);
                }
            }
        }
        return playState;
    }

    /**
     * AP hosts must first pass the delegate's checkWifi. Then status 1 or any AP host starts lite
     * play, bumps the use count and asks the ARouter manual-time provider whether to prompt.
     * Status 4 goes to activation, and anything else shows the offline toast.
     */
    @Override
    public void setClickplayOrStop() {
        super.setClickplayOrStop();
        playOrStopLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == managerDeviceDelegate) {
                    return;
                }
                if(host.getiSubConnType() == com.mobile.basesdk.config.Enum.ConnType.AP.getValue()){
                    boolean res = managerDeviceDelegate.checkWifi(host);
                    if(!res){
                        return;
                    }
                }
                if (host.getConnectStatus() == 1||host.getiSubConnType() == com.mobile.basesdk.config.Enum.ConnType.AP.getValue()) {
                    startLiteModelPlay(host, position,false);
                    managerDeviceDelegate.updateHostUseCount(host.getStrId());

                    //显示手动对时
                    ManualTimeProvider manualTimeProvider = (ManualTimeProvider) ARouter.getInstance().build("/garsavia/service/ManualTimeServiceImpl").navigation();
                    if(manualTimeProvider != null) {
                        manualTimeProvider.checkAndShowManualTime(mContext, host);
                    }
                } else {
                    if (host.getConnectStatus() == 4) {
                        if (null == managerDeviceDelegate) {
                            BCLLog.e("mDMManagerDeviceAdapterDelegate == null");
                            return;
                        }
                        managerDeviceDelegate.itemOnClickActive(host);
                    } else {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_had_offline));
                    }

                }
            }
        });
    }

    /**
     * Playback opens when status is 1, or when the host uses the ALI connection type and cloud is
     * enabled for this context, so cloud playback works even when the host is not online. Type -1
     * is passed to the delegate. Otherwise status 4 gets the not-active toast and others the
     * offline toast.
     */
    @Override
    public void setClickPlayBack() {
        super.setClickPlayBack();
        playbackLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == managerDeviceDelegate) {
                    return;
                }
                if(host.getiSubConnType() == com.mobile.basesdk.config.Enum.ConnType.AP.getValue()){
                    boolean res = managerDeviceDelegate.checkWifi(host);
                    if(!res){
                        return;
                    }
                }
                if (host.getConnectStatus() == 1 || (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue() && PayParamUtils.isEnableCloud(mContext))) {
                    managerDeviceDelegate.onClicPlayBack(host.getStrId(),-1,host.getiConnType(),host.getiSubConnType());
                } else {
                    if(host.getConnectStatus() == 4){
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_notActive_state));
                    }else {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_had_offline));
                    }

                }
            }
        });
    }

    /**
     * The settings click is sent with the host id and device type regardless of connection status.
     */
    @Override
    public void setClickConfig() {
        super.setClickConfig();
        devConfigLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == managerDeviceDelegate) {
                    return;
                }
                managerDeviceDelegate.onClicSetting(host.getStrId(), host.getiDevTypeId());
            }
        });
    }

    /**
     * Update opens only for status 1; status 4 gets the not-active toast and other statuses the
     * offline toast. AP hosts reach this point already set to status 1 by initData.
     */
    @Override
    public void setClickUpdate(){
        super.setClickUpdate();
        devUpdateLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null == managerDeviceDelegate){
                    return;
                }
                if(host.getConnectStatus() != 1){
                    if(host.getConnectStatus() == 4){
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_notActive_state));
                    }else {
                        ToastUtils.showShort(BCLStringUtils.getString(R.string.dm_device_had_offline));
                    }
                    return;
                }
                managerDeviceDelegate.onClicUpdate(host.getStrId(),host.getiConnType());
            }
        });
    }
}
