/*
 * Loads a device channel's alarm enable settings for the view, filters them by device type and
 * writes single enables back. getActiveStrategyEnable first asks whether the device supports
 * arming strategies, then hands off to channelEnableGetConfig. That method copies device
 * capabilities into the host, fetches and decodes the P2P channel enable config, then goes to
 * setCannelsData (IP cameras) or setChannelIntel (other types, which merges per-channel
 * intelligent-alarm flags first). setCannelsData removes alarm items, fills channel status and
 * delivers the list. mEasyDevice and isSupportStrategy are shared across these steps, and
 * setChannelEnable uses the device left by an earlier lookup.
 */
package com.ixmedex.ipcalarmset.presenter;

import android.content.Context;

import com.ixmedex.common.util.AlarmEnableDecodeUtils;
import com.ixmedex.ipcalarmset.contract.AMIPCAlarmSetContract;
import com.ixmedex.ipcalarmset.model.AMIPCAlarmSetModel;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDChannelStatus;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.Enum.DevType;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.tddatasdk.bean.AlarmEnable;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public class AMIPCAlarmSetPresenter implements AMIPCAlarmSetContract.AMIPCAlarmSetPresenter {
    /**
     * Cleared by onDetach; SDK callbacks check isViewAttach or null before touching it, so results
     * arriving after detach are dropped.
     */
    private AMIPCAlarmSetContract.AMIPCAlarmSetView mView;
    /**
     * Created in the constructor and cleared in onDetach.
     */
    private AMIPCAlarmSetContract.AMIPCAlarmSetModel model;
    private Context mContext;

    /**
     * Values compared with AlarmEnable.getType() when setCannelsData removes items; the lost and
     * intelligent types are the ones filtered.
     */
    private static final int TYPE_MOTION_ALARM = 0;//移动侦测;
    private static final int TYPE_LOST_ALARM = 1;//信号丢失;
    private static final int TYPE_COVER_ALARM = 2;//视频遮盖;
    private static final int TYPE_INTEL_ALARM = 3;//智能告警;

    /**
     * Replaced on every host lookup, so setChannelEnable, setChannelIntel and setCannelsData act
     * on whichever device was looked up last.
     */
    private TDEasyDevice mEasyDevice;

    /**
     * Set before channelEnableGetConfig runs on the getActiveStrategyEnable path and read by
     * setCannelsData; a direct call to channelEnableGetConfig keeps the previous value, false at
     * first.
     */
    private boolean isSupportStrategy;  //是否支持防区布防撤防

    public AMIPCAlarmSetPresenter(Context context, AMIPCAlarmSetContract.AMIPCAlarmSetView view) {
        this.mView = view;
        this.mContext = context;
        this.model = new AMIPCAlarmSetModel();
    }

    @Override
    public void getActiveStrategyEnable(final Host host, final int channelNumb) {
        if (!isViewAttach()) {
            return;
        }
        // The SDK finds the device by the host's string id; no device means the view gets a load
        // error and nothing else runs.
        mEasyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if (mEasyDevice == null) {
            mView.channelEnableGetConfigError();
            return;
        }

        // Devices without CGI ability skip the strategy query and are treated as not supporting
        // strategies.
        if (!mEasyDevice.getSupportCGIAbility()) {
            isSupportStrategy = false;
            channelEnableGetConfig(host, channelNumb);
            return;
        }

        // Both outcomes go on to load the channel config, so a failed strategy query only turns
        // off the strategy-based filtering.
        mEasyDevice.getActiveStrategyEnable(channelNumb, new TDSDKListener.TDGetAbilityObjectCallBack() {
            @Override
            public void onSuccess(int support) {
                // For example, support 1 gives true, while 0 or any other value gives false.
                isSupportStrategy = support == 1;//0不支持,1支持
                channelEnableGetConfig(host, channelNumb);
            }

            @Override
            public void onError(int errorCode) {
                isSupportStrategy = false;
                channelEnableGetConfig(host, channelNumb);
            }
        });
    }

    @Override
    public void channelEnableGetConfig(final Host host, final int channelNumb) {
        if (!isViewAttach()) {
            return;
        }
        mEasyDevice = TDEasySDK.getInstance().getEasyDevice(host.getStrId());
        if (mEasyDevice == null) {
            mView.channelEnableGetConfigError();
            return;
        }
        // The dialog is hidden in both callbacks below and again when setCannelsData delivers the
        // list.
        mView.showMyProgressDialog();
        // Capabilities are copied into the host before the request because decoding and
        // setCannelsData read the host's device type and alarm-type-enable flag.
        host.setChannelAlarmTypeEnable(mEasyDevice.isChannelAlarmTypeEnable());
        host.setiDevTypeId(mEasyDevice.getiDevTypeId());
        host.setIntelAlarmEnable(mEasyDevice.isIntelAlarmEnable());
        host.setiChannelCount(mEasyDevice.getiChannelCount());

        mEasyDevice.getP2PChannelEnableConfig(channelNumb, new TDSDKListener.TDGetP2PChannelEnableConfigCallBack() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                // If decode throws, the view gets an error and chennal stays null, so
                // setCannelsData or setChannelIntel then return without delivering a list.
                List<Channel> chennal = null;
                try {
                    chennal = AlarmEnableDecodeUtils.decode(host, mContext, jsonArray);
                } catch (Exception e) {
                    mView.channelEnableGetConfigError();
                    e.printStackTrace();
                }

                // IP cameras go straight to filtering after copying the first decoded channel's
                // intelligent-alarm flag into the host's first channel; other device types merge
                // flags from the channel auth list first.
                if (host.getiDevTypeId() == DevType.IpCamera.getValue()) {
                    //IPC单独管理
                    if (host.getChannels().size() > 0 && chennal != null && chennal.size() > 0) {
                        host.getChannels().get(0).setEnableIntelAlarm(chennal.get(0).isEnableIntelAlarm());
                    }
                    setCannelsData(chennal, host, channelNumb);
                } else {
                    setChannelIntel(chennal, host, channelNumb);
                }

            }


            @Override
            public void onError(int errorCode) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                // Code 10086 repeats the same request at once; there is no counter, so it repeats
                // as long as the device keeps returning that code.
                if (errorCode == 10086) {
                    channelEnableGetConfig(host, channelNumb);
                    return;
                }

                mView.channelEnableGetConfigError();
            }
        });
    }

    /**
     * Overwrites each channel's intelligent-alarm flag from the auth entry with the same channel
     * number; channels with no match keep their decoded flag. A null or empty list returns without
     * reaching the view.
     */
    private void setChannelIntel(final List<Channel> channels, final Host host, final int channelNumb) {

        if (channels == null || channels.size() == 0) {
            return;
        }
        mEasyDevice.getChannelAuthList(new TDSDKListener.TDGetChannelAuthListCallBack() {
            @Override
            public void onSuccess(List<TDChannelAuth> channelAuths) {
                // For example, an auth entry with iNum 2 sets the flag on every channel whose iNum
                // is 2; the nested loops cost auths times channels comparisons.
                for (int i = 0; i < channelAuths.size(); i++) {
                    for (int j = 0; j < channels.size(); j++) {
                        if (channelAuths.get(i).getiNum() == channels.get(j).getiNum()) {
                            channels.get(j).setEnableIntelAlarm(channelAuths.get(i).isEnableIntelAlarm());
                        }
                    }
                }

                setCannelsData(channels, host, channelNumb);
            }

            @Override
            public void onError(int iError) {
                // On failure the decoded flags are kept and filtering still runs, so the view
                // still gets a list.
                setCannelsData(channels, host, channelNumb);
                BCLLog.d("errorCode = " + iError);
            }
        });
    }

    /**
     * 按设备类型过滤通道告警项并刷新通道状态
     *
     * @param channels
     */
    private void setCannelsData(final List<Channel> channels, Host host, int channelNumb) {
        // A null argument, including a list left null by a failed decode, only logs and returns,
        // so the view gets no list from this call.
        if (channels == null || host == null || mEasyDevice == null) {
            BCLLog.e("channels == null || host == null || mEasyDevice == null");
            return;
        }
        //判断是否有使能字段
        if (host.isChannelAlarmTypeEnable()) {
            for (int i = 0; i < channels.size(); i++) {
                List<AlarmEnable> mList = channels.get(i).getLists();
                if (mList != null) {
                    // Removal goes through the iterator so the list can shrink while it is walked
                    // without a ConcurrentModificationException.
                    Iterator<AlarmEnable> it = mList.iterator();
                    while (it.hasNext()) {
                        AlarmEnable mAlarmEnable = it.next();
                        if (mAlarmEnable.getEnable() == -1) {
                            it.remove();
                        }
                    }
                }
            }
        }

        //支持布防策略时移除当前通道的智能告警
        if (isSupportStrategy) {
            for (int i = 0; i < channels.size(); i++) {
                if (channels.get(i).getiNum() == channelNumb) {
                    List<AlarmEnable> mList = channels.get(i).getLists();
                    if (mList != null) {
                        Iterator<AlarmEnable> it = mList.iterator();
                        while (it.hasNext()) {
                            AlarmEnable mAlarmEnable = it.next();
                            if (mAlarmEnable.getType() == TYPE_INTEL_ALARM) {
                                it.remove();
                            }
                        }
                    }
                }
            }
        }

        // The IP camera filter runs on every channel, not only the requested one.
        if (host.getiDevTypeId() == DevType.IpCamera.getValue()) {
            //ipc没有信号丢失告警
            for (int i = 0; i < channels.size(); i++) {
                List<AlarmEnable> lists = channels.get(i).getLists();
                if (lists != null) {
                    Iterator<AlarmEnable> it = lists.iterator();
                    while (it.hasNext()) {
                        AlarmEnable alarmEnable = it.next();
                        if (alarmEnable.getType() == TYPE_LOST_ALARM) {
                            it.remove();
                        }
                    }
                }
            }
        }

        // Smart cameras lose both the lost and the intelligent items on every channel.
        if (host.getiDevTypeId() == DevType.SmartCamera.getValue()) {
            //智能相机不显示信号丢失和智能告警
            for (int i = 0; i < channels.size(); i++) {
                List<AlarmEnable> mList = channels.get(i).getLists();
                if (mList != null) {
                    Iterator<AlarmEnable> it = mList.iterator();
                    while (it.hasNext()) {
                        AlarmEnable mAlarmEnable = it.next();
                        if (mAlarmEnable.getType() == TYPE_LOST_ALARM || mAlarmEnable.getType() == TYPE_INTEL_ALARM) {
                            it.remove();
                        }
                    }
                }
            }
        }

        // IP cameras are marked status 1 on all channels without a status query; other types take
        // status from the device.
        if (host.getiDevTypeId() == DevType.IpCamera.getValue()) {
            for (int i = 0; i < channels.size(); i++) {
                channels.get(i).setStatus(1);
            }

            if (mView != null) {
                mView.channelEnableGetConfigResult(channels);
                mView.hiddenProgressDialog();
            }
        } else {
            mEasyDevice.getChannelsStatus(new TDSDKListener.TDGetChannelsStatusCallback() {
                @Override
                public void onSuccess(final List<TDChannelStatus> lstStatus) {
                    // A null status list delivers the channels with the statuses they already had.
                    if (lstStatus == null) {
                        if (mView != null) {
                            mView.channelEnableGetConfigResult(channels);
                            mView.hiddenProgressDialog();
                        }
                        return;
                    }
                    for (int i = 0; i < channels.size(); i++) {
                        Channel mChannel = channels.get(i);
                        if (mChannel != null) {
                            // Status is matched by the channel's index as a position in the status
                            // list, not by iNum; for example, index 3 with two statuses keeps its
                            // current status.
                            int index = mChannel.getIndex();
                            if (index < lstStatus.size() && index >= 0) {
                                if (mChannel.getStatus() != lstStatus.get(index).getStatus()) {
                                    mChannel.setStatus(lstStatus.get(index).getStatus());
                                }
                            }
                        }
                    }

                    if (mView != null) {
                        mView.channelEnableGetConfigResult(channels);
                        mView.hiddenProgressDialog();
                    }
                }

                // On failure the channels are still delivered with their current statuses, so the
                // progress dialog is hidden.
                @Override
                public void onError(int iError) {
                    BCLLog.e("Tag --", "onError:Get failed");
                    if (mView != null) {
                        mView.channelEnableGetConfigResult(channels);
                        mView.hiddenProgressDialog();
                    }
                }
            });
        }
    }

    /**
     * 设置P2P报警使能
     *
     * @param typeOf
     * @param on
     * @param Index
     */
    @Override
    public void setChannelEnable(final int typeOf, final int on, final int Index) {
        // Needs a device from an earlier load; without one it returns silently and the view gets
        // no callback.
        if (!isViewAttach()) {
            return;
        }
        if (mEasyDevice == null) {
            return;
        }
        mView.showMyProgressDialog();
        mEasyDevice.setP2PAlarmEnable(typeOf, on, Index, new TDSDKListener.TDSetP2PAlarmEnableCallBack() {
            @Override
            public void onSuccess(int retCode) {
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                // The view gets whether the requested value was 1, so on 0 reports false.
                mView.setChannelEnableSuccess(on == 1);
            }

            @Override
            public void onError(int iError) {
                BCLLog.d("errorCode = " + iError);
                if (!isViewAttach()) {
                    return;
                }
                mView.hiddenProgressDialog();
                // typeOf is passed back so the view knows which alarm type failed.
                mView.setChannelEnableFailure(typeOf, iError);
            }
        });
    }


    @Override
    public void p2PPortAlarmEnableIsShow(Host hosts) {
        // Also replaces mEasyDevice, so it changes the device later used by setChannelEnable.
        mEasyDevice = TDEasySDK.getInstance().getEasyDevice(hosts.getStrId());
        if (mEasyDevice == null) {
            return;
        }


        mEasyDevice.getP2PAlarmInCount(new TDSDKListener.TDGetP2PAlarmInCountCallback() {
            @Override
            public void onSuccess(int alarmInCount) {
                if (!isViewAttach()) {
                    return;
                }
                // The alarm input count is passed as the port number; on error the port view is
                // not updated.
                mView.setPortView(alarmInCount);
            }

            @Override
            public void onError(int errorCode) {

            }
        });


    }

    @Override
    public void onDetach() {
        // After this, callbacks that check isViewAttach or null skip their view updates.
        if (mView != null)
            mView = null;
        if (model != null)
            model = null;
    }

    @Override
    public boolean isViewAttach() {
        // Attachment means only that a view reference is held, so it turns false once onDetach has
        // run.
        return mView != null;
    }
}
