/*
 * Loads and saves one device's playback time zone choice: system zone (type 1), device zone (type
 * 2) or custom zone (type 3), each with its daylight saving offset. loadData reads the saved
 * PlayBackTimeZoomInfo through TimeZomeUtil. It uses the device's CGI ability and the vendor
 * config to decide whether a device zone can be offered, then fills the view. When no device
 * summer time info is saved, it asks the device through the SDK, parses the returned zone string
 * and writes the result back. saveCurrentTime updates the same stored record, keyed by device id.
 */
package com.torreZa.timezone.presenter;

import android.app.Activity;

import com.alibaba.android.arouter.utils.TextUtils;
import com.torreZa.timezone.contract.DCMPlaybackTimeZoneContract;
import com.mobile.basesdk.bean.CGITimeRequestBean;
import com.mobile.basesdk.bean.PlayBackTimeZoomInfo;
import com.mobile.basesdk.bean.SummerTimeParamBean;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.bean.FunctionStatus;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.utils.TimeZomeUtil;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.dranonix.bclloglibrary.core.BCLLog;

/**
 * @description:回放时区配置 需要处理 时区和夏令时
 */
public class DCMPlayBackTimeZonePresenter  implements DCMPlaybackTimeZoneContract.PlayBackTimeZonePresenter {

    /**
     * Used for every TimeZomeUtil read and write. The no-argument constructor leaves this and the
     * view null, so loadData returns before touching the view.
     */
    private Activity mContext;
    private DCMPlaybackTimeZoneContract.PlayBackTimeZoneView view;

    /**
     * Looked up in loadData only while null, so after the first call it stays bound to that call's
     * device id.
     */
    private TDEasyDevice tdEasyDevice;

    public DCMPlayBackTimeZonePresenter() {
    }

    public DCMPlayBackTimeZonePresenter(Activity context,DCMPlaybackTimeZoneContract.PlayBackTimeZoneView view) {
        this.mContext = context;
        this.view = view;
    }

    @Override
    public void onDetach() {

    }

    @Override
    public boolean isViewAttach() {
        return false;
    }

