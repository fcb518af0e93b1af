package com.mobile.tdp2psdk;

import com.mobile.basesdk.bean.DeviceVersion;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.basesdk.config.TDConstants;
import com.mobile.common.po.CommonSwitch;
import com.mobile.common.po.ConfigUpdate;
import com.mobile.common.po.DeviceAbility;
import com.mobile.wiget.BusinessController;
import com.mobile.wiget.callback.MessageCallBackController;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device handle for the P2P SDK. These members handle device ability queries,
 * flash and laser state get/set requests, and P2P device version lookup and
 * update calls, each sent through the business controller and answered by a
 * callback.
 */
public class TDDeviceInfo extends TDDeviceBaseInfo implements Serializable,
        MessageCallBackController.MessageCallBackControllerListener {

    /**
     * Asks the device which of the abilities with ids 13 and 14 are enabled on one channel. A null
     * callback returns at once and sends no request. Otherwise exactly one of onError or the reply
     * handling runs for each call.
     */
    @Override
    public void getDevAbilityEnable(int channel, TDSDKListener.TDGetDevAbilityEnableCallBack getDevAbilityEnableCallBack) {
        if(getDevAbilityEnableCallBack == null )
            return;
        // A request goes out only when the device reports online (1) and holds a logon handle
        // other than -1. Any other state reports TD_SDK_DEVICE_NOT_ONLINE and sends nothing.
        if(this.getIsOnline() == 1 && getLogonFd() != -1) {
            DeviceAbility deviceAbility = new DeviceAbility();
            deviceAbility.setChnNum(channel);
            // The count must equal the length of the id list below: 2 for {13, 14}. Change both
            // together.
            deviceAbility.setCount(2);
            deviceAbility.setId_list(new int[]{13,14});

            // command 68: query the ability enable values for the listed ids
            long fd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel, 68,
                    deviceAbility, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long fd, String content, int i, int i1) {
                            // The task is stopped first, so every branch below, including the
                            // parse failures, runs with the task already stopped.
                            BusinessController.getInstance().stopTaskEx(fd);

                            if (content != null && !"".equals(content)) {
                                try {
                                    JSONObject json = new JSONObject(content);
                                    // A reply without "ret" gets the same default error as a
                                    // non-zero "ret".
                                    if (json.has("ret")) {
                                        int ret = json.getInt("ret");
                                        if (ret == 0) {
                                            JSONObject contentJson = json.getJSONObject("content");
                                            JSONArray value_list = contentJson.getJSONArray("value_list");
                                            JSONArray id_list = contentJson.getJSONArray("id_list");
                                            // Both arrays go to the caller exactly as the device
                                            // sent them. A missing "content", "value_list" or
                                            // "id_list" throws and lands in the catch below, so
                                            // onSuccess is skipped.
                                            getDevAbilityEnableCallBack.onSuccess(value_list,id_list);
                                        } else {
                                            getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                        }
                                    } else {
                                        getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // Finish runs for every non-empty reply, whether it ended in
                                // success, error or a parse exception. It does not run for an
                                // empty reply.
                                getDevAbilityEnableCallBack.getDevAbilityEnableFinish();
                            } else {
                                BCLLog.e("MessageNotify buf == null");
                                getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    }));
            // A handle of -1 means the request was never created. Returning here keeps -1 from
            // reaching startTask.
            if (fd == -1) {
                BCLLog.e("setCruisefd == -1");
                getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                return;
            }

            // Any non-zero result from startTask counts as failure. onError may then run while the
            // handler above is still registered for this handle.
            if (BusinessController.getInstance().startTask(fd) != 0) {
                BCLLog.e("startTask set3DLocationFd failed");
                getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        }else {
            getDevAbilityEnableCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }

    }

    /**
     * Reads the flash state of one channel. The value is the first element of the reply's "state"
     * array.
     */
    @Override
    public void getFlashState(int channel, TDSDKListener.TDGetFlashOrLasterCallBack getFlashOrLasterCallBack) {
        if(getFlashOrLasterCallBack == null )
            return;
        if(this.getIsOnline() == 1 && getLogonFd() != -1) {
            CommonSwitch mCommonSwitch = new CommonSwitch();
            mCommonSwitch.setChnNum(channel);
            // Cmd 1 selects the flash. getLasterState sends 2 for the laser, and
            // setFlashOrLasterState uses the same numbering for its type.
            mCommonSwitch.setCmd(1);
            mCommonSwitch.setCount(1);

            // command 70: read the lamp state, cmd 1 selects the flash
            long fd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel, 70,
                    mCommonSwitch, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long fd, String content, int i, int i1) {

                            BusinessController.getInstance().stopTaskEx(fd);

                            if (content != null && !content.equals("")) {
                                try {
                                    JSONObject json = new JSONObject(content);
                                    if (json.has("ret")) {
                                        int ret = json.getInt("ret");
                                        if (ret == 0) {
                                            JSONObject contetnJJson = json.getJSONObject("content");
                                            JSONArray jsonArray = contetnJJson.getJSONArray("state");
                                            // An empty "state" array calls neither onSuccess nor
                                            // onError, but finish still runs below.
                                            if (jsonArray != null && jsonArray.length() > 0) {
                                                try {
                                                    int value = jsonArray.getInt(0);
                                                    getFlashOrLasterCallBack.onSuccess(value);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                                }
                                            }
                                        } else {
                                            // The error code comes from the controller's last
                                            // error, not from the "ret" value in the reply.
                                            int errorCode = BusinessController.getInstance().getLastErrorCode();
                                            getFlashOrLasterCallBack.onError(errorCode);
                                        }
                                    }
                                    // Finish runs when "ret" is absent and after either outcome of
                                    // "ret". It is skipped when the outer catch fires or the reply
                                    // is empty.
                                    getFlashOrLasterCallBack.getFlashOrLasterFinish();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());

                                }
                            } else {
                                BCLLog.e("buf == null || buf.equals('')");
                                getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }

                        }
                    }));
            if (fd == -1) {
                BCLLog.e("setCruisefd == -1");
                getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                return;
            }

            if (BusinessController.getInstance().startTask(fd) != 0) {
                BCLLog.e("startTask set3DLocationFd failed");
                getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        }else {
            getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }

    }

    /**
     * Same flow as getFlashState, but cmd 2 selects the laser.
     */
    @Override
    public void getLasterState(int channel, TDSDKListener.TDGetFlashOrLasterCallBack getFlashOrLasterCallBack) {
        if(getFlashOrLasterCallBack == null )
            return;
        if(this.getIsOnline() == 1 && getLogonFd() != -1) {
            CommonSwitch mCommonSwitch = new CommonSwitch();
            mCommonSwitch.setChnNum(channel);
            // Cmd 2 selects the laser, matching the type numbering used by setFlashOrLasterState.
            mCommonSwitch.setCmd(2);
            mCommonSwitch.setCount(1);

            // command 70: read the lamp state, cmd 2 selects the laser
            long fd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), channel, 70,
                    mCommonSwitch, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long fd, String content, int i, int i1) {
                            BusinessController.getInstance().stopTaskEx(fd);

                            if (content != null && !content.equals("")) {
                                try {
                                    JSONObject json = new JSONObject(content);
                                    if (json.has("ret")) {
                                        int ret = json.getInt("ret");
                                        if (ret == 0) {
                                            JSONObject contetnJJson = json.getJSONObject("content");
                                            JSONArray jsonArray = contetnJJson.getJSONArray("state");
                                            if (jsonArray != null && jsonArray.length() > 0) {
                                                try {
                                                    int value = jsonArray.getInt(0);
                                                    getFlashOrLasterCallBack.onSuccess(value);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                                }
                                            }
                                        } else {
                                            int errorCode = BusinessController.getInstance().getLastErrorCode();
                                            getFlashOrLasterCallBack.onError(errorCode);
                                        }
                                    }
                                    // As in getFlashState, finish is skipped only on an empty
                                    // reply or an outer parse exception.
                                    getFlashOrLasterCallBack.getFlashOrLasterFinish();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());

                                }
                            } else {
                                BCLLog.e("buf == null || buf.equals('')");
                                getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    }));
            if (fd == -1) {
                BCLLog.e("setCruisefd == -1");
                getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                return;
            }

            if (BusinessController.getInstance().startTask(fd) != 0) {
                BCLLog.e("startTask set3DLocationFd failed");
                getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        }else {
            getFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }

    }

    /**
     * Turns the lamp selected by type on or off. Type goes to the device unchanged as the cmd: 1
     * for the flash, 2 for the laser, as the getters use.
     */
    @Override
    public void setFlashOrLasterState(int channel, boolean open, int type, TDSDKListener.TDSetFlashOrLasterCallBack setFlashOrLasterCallBack) {
        if(setFlashOrLasterCallBack == null )
            return;
        if(this.getIsOnline() == 1 && getLogonFd() != -1) {
            // One status entry matches the count of 1 set below. Open maps to 1 and closed maps to
            // 0.
            int[] status = new int[1];
            if (open) {
                status[0] = 1;
            } else {
                status[0] = 0;
            }

            CommonSwitch mCommonSwitch = new CommonSwitch();
            mCommonSwitch.setChnNum(channel);
            mCommonSwitch.setCmd(type);
            mCommonSwitch.setCount(1);
            mCommonSwitch.setStatus(status);

            // command 69: write the lamp state
            long fd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), channel, 69,
                    mCommonSwitch, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long fd, String content, int i, int i1) {
                            BusinessController.getInstance().stopTaskEx(fd);
                            if (content != null && !content.equals("")) {
                                try {
                                    JSONObject json = new JSONObject(content);
                                    // A reply without "ret" calls neither onSuccess nor onError.
                                    // This callback has no finish hook.
                                    if (json.has("ret")) {
                                        int ret = json.getInt("ret");
                                        if (ret == 0) {
                                            setFlashOrLasterCallBack.onSuccess();
                                        } else {
                                            int errorCode = BusinessController.getInstance().getLastErrorCode();
                                            setFlashOrLasterCallBack.onError(errorCode);
                                        }
                                    }
                                } catch (JSONException e) {
                                    // A parse failure here reports TD_HTTPS_REQUEST_ERROR, not the
                                    // data error used for an empty reply.
                                    e.printStackTrace();
                                    setFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                                }
                            } else {
                                BCLLog.e("buf == null || buf.equals('')");
                                setFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    }));
            if (fd == -1) {
                BCLLog.e("setStateFd == -1");
                setFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
                return;
            }

            if (BusinessController.getInstance().startTask(fd) != 0) {
                BCLLog.e("startTask setFlashOrLasterState failed");
                setFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_REQUEST_ERROR.getValue());
            }
        }else{
            setFlashOrLasterCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }

    /**
     * Reads the device version. It always sends channel 0.
     */
    @Override
    public void getP2PDeviceVersionInfo(TDSDKListener.TDGetP2PDeviceVersionInfoCallBack getP2PDeviceVersionInfoCallBack) {
        if(getP2PDeviceVersionInfoCallBack == null )
            return;
        if(this.getIsOnline() == 1 && getLogonFd() != -1) {
            DeviceVersion deviceVersion = new DeviceVersion();

            // command 12: read the device version
            long fd = BusinessController.getInstance().sdkGetConfigEx(getLogonFd(), 0, 12,
                    deviceVersion, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long fd, String content, int i, int i1) {

                            BusinessController.getInstance().stopTaskEx(fd);

                            if (content != null && !content.equals("")) {
                                try {
                                    JSONObject json = new JSONObject(content);
                                    // getInt throws when "ret" is absent, so a missing "ret" ends
                                    // in the data error of the catch.
                                    if (json.getInt("ret") == 0) {
                                        DeviceVersion resultDeviceVersion = new DeviceVersion();

                                        JSONObject contentJson = (JSONObject) json.get("content");

                                        // Any of the three type fields equal to -1 rejects the
                                        // whole reply as a data error. A result is built only when
                                        // all three differ from -1.
                                        if (contentJson.getInt("ietype") != -1 && contentJson.getInt("wgtype") != -1 &&
                                                contentJson.getInt("uitype") != -1) {

                                            resultDeviceVersion.setDev_type(contentJson.getInt("devtype"));
                                            resultDeviceVersion.setIeType(contentJson.getInt("ietype"));
                                            resultDeviceVersion.setWgType(contentJson.getInt("wgtype"));
                                            resultDeviceVersion.setUiType(contentJson.getInt("uitype"));

                                            // Only the main and wg version strings are copied from
                                            // this reply. The result's ie and ui versions stay
                                            // unset.
                                            resultDeviceVersion.setVersion(contentJson.getString("version"));
                                            resultDeviceVersion.setWgVersion(contentJson.getString("wg_version"));
                                            getP2PDeviceVersionInfoCallBack.onSuccess(resultDeviceVersion);
                                        } else {
                                            getP2PDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                        }
                                    } else {
                                        getP2PDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    getP2PDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            } else {
                                BCLLog.e("buf == null || buf.equals('')");
                                getP2PDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    }));
            // Handle and startTask failures in the version calls report TD_DEFAULT_ERROR, not the
            // request error used by the lamp calls.
            if (fd == -1) {
                getP2PDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }

            if (BusinessController.getInstance().startTask(fd) != 0) {
                getP2PDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }else{
            getP2PDeviceVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }

    /**
     * Asks whether a newer version exists for the given current version. There is no online or
     * logon check, because the call does not use the logon handle. currentDeviceVersion must be
     * non-null, because it is read right after the callback check.
     */
    @Override
    public void getP2PDeviceUpdateVersionInfo(DeviceVersion currentDeviceVersion, TDSDKListener.TDGetP2PDeviceUpdateVersionInfoCallBack getP2PDeviceUpdateVersionInfoCallBack) {
        if(getP2PDeviceUpdateVersionInfoCallBack == null )
            return;

        long fd = BusinessController.getInstance().haveNewVersion(currentDeviceVersion.getDev_type(),currentDeviceVersion.getVersion(),
                currentDeviceVersion.getIeType(),currentDeviceVersion.getIeVersion(),currentDeviceVersion.getWgType(),currentDeviceVersion.getWgVersion(),
                currentDeviceVersion.getUiType(),currentDeviceVersion.getUiVersion(),currentDeviceVersion.getChannelCount(),
                new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                    @Override
                    public void MessageNotify(long fd, String content, int i, int i1) {
                        // The listener holds currentDeviceVersion and reads its dev type only when
                        // the reply arrives. Changes made to it after this call show up in the
                        // result.
                        BusinessController.getInstance().stopTaskEx(fd);

                        if (content != null && !content.equals("")) {
                            try {
                                DeviceVersion resultDeviceVersion = new DeviceVersion();
                                JSONObject json = new JSONObject(content);

                                if(json.getInt("ret") == 0) {
                                    JSONObject contentJson = (JSONObject) json.get("content");

                                    // Only "update" equal to 1 marks an update as available. Any
                                    // other number reads as no update.
                                    if(contentJson.getInt("update") == 1){
                                        resultDeviceVersion.setUpdate(true);
                                    }else{
                                        resultDeviceVersion.setUpdate(false);
                                    }
                                    // The reply's "kernel_version" becomes the result's main
                                    // version. This is the same field that startP2PDeviceUpdate
                                    // later sends as the version.
                                    resultDeviceVersion.setVersion(contentJson.getString("kernel_version"));
                                    resultDeviceVersion.setIeVersion(contentJson.getString("ie_version"));
                                    resultDeviceVersion.setWgVersion(contentJson.getString("wg_version"));
                                    resultDeviceVersion.setUiVersion(contentJson.getString("ui_version"));
                                    // The reply is not read for a dev type, so the caller's value
                                    // is carried over.
                                    resultDeviceVersion.setDev_type(currentDeviceVersion.getDev_type());

                                    getP2PDeviceUpdateVersionInfoCallBack.onSuccess(resultDeviceVersion);
                                } else {
                                    getP2PDeviceUpdateVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }

                            }catch (JSONException e) {
                                e.printStackTrace();
                                getP2PDeviceUpdateVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());

                            }
                        } else {
                            BCLLog.e("buf == null || buf.equals('')");
                            getP2PDeviceUpdateVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());

                        }
                    }
                }));
        if (fd == -1) {
            getP2PDeviceUpdateVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            return;
        }

        if (BusinessController.getInstance().startTask(fd) != 0) {
            getP2PDeviceUpdateVersionInfoCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
        }
    }

    /**
     * Starts the device update to the given version. newDeviceVersion must be non-null when the
     * device is online. It is not read when offline.
     */
    @Override
    public void startP2PDeviceUpdate(DeviceVersion newDeviceVersion, TDSDKListener.TDStartP2PDeviceUpdateCallBack startP2PDeviceUpdateCallBack) {
        if(startP2PDeviceUpdateCallBack == null )
            return;

        if(this.getIsOnline() == 1 && getLogonFd() != -1) {
            ConfigUpdate configUpdate = new ConfigUpdate();

            // Only the four version strings are sent. The type fields of newDeviceVersion are not
            // used.
            configUpdate.setIe_version(newDeviceVersion.getIeVersion());
            configUpdate.setUi_version(newDeviceVersion.getUiVersion());
            configUpdate.setVersion(newDeviceVersion.getVersion());
            configUpdate.setWg_version(newDeviceVersion.getWgVersion());

            // command 13: start the device update
            long fd = BusinessController.getInstance().sdkSetconfigEx(getLogonFd(), 0, 13,
                    configUpdate, new MessageCallBackController(new MessageCallBackController.MessageCallBackControllerListener() {
                        @Override
                        public void MessageNotify(long fd, String content, int i, int i1) {
                            BusinessController.getInstance().stopTaskEx(fd);
                            if (content != null && !content.equals("")) {
                                try {
                                    JSONObject json = new JSONObject(content);
                                    int ret = json.getInt("ret");
                                    if (ret == 0) {
                                        // onSuccess is reached only when ret is 0, so it always
                                        // receives 0.
                                        startP2PDeviceUpdateCallBack.onSuccess(ret);
                                    } else {
                                        // As in the lamp calls, a non-zero ret reports the
                                        // controller's last error code, not ret itself.
                                        int errorCode = BusinessController.getInstance().getLastErrorCode();
                                        startP2PDeviceUpdateCallBack.onError(errorCode);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    startP2PDeviceUpdateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                                }
                            } else {
                                BCLLog.e("buf == null || buf.equals('')");
                                startP2PDeviceUpdateCallBack.onError(TDConstants.TDMessageCode.TD_HTTPS_DATA_ERROR.getValue());
                            }
                        }
                    }));
            if (fd == -1) {
                startP2PDeviceUpdateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
                return;
            }

            if (BusinessController.getInstance().startTask(fd) != 0) {
                startP2PDeviceUpdateCallBack.onError(TDConstants.TDMessageCode.TD_DEFAULT_ERROR.getValue());
            }
        }else{
            startP2PDeviceUpdateCallBack.onError(TDConstants.TDMessageCode.TD_SDK_DEVICE_NOT_ONLINE.getValue());
        }
    }

}
