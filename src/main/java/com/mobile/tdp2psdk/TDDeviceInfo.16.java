package com.mobile.tdp2psdk;

import com.mobile.basesdk.bean.CGITimeRequestBean;
import com.mobile.basesdk.bean.ConfigBlackwhite;
import com.mobile.basesdk.bean.DeploymentInfo;
import com.mobile.basesdk.bean.SmartAlarmEnable;
import com.mobile.basesdk.bean.SmartMute;
import com.mobile.basesdk.bean.SmtAlarmArea;
import com.mobile.basesdk.bean.VideoBlockingParam;
import com.mobile.basesdk.bean.WLANInfo;
import com.mobile.basesdk.bean.WifiState;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.wiget.callback.MessageCallBackController;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Device entry point that fills in the base device contract and also listens for message
 * callbacks. Instances are Serializable, so any field added here must itself be serializable or
 * marked transient, or writing the object out fails with NotSerializableException.
 */
public class TDDeviceInfo extends TDDeviceBaseInfo implements Serializable, MessageCallBackController.MessageCallBackControllerListener {

    @Override
    public void setVideoParamDefaultWithChannelNo(int channelNo, TDSDKListener.TDSetVideoParamDefaultWithChannelNo delegate) {

    }

    @Override
    public void setVideoEncodePwdWithChannelNo(int index, String newPwd, TDSDKListener.TDSetVideoEncodePwdCallBack delegate) {

    }

    @Override
    public void setVideoEncodeStateWithChannelNo(int index, boolean enable, TDSDKListener.TDSetVideoEncodeStateCallBack delegate) {

    }

    
    /**
     * 拍照接口
     * */
    @Override
    public void setTakeFrameState(int channelId, boolean isReset, TDSDKListener.TDSetTakeFrameCallBack delegate) {

    }

    
    /**
     * 设置视频模式
     **/
    @Override
    public void setVideoModel(int channelNo, int videoModelingNumber, TDSDKListener.TDVideoModelCallback delegate) {

    }

    
    /**
     * 智能静音（提示音）
     **/
    @Override
    public void setMuteInfo(SmartMute muteInfo, TDSDKListener.TDSetMuteObjectCallBack delegate) {

    }

    
    /**
     * 电子遮蔽
     * */
    @Override
    public void setVideoBlockState(int channelNo, boolean isReset, TDSDKListener.TDSetVideoBlockCallBack delegate) {

    }

    
    /**
     * 智能布防（时间设置）
     * */
    @Override
    public void setSmartAlarmEnable(int channelNo, int dType, SmartAlarmEnable alarmEnable, TDSDKListener.TDSetSmartAlarmEnableCallBack delegate) {

    }

    
    /**
     * 智能布防（区域设置）
     * */
    @Override
    public void setSmtAlarmArea(int channelNo, SmtAlarmArea smtAlarmArea, TDSDKListener.TDSetSmtAlarmAreaCallBack delegate) {

    }

    
    /**
     * wifi信号状态
     * */
    @Override
    public void setDeviceWifiState(WifiState wifiState, TDSDKListener.TDDeviceWifiStateCallBack delegate) {

    }

    
    /**
     * 开启/关闭wifiLED灯
     * */
    @Override
    public void setWifiLightEnable(int channelNo, boolean isReset, TDSDKListener.TDWifiLightEnableCallBack delegate) {

    }

    
    /**
     * 格式化SD卡
     * */
    @Override
    public void setSDDiskFormat(int deviceNum, TDSDKListener.TDSetSDDiskFormatCallBack delegate) {

    }

    
    /**
     * 设置S+开关
     * */
    @Override
    public void setSPlusState(int deviceNum, boolean isReset, TDSDKListener.TDSetSPlusBlockCallBack delegate) {

    }

    
    /**
     * 设置语音开关
     * */
    @Override
    public void setVoiceAutoEnable(int channelNo, boolean isReset, TDSDKListener.TDCommonCallBack delegate) {

    }

    
    /**
     * 设置延时拍照时间间隔
     * */
    @Override
    public void setVideoDelayTime(int channelNo, int Hour, int Minute, TDSDKListener.TDSetDelayTimeCallBack delegate) {

    }

    @Override
    public void setSummTimeInfo(CGITimeRequestBean cgiTimeRequestBean, TDSDKListener.TDSetSummerTimeInfoCallBack delegate) {

    }

    @Override
    public void setPTZPathReset(int channelNo, TDSDKListener.TDSetPTZPathResetCallback delegate) {

    }

    @Override
    public void setVideoBlockingTimeInfoWithChannelNo(int channelNo, ArrayList<VideoBlockingParam> list, TDSDKListener.TDSetVideoBlockingTimeCallback delegate) {

    }

    @Override
    public void setOutVolCtr(int channelNo, int out, int in, TDSDKListener.TDSetVolumeCtrCallBack delegate) {

    }

    @Override
    public void setInVolCtr(int channelNo, int out, int in, TDSDKListener.TDSetVolumeCtrCallBack delegate) {

    }

    @Override
    public void setRedLightManualOrAutomatic(int channelNo, boolean state, TDSDKListener.TDSetRedLightManualOrAutomaticCallback delegate) {

    }

    @Override
    public void setHourlyChimeEnable(int channelNo, boolean state, TDSDKListener.TDHourlyChimeEnableCallBack delegate) {

    }

    @Override
    public void setNetworkWhiteBlackList(ConfigBlackwhite config, TDSDKListener.TDSetNetworkWhiteBlackList delegate) {

    }

    @Override
    public void setStrAddress(String strAdress) {

    }

    @Override
    public void setPort(int port) {

    }

   @Override
    public void setShareAlarmEnabled(String deviceUuid, String channels, boolean enabled, TDSDKListener.TDSetShareAlarmEnabledCallback tdSetShareAlarmEnabledCallback) {

   }

   @Override
    public void setWifiIPCConfig(WLANInfo info, TDSDKListener.TDWifiIPConfigCallBack callBack) {

   }

    
    /**
     * 启动人脸上传
     * */
    @Override
    public void startAliUploadFacePic(DeploymentInfo deploymentInfo, TDSDKListener.TDStartAliUploadFacePicCallBack delegate) {

    }

    
    /**
     * 设置对讲参数
     **/
    @Override
    public void setTalkParam(TDSDKListener.TDSetTalkParamCallBack delegate) {
    }

}
