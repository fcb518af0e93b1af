package com.mobile.tdalisdk;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tools.AError;
import com.blankj.utilcode.util.GsonUtils;
import com.mobile.basesdk.bean.TDChannel;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息类
 */
public class TDAliDeviceInfo extends TDDeviceBaseInfo {

    /**
     * Keyed by channel number and kept sorted. The concurrent map allows reads from callbacks
     * while the table is updated elsewhere.
     */
    public Map<Integer, TDChannel> channelInfos  = new ConcurrentSkipListMap<>();
    @Override
    public void getFrameExtractSupportAbiliityWithChannelNo(int channelNo, final TDSDKListener.TDGetFrameExtractSupportCallBack tdGetFrameExtractSupportCallBack) {
        // Channel 0 is treated as channel 1. Here -1 is not remapped, unlike the volume queries.
        if (channelNo == 0) {
            channelNo = 1;
        }
        final TDChannel channel = channelInfos.get(channelNo);
        if (channel == null) {
            tdGetFrameExtractSupportCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(channel.getStrid());
        if (panelDevice == null) {
            tdGetFrameExtractSupportCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        // All ability queries call the same sys_AbilityAssemble service. The MajorType/MinorType
        // pair selects which ability is returned.
        params.put("MajorType", 20);
        params.put("MinorType", 103);
        // The channel's strid serves both as the key for the panel device and as the iotId of the
        // call.
        invokeServiceParam.setIotId((channel.getStrid()));
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(params);

        panelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object data) {
                if (isSuccess) {
                    try {
                        JSONObject object = new JSONObject(data.toString());
                        int code = object.optInt("code");
                        JSONObject data1 = object.optJSONObject("data");
                        // A reply without a data object is an error even when code is 200.
                        if (data1 == null) {
                            tdGetFrameExtractSupportCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                            return;
                        }
                        if (code == 200) {
                            JSONArray param = data1.optJSONArray("Param");
                            if (param==null || param.length() <= 0) {
                                tdGetFrameExtractSupportCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                return;
                            }
                            // Only a first Param element equal to 1 counts as supported; any other
                            // value, including a non-numeric one read as 0, reports false.
                            if (param.optInt(0) == 1) {
                                tdGetFrameExtractSupportCallBack.onSuccess(true);
                            } else {
                                tdGetFrameExtractSupportCallBack.onSuccess(false);
                            }
                        } else {
                            // A non-200 reply code is passed to the caller unchanged as the error
                            // code.
                            tdGetFrameExtractSupportCallBack.onError(code);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tdGetFrameExtractSupportCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                } else {
                    // On failure, an AError carries the SDK's own code. Anything else falls back
                    // to the default error.
                    if (data instanceof AError) {
                        AError error = (AError) data;
                        tdGetFrameExtractSupportCallBack.onError(error.getCode());
                    } else {
                        tdGetFrameExtractSupportCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                    }
                }
            }
        });
    }

    /**
     * <p>获取输入音量控制支持能力<p></p>
     */
    @Override
    public void getInVolCtrSupportAbiliity(int channelNo2, final TDSDKListener.TDGetVolumeSupportCallBack tdGetVolumeSupportCallBack) {
        // Both 0 and -1 are treated as channel 1.
        if (channelNo2 == 0 || channelNo2 == -1) {
            channelNo2 = 1;
        }
        // Cached abilities are checked first; -1 marks a value not yet known, so only then is the
        // device queried.
        Map<String,Integer> channalAbility = (Map<String, Integer>) getChannelAbility().get(channelNo2);
        if (channalAbility != null && channalAbility.get("involCtrSupportEnable") != -1){
            tdGetVolumeSupportCallBack.onSuccess(channalAbility.get("involCtrSupportEnable"));
            return;
        }
        TDChannel channel  = channelInfos.get(channelNo2);
        if (null == channel){
            tdGetVolumeSupportCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(channel.getStrid());
        if (panelDevice == null) {
            tdGetVolumeSupportCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        // MinorType 5 selects the input volume ability. The output query uses 120 with the same
        // MajorType.
        params.put("MajorType", 12);
        params.put("MinorType", 5);
        invokeServiceParam.setIotId(channel.getStrid());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(params);
        // The callback cannot capture channelNo2 because it is reassigned above, so this final
        // copy carries the normalized channel number into it.
        final int finalChannelNo = channelNo2;
        panelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object result) {
                try {
                    if (!isSuccess) {
                        // Unlike the frame-extract query, every failure here is reported as
                        // TD_HTTPS_REQUEST_ERROR, not the device's own code.
                        tdGetVolumeSupportCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    // A result that is not a String throws here and is turned into an error by the
                    // catch below.
                    JSONObject object = new JSONObject((String) result);
                    JSONObject data = object.optJSONObject("data");
                    if (data == null) {
                        tdGetVolumeSupportCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray jsonArray = data.optJSONArray("Param");
                    if (jsonArray.length() > 0) {
                        int result2 = jsonArray.optInt(0);
                        tdGetVolumeSupportCallBack.onSuccess(result2);
                        // Storing the value lets the next call for this channel answer from the
                        // cached abilities without querying the device.
                        TDAliDeviceInfo.this.setLocalChannelEnable("involCtrSupportEnable", finalChannelNo,result2);
                    } else {
                        tdGetVolumeSupportCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tdGetVolumeSupportCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }

    /**
     * <p>获取输出音量控制支持能力<p></p>
     */
    @Override
    public void getOutVolCtrSupportAbiliity(int channelNo2, final TDSDKListener.TDGetVolumeSupportCallBack tdGetVolumeSupportCallBack) {
        // Both 0 and -1 are treated as channel 1.
        if (channelNo2 == 0 || channelNo2 == -1) {
            channelNo2 = 1;
        }
        // Cached abilities are checked first; -1 marks a value not yet known, so only then is the
        // device queried.
        Map<String,Integer> channalAbility = (Map<String, Integer>) getChannelAbility().get(channelNo2);
        if (channalAbility != null && channalAbility.get("outvolCtrSupportEnable") != -1){
            tdGetVolumeSupportCallBack.onSuccess(channalAbility.get("outvolCtrSupportEnable"));
            return;
        }
        TDChannel channel  = channelInfos.get(channelNo2);
        if (null == channel){
            tdGetVolumeSupportCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        PanelDevice panelDevice = getOrCreateChannelPanelDevice(channel.getStrid());
        if (panelDevice == null) {
            tdGetVolumeSupportCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }
        InvokeServiceParam invokeServiceParam = new InvokeServiceParam();
        Map<String, Object> params = new HashMap<>();
        // MinorType 120 selects the output volume ability. The input query uses 5 with the same
        // MajorType.
        params.put("MajorType", 12);
        params.put("MinorType", 120);
        invokeServiceParam.setIotId(channel.getStrid());
        invokeServiceParam.setIdentifier("sys_AbilityAssemble");
        invokeServiceParam.setArgs(params);
        final int finalChannelNo = channelNo2;
        panelDevice.invokeService(GsonUtils.toJson(invokeServiceParam), new TDPanelCallback() {
            @Override
            public void onMainThreadComplete(boolean isSuccess, Object result) {
                try {
                    if (!isSuccess) {
                        tdGetVolumeSupportCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONObject object = new JSONObject((String) result);
                    JSONObject data = object.optJSONObject("data");
                    if (data == null) {
                        tdGetVolumeSupportCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                        return;
                    }
                    JSONArray jsonArray = data.optJSONArray("Param");
                    if (jsonArray.length() > 0) {
                        int result2 = jsonArray.optInt(0);
                        tdGetVolumeSupportCallBack.onSuccess(result2);
                        // Storing the value lets the next call for this channel answer from the
                        // cached abilities without querying the device.
                        TDAliDeviceInfo.this.setLocalChannelEnable("outvolCtrSupportEnable", finalChannelNo,result2);
                    } else {
                        tdGetVolumeSupportCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    tdGetVolumeSupportCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                }
            }
        });
    }
}