    @Override
    public void loadData(String devId) {

        // The device lookup runs before the view and context checks, so the device is cached even
        // when the method returns early.
        if(tdEasyDevice==null){
            tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(devId);
        }

        if(view==null){
            return;
        }

        if(mContext == null){
            BCLLog.e("mContext == null");
            return;
        }
        // Saved choice for this device. A fresh record gets type 2 or 1 depending on the vendor
        // config and is not written back here.
        PlayBackTimeZoomInfo currentTimeZoom = TimeZomeUtil.getCurrentTimeZone(mContext,devId);
        if(currentTimeZoom ==null){
            currentTimeZoom = new PlayBackTimeZoomInfo();
            if(isSupportTimeZone()){
                //默认选中设备时区
                currentTimeZoom.setType(2);
            }else {
                //默认选中系统时区
                currentTimeZoom.setType(1);
            }
        }


        // Returning here also skips the system and custom rows and the final selection update at
        // the end.
        if(tdEasyDevice == null){
            BCLLog.e("tdEasyDevice == null");
            return;
        }

        // Without CGI ability the device zone cannot be read. The device row is hidden with system
        // zone text and the selection is forced to system. A saved type 2 is lowered to 1 in
        // memory only.
        if(!tdEasyDevice.getSupportCGIAbility()){
            view.showDeviceTimeZoneView(false,TimeZomeUtil.getTimeZone());
            view.updateSelectState(1);
            if(currentTimeZoom.getType()==2){
                currentTimeZoom.setType(1);
            }
        }else { //支持CGI
          // CGI is available but the vendor config turns device zones off. The device row is
          // hidden and system is selected, while the saved type is left as it is.
          if(!isSupportTimeZone()){
              view.showDeviceTimeZoneView(false,TimeZomeUtil.getTimeZone());
              view.updateSelectState(1);
          }else {

              //设备夏令时 是否存在
              SummerTimeParamBean deviceSummerTimeInfo = currentTimeZoom.getDeviceSummerTimeInfo();
              // Saved device summer time info lets the device row be rebuilt without asking the
              // device.
              if(deviceSummerTimeInfo!=null){
                  if(view==null){
                      BCLLog.e("view == null");
                      return;
                  }

                  // The offset is shown only while the saved DST box is checked. formatOffSetTime
                  // reduces it to a minute count, for example "60" gives "60".
                  String offSetText = currentTimeZoom.isDeviceSummerTimeChecked() ?
                          formatOffSetTime(deviceSummerTimeInfo.getOffSetTime()) :"";
                  view.showDeviceSummerTimeDayLight( currentTimeZoom.isDeviceSummerTimeChecked(),
                          offSetText);
                  String timeZone = deviceSummerTimeInfo.getTimeZone();
                  // An empty saved zone hides the device row and returns, so the system row,
                  // custom rows and final selection update below are skipped.
                  if(TextUtils.isEmpty(timeZone)){
                      view.showDeviceTimeZoneView(false,TimeZomeUtil.getTimeZone());
                      return;
                  }else {
                      // Only the text is swapped, for example "CST+08:00" becomes "GMT+08:00".
                      timeZone = timeZone.replace("CST","GMT");
                      view.showDeviceTimeZoneView(true,timeZone);
                      view.updateSelectState(currentTimeZoom.getType());
                  }
              }else {
                  // The dialog is shown for both request branches and hidden in their callbacks.
                  view.showMyProgressDialog();
                  // No cached device zone, so the device row is filled only when the device
                  // answers. The callback may run after loadData has set the rows below, so it
                  // sets the selection again itself.
                  if(TextUtils.isEmpty(currentTimeZoom.getDeviceTimeZone())){
                      // The anonymous callback can capture only effectively final locals, and
                      // currentTimeZoom is reassigned above.
                      PlayBackTimeZoomInfo finalPlayBackTimeZoomInfo = currentTimeZoom;
                      tdEasyDevice.getSummerTimeInfo(new TDSDKListener.TDGetSummerTimeInfoCallBack() {
                          @Override
                          public void onSuccess(CGITimeRequestBean cgiTimeRequestBean) {

                              if(view==null){
                                  BCLLog.e("view == null");
                                  return;
                              }

                              view.hiddenProgressDialog();
                             // A null reply or empty zone falls back to a hidden device row
                             // showing the system zone, and nothing is saved.
                             if(cgiTimeRequestBean==null){
                                 view.showDeviceTimeZoneView(false,TimeZomeUtil.getTimeZone());
                                 return;
                             }

                              String timeZone = cgiTimeRequestBean.getTimeZone();
                             if(TextUtils.isEmpty(timeZone)){
                                 view.showDeviceTimeZoneView(false,TimeZomeUtil.getTimeZone());
                                 return;
                             }
                             // DST is first shown as off, so a zone string without "DST" clears
                             // any earlier DST display.
                             boolean flagDst = false;
                              view.showDeviceSummerTimeDayLight(flagDst,"");

                             // Example: "CST+08:00:00DST01:00:00,M3.2.0/02:00:00,M11.1.0/02:00:00"
                             // splits at "DST". The part after it splits on commas into offset
                             // "01:00:00", a start rule and an end rule. The offset becomes "60".
                             if(timeZone.contains("DST")){
                                 flagDst = true;
                                 view.showDeviceSummerTimeDayLight( flagDst,"");
                                 String[] zone = timeZone.split("DST");
                                 // Nothing after "DST" yields a single element, because split
                                 // drops trailing empty strings. Returning then leaves DST shown
                                 // as on with no offset, and skips the device row and the save.
                                 if (zone.length<2){
                                     BCLLog.e( "zone.length < 2");
                                     return;
                                 }

                                  String remainZone = zone[1];
                                  String[] paras = remainZone.split(",");
                                 // The offset, start and end parts are all required. With fewer
                                 // than three, DST is turned off again and parsing stops.
                                 if (paras.length<3){
                                     view.showDeviceSummerTimeDayLight(false, "");
                                     return;
                                 }
                                  String offsetTime = paras[0];
                                  String offSet = CGITime2OffSetTime(offsetTime);

                                 view.showDeviceSummerTimeDayLight(true, offSet);


                                  String startDstTime = paras[1];
                                 // Start and end rules act only as format checks: each must
                                 // contain "/". The split parts are not kept.
                                 String[] split = startDstTime.split("/");
                                 if (split.length<2){
                                     view.showDeviceSummerTimeDayLight(false, "");
                                     return;
                                 }
                                  String endDstTime = paras[2];
                                  split = endDstTime.split("/");
                                 if (split.length<2){
                                     view.showDeviceSummerTimeDayLight(false, "");
                                     return;
                                 }

                             }


                              //默认取最后两个 分钟 秒
                              timeZone = timeZone.contains("DST") ? timeZone.substring(0,timeZone.indexOf("D")):
                                      timeZone;
                              timeZone = timeZone.replace("CST","GMT");
                              // The text is cut at the first "D", turned from CST to GMT, then cut
                              // before its last colon. Example: "CST+08:00:00DST…" becomes
                              // "CST+08:00:00", then "GMT+08:00:00", then "GMT+08:00".
                              String substring = timeZone.substring(0, timeZone.lastIndexOf(":"));
                              view.showDeviceTimeZoneView(true,substring);
                              view.updateSelectState(finalPlayBackTimeZoomInfo.getType());
                              // Saving the parsed zone makes the next loadData take the cached
                              // branch, which shows it at once.
                              finalPlayBackTimeZoomInfo.setDeviceTimeZone(substring);
                              TimeZomeUtil.setCurrentTimeZone(mContext, finalPlayBackTimeZoomInfo,devId);
                          }

                          @Override
                          public void onError(int i) {
                              if(view==null){
                                  BCLLog.e("view == null");
                                  return;
                              }

                              view.hiddenProgressDialog();
                              view.updateSelectState(finalPlayBackTimeZoomInfo.getType());
                              view.showDeviceTimeZoneView(false,TimeZomeUtil.getTimeZone());

                          }
                      });

                  }else {
                      // The cached zone and selection are shown at once, then refreshed from the
                      // device. The refresh re-saves the zone but leaves the selection alone.
                      view.showDeviceTimeZoneView(true,currentTimeZoom.getDeviceTimeZone());
                      view.updateSelectState(currentTimeZoom.getType());

                      PlayBackTimeZoomInfo finalPlayBackTimeZoomInfo1 = currentTimeZoom;
                      tdEasyDevice.getSummerTimeInfo(new TDSDKListener.TDGetSummerTimeInfoCallBack() {

                          @Override
                          public void onSuccess(CGITimeRequestBean cgiTimeRequestBean) {
                              view.hiddenProgressDialog();
                              if(cgiTimeRequestBean==null){
                                  view.showDeviceTimeZoneView(false,TimeZomeUtil.getTimeZone());

                                  return;
                              }

                              String timeZone = cgiTimeRequestBean.getTimeZone();
                              if(TextUtils.isEmpty(timeZone)){
                                  view.showDeviceTimeZoneView(false,TimeZomeUtil.getTimeZone());
                                  return;
                              }
                              boolean flagDst = false;
                              view.showDeviceSummerTimeDayLight(flagDst,"");

                              if(timeZone.contains("DST")){
                                  flagDst = true;
                                  view.showDeviceSummerTimeDayLight( flagDst,"");
                                  String[] zone = timeZone.split("DST");
                                  if (zone.length<2){
                                      BCLLog.e( "zone.length < 2");
                                      return;
                                  }

                                  String remainZone = zone[1];
                                  String[] paras = remainZone.split(",");
                                  if (paras.length<3){
                                      view.showDeviceSummerTimeDayLight(false, "");
                                      return;
                                  }
                                  String offsetTime = paras[0];
                                  String offSet = CGITime2OffSetTime(offsetTime);

                                  view.showDeviceSummerTimeDayLight(true, offSet);


                                  String startDstTime = paras[1];
                                  String[] split = startDstTime.split("/");
                                  if (split.length<2){
                                      view.showDeviceSummerTimeDayLight(false, "");
                                      return;
                                  }
                                  String endDstTime = paras[2];
                                  split = endDstTime.split("/");
                                  if (split.length<2){
                                      view.showDeviceSummerTimeDayLight(false, "");
                                      return;
                                  }

                              }
                              //默认取最后两个 分钟 秒
                              timeZone = timeZone.contains("DST") ? timeZone.substring(0,timeZone.indexOf("D")):
                                      timeZone;
                              timeZone = timeZone.replace("CST","GMT");
                              String substring = timeZone.substring(0, timeZone.lastIndexOf(":"));
                              view.showDeviceTimeZoneView(true,substring);
                              finalPlayBackTimeZoomInfo1.setDeviceTimeZone(substring);
                              TimeZomeUtil.setCurrentTimeZone(mContext, finalPlayBackTimeZoomInfo1,devId);
                          }

                          @Override
                          public void onError(int i) {
                              // On error only the dialog closes, and the cached zone shown above
                              // stays on screen.
                              view.hiddenProgressDialog();
                          }
                      });



                  }
              }
          }
        }

        //获取 系统时区 默认选择 系统时区;
        view.showSystemTimeZoneView(TimeZomeUtil.getTimeZone());
        //默认选择系统时区
        if(TextUtils.isEmpty(currentTimeZoom.getCustomTimeZone())){

            // With no custom zone saved, the custom row starts from the phone's zone.
            view.showCustomTimeZone(TimeZomeUtil.getTimeZone());
        }else {
            view.showCustomTimeZone(currentTimeZoom.getCustomTimeZone());
        }

        // Custom summer time is stored apart from the choice record. Its offset text goes through
        // CGITime2OffSetTime, so only the four exact hour:minute:second values map to anything
        // other than "30".
        SummerTimeParamBean customSummerTime = TimeZomeUtil.getCustomTimeZone(mContext,devId);
        if(customSummerTime!=null){
            boolean checked = customSummerTime.getChecked();
            String offSetTime = customSummerTime.getOffSetTime();
            view.showCustomSummerTimeDayLight(checked,CGITime2OffSetTime(offSetTime));
        }

        // Type 0 means no saved selection, so the selection set earlier is kept.
        if(currentTimeZoom.getType()!=0){
            view.updateSelectState(currentTimeZoom.getType());
        }


    }

    /**
     * Maps an exact "HH:MM:SS" offset to minutes, for example "01:30:00" gives "90". Empty, null
     * or any other text gives "30".
     */
    private String CGITime2OffSetTime(String offSetTime) {
        if(TextUtils.isEmpty(offSetTime)){
            return"30";
        }

        if(offSetTime.equals("00:30:00")){
            return"30";
        }

        if(offSetTime.equals("01:00:00")){
            return "60";
        }

        if(offSetTime.equals("01:30:00")){
            return "90";
        }


        if(offSetTime.equals("02:00:00")){
            return "120";
        }
        return"30";
    }

    /**
     * True only when the vendor config and its FunctionStatus both exist and supportDeviceZone
     * equals 1. A missing config or status gives false.
     */
    private boolean isSupportTimeZone() {
        //供应商配置 是否支持设备时区
        AppConfigInfo appConfigInfo = AppConfigUtil.getInstance().getAppConfigInfo();
        if(appConfigInfo!=null){
            FunctionStatus functionStatus = appConfigInfo.getFunctionStatus();
            if(functionStatus!=null){
                return functionStatus.getSupportDeviceZone()==1;
            }
        }
        return false;
    }

    /**
     * Starts from the saved record, so fields not passed here, such as the other zone field and
     * the saved summer time info, are kept. Type 3 writes the custom zone, and every other type,
     * including 1, writes the device zone field.
     */
    @Override
    public void saveCurrentTime(int type, String zone, int offSetTime,String devId) {

        PlayBackTimeZoomInfo currentTimeZoom = TimeZomeUtil.getCurrentTimeZone(mContext,devId);
        if(currentTimeZoom ==null){
            currentTimeZoom = new PlayBackTimeZoomInfo();
        }

        currentTimeZoom.setType(type);
        if(type==3){
            currentTimeZoom.setCustomTimeZone(zone);


        }else {
            currentTimeZoom.setDeviceTimeZone(zone);
        }

        // The minute count is stored as given, with no range check.
        currentTimeZoom.setDayLightMinute(offSetTime);
        TimeZomeUtil.setCurrentTimeZone(mContext, currentTimeZoom,devId);

    }

    /**
     * Substring checks run in the order 30, 60, 90, 120, and the first match wins. "120" contains
     * none of the earlier values and gives "120", while "300" would give "30". Empty, null or
     * unmatched text gives "30".
     */
    public String formatOffSetTime(String offSetTime) {
        if(TextUtils.isEmpty(offSetTime)){
            return "30";
        }

        if(offSetTime.contains("30")){
            return "30";
        }

        if(offSetTime.contains("60")){
            return "60";
        }


        if(offSetTime.contains("90")){
            return "90";
        }


        if(offSetTime.contains("120")){
            return "120";
        }

        return "30";
    }
}
