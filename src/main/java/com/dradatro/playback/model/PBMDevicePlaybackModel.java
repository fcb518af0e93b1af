/*
 * Plays back recordings held on the device through TDPlayer, either as file-based playback of a
 * whole day or as plain time-range playback. findPlaybackFileList asks the device for two search
 * abilities in parallel, turns the answers into a search type, and then runs the player's file
 * search on the main thread. getRecordDaysWithChannelNo likewise runs the month query only when
 * one ability is reported. checkAuth resolves the channel's remote playback permission from the
 * device's channel-auth list, which is kept in a field across calls, and existence checks use the
 * per-channel file lists held by the base class.
 */
package com.dradatro.playback.model;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.mobile.basesdk.bean.PlayBackTimeZoomInfo;
import com.mobile.basesdk.bean.RecordDaysInfo;
import com.mobile.basesdk.bean.TDChannelAuth;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.common.utils.TimeZomeUtil;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dradatro.playback.contract.PlaybackContract;
import com.dranonix.bclloglibrary.core.BCLLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PBMDevicePlaybackModel extends PlaybackModel implements PlaybackContract.PlaybackModel {

    /**
     * Channel permissions from the most recent device that reported a non-empty list. It is
     * replaced only in that case, so a list from an earlier device can still be matched on a later
     * call, and the AP entry is built only while this field is null.
     */
    private List<TDChannelAuth> mChannelAuths;

    public PBMDevicePlaybackModel() {
    }

    /**
     * Returns -1 when either time, the channel, the player or the host id is missing; otherwise
     * returns the player's own result code.
     */
    @Override
    public int startPlayback(TDPlayer mPlayer, Channel mChannel, String mHostId, int channelType, Calendar start_time, Calendar stop_time, String timeZoneStr, int recordType, boolean isRealStart) {
        super.startPlayback(mPlayer, mChannel, mHostId, channelType, start_time, stop_time, timeZoneStr, recordType, isRealStart);

        if (start_time == null || stop_time == null) {
            BCLLog.e("startTime == null || endTime == null");
            return -1;
        }

        if (mChannel == null || mPlayer == null || TextUtils.isEmpty(mHostId)) {
            BCLLog.e("mChannel == null || mPlayer == null || TextUtils.isEmpty(deviceId)");
            return -1;
        }

        BCLLog.e("PBMDevicePlaybackModel.startPlayback:" + mPlayer.getPlayerId() + "---" + mChannel.getiNum() + "---" + channelType + "----" + mHostId + "----" + isRealStart);

        BCLLog.d("PBMDevicePlaybackModel.startPlayback:" + "startTime" + start_time.getTimeInMillis() + "----" + stop_time.getTimeInMillis());

        // The channel's decrypt setting is also checked by isPlayBackByFileEnable, where its
        // length can rule out file playback.
        String decryptType = TDDataSDK.getInstance().getVideoDecryptWithType(2, mChannel.getStrId());

        if (isPlayBackByFileEnable(mHostId, decryptType)) {
            // day0Calendar is midnight of the start date; its milliseconds are not reset, but they
            // cancel out in the offset below.
            Calendar day0Calendar = Calendar.getInstance();

            day0Calendar.setTime(start_time.getTime());
            day0Calendar.set(Calendar.HOUR_OF_DAY, 0);
            day0Calendar.set(Calendar.MINUTE, 0);
            day0Calendar.set(Calendar.SECOND, 0);

            // stop_time is the caller's object and is overwritten with the next midnight, so the
            // whole day is requested.
            stop_time.setTime(start_time.getTime());
            stop_time.add(Calendar.DAY_OF_MONTH, 1);
            stop_time.set(Calendar.HOUR_OF_DAY, 0);
            stop_time.set(Calendar.MINUTE, 0);
            stop_time.set(Calendar.SECOND, 0);

            // Offset into the day; for example, a start of 14:30:15 gives 52215000 ms.
            long offset = start_time.getTimeInMillis() - day0Calendar.getTimeInMillis();

            // When playback is already running and this is not a forced real start, a seek is
            // tried first. Only a failed seek stops the player and restarts it from the file.
            if (mPlayer.isRealStartPlayBack() && !isRealStart) {
                int startResult = mPlayer.playBackSeek(start_time);

                if (startResult == 0) {
                    return 0;
                }

                mPlayer.stopPlayback();
            }

            int startResult = mPlayer.startPlaybackByFile(day0Calendar, stop_time, offset,
                    decryptType, recordType);

            return startResult;
        } else {
            // Range playback passes the time zone and the caller's stop time through unchanged.
            int startResult = mPlayer.startPlayback(timeZoneStr, start_time, stop_time, decryptType);
            return startResult;
        }

    }

    /**
     * False for an empty id, a decrypt string longer than eight characters, or a device the SDK
     * does not know; otherwise the device's own ability flag decides.
     */
    private boolean isPlayBackByFileEnable(String deviceId, String decryptType) {
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        if (!TextUtils.isEmpty(decryptType) && decryptType.length() > 8) {
            return false;
        }
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(deviceId);
        if (easyDevice != null) {
            return easyDevice.isPlayBackByFileEnable();
        }
        return false;
    }

    @Override
    public int playbackSeek(TDPlayer mPlayer, Calendar time) {
        super.playbackSeek(mPlayer, time);

        if (mPlayer == null) {
            BCLLog.e("mPlayer == null");
            return -1;
        }
        return mPlayer.playBackSeek(time);
    }

    @Override
    public boolean isRealStartPlayBack(TDPlayer mPlayer) {
        if (mPlayer == null) {
            BCLLog.e("mPlayer == null");
            return false;
        }
        return mPlayer.isRealStartPlayBack();
    }

    /**
     * Returns true when no check is possible: an Ali connection, an unknown device, or no auth
     * list. Otherwise the matching channel's remote playback permission decides, and having no
     * matching entry means false.
     */
    @Override
    public boolean checkAuth(Channel mChannel, Host mHost, String deviceId, boolean is_show_toast) {
        super.checkAuth(mChannel, mHost, deviceId, is_show_toast);

        if (mHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) { //is Ali Device
            return true;
        }

        // If the plain id finds no device, the lookup is retried with "pm" appended.
        TDEasyDevice deviceInfo = TDEasySDK.getInstance().getEasyDevice(deviceId);
        if (deviceInfo == null) {
            deviceInfo = TDEasySDK.getInstance().getEasyDevice(deviceId + "pm");
        }

        if (deviceInfo == null) {
            return true;
        }

        if (null != deviceInfo.getChannelAuths() && deviceInfo.getChannelAuths().size() != 0) {
            mChannelAuths = deviceInfo.getChannelAuths();
        }

        if (mHost.getiSubConnType() == com.mobile.basesdk.config.Enum.ConnType.AP.getValue() && mChannelAuths == null) { //如果二级连接方式为ap
            mChannelAuths = new ArrayList<>();
            // The built entry covers channel number 1 and sets its real-play, hard-play and PTZ
            // permissions to 1.
            TDChannelAuth auth = new TDChannelAuth();
            auth.setParentId(deviceId);
            auth.setiNum(1);
            auth.setRmtRealplayAuth(1);
            auth.setRmtHardplayAuth(1);
            auth.setRmtPtzcontrolAuth(1);
            mChannelAuths.add(auth);
        }

        if (mChannelAuths != null && mChannelAuths.size() > 0) { //查找权限通道
            for (TDChannelAuth auth : mChannelAuths) {
                // The matched permission is written into mChannel before it is tested, so callers
                // see it even when this returns false.
                if (auth.getiNum() == mChannel.getiNum()) {
                    mChannel.setRmtHardplayAuth(auth.getRmtHardplayAuth());
                    if (mChannel.getRmtHardplayAuth() == TDEnumeration.TDChannelAuthStatus.TDChannelNoAuth.getValue() || mChannel.getRmtHardplayAuth() == TDEnumeration.TDChannelAuthStatus.TDChannelNotSetAuth.getValue()) {
                        return false;
                    }
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public void findPlaybackFileList(final TDEasyDevice tdEasyDevice, final Host mHost, String deviceId, final TDPlayer mPlayer, int channelNum, Calendar start_time, Calendar stop_time, Calendar curr_time, String timeZoneStr, int recordType, final TDSDKListener.TDFindPlaybackFileListCallback listCallback) {
        super.findPlaybackFileList(tdEasyDevice, mHost, deviceId, mPlayer, channelNum, start_time, stop_time, curr_time, timeZoneStr, recordType, listCallback);

        // A missing host, player or device returns without calling listCallback, so the caller
        // gets neither a result nor an error.
        if (mHost == null) {
            return;
        }

        if (mPlayer == null) {
            return;
        }

        if (tdEasyDevice == null) {
            return;
        }

        //查询录像获取方式，优先级：录像按天段>按天>按时间
        Observable.zip(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                // Each ability query emits exactly one value and completes, with errors reported
                // as false. This gives zip exactly one pair, and an SDK error does not fail the
                // stream.
                tdEasyDevice.getDayRecordEnable(new TDSDKListener.TDGetAbilityObjectCallBack() {

                    @Override
                    public void onSuccess(int i) {
                        if (i == 1) {
                            emitter.onNext(true);
                        } else {
                            emitter.onNext(false);
                        }
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(int i) {
                        emitter.onNext(false);
                        emitter.onComplete();
                    }
                });
            }
        }).subscribeOn(Schedulers.computation())
                , Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                        tdEasyDevice.getFileDayMapUTCEnable(new TDSDKListener.TDGetAbilityObjectCallBack() {
                            @Override
                            public void onSuccess(int i) {
                                if (i == 1) {
                                    emitter.onNext(true);
                                } else {
                                    emitter.onNext(false);
                                }
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(int i) {
                                emitter.onNext(false);
                                emitter.onComplete();
                            }
                        });

                    }
                }).subscribeOn(Schedulers.computation())


                , new BiFunction<Boolean, Boolean, Object>() {
                    @NonNull
                    @Override
                    public Object apply(@NonNull Boolean aBoolean, @NonNull Boolean aBoolean2) throws Exception {
                        // Later rules override earlier ones: UTC map support beats everything;
                        // otherwise day recording or a DDNS sub-connection selects day search, and
                        // failing both it searches by time. Example: day false, DDNS, UTC false
                        // gives SearchByDay.
                        int searchType = TDEnumeration.SearchType.SearchByTime.getValue();
                        if (aBoolean) {
                            searchType = TDEnumeration.SearchType.SearchByDay.getValue();
                        }
                        //DDNS连接只按天查询录像
                        if (mHost.getiSubConnType() == com.mobile.basesdk.config.Enum.ConnType.DDNS.getValue()) {
                            searchType = TDEnumeration.SearchType.SearchByDay.getValue();
                        }
                        if (aBoolean2) {
                            searchType = TDEnumeration.SearchType.SearchByUTCTime.getValue();
                        }
                        return searchType;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    // Runs once on the main thread with the search type boxed as an Integer; the
                    // host's time zone info is read from the app context before the player's
                    // search.
                    @Override
                    public void onNext(@NonNull Object object) {

                        BCLLog.e("findPlaybackFileList:" + "mPlayer--" + mPlayer.getPlayerId() + "---" + start_time.getTimeInMillis() + "---" + stop_time.getTimeInMillis() + "---" + object);
                        Application app = Utils.getApp();
                        Context appContent = app.getApplicationContext();
                        PlayBackTimeZoomInfo playBackTimeZoomInfo = TimeZomeUtil.getCurrentTimeZone(appContent, mHost.getStrId());
                        mPlayer.findPlaybackFileList(curr_time, start_time, stop_time, timeZoneStr, (Integer) object, recordType, playBackTimeZoomInfo, new TDSDKListener.TDFindPlaybackFileListCallback() {
                            @Override
                            public void onSuccess(List<TDHardPlayFile> list, int recordType) {
                                BCLLog.e("findPlaybackFileList:" + "mPlayer----" + mPlayer.getPlayerId() + "----" + list.size());
                                listCallback.onSuccess(list, recordType);
                            }

                            @Override
                            public void onError(int errorCode) {
                                BCLLog.e("saearch errorCode=" + errorCode);
                                listCallback.onError(errorCode);
                            }
                        });
                    }

                    // Stream errors end here and are not passed to listCallback.
                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Queries record days only when the device reports day recording as 1. Otherwise, or if the
     * ability query fails, callBack is never invoked.
     */
    @Override
    public void getRecordDaysWithChannelNo(final TDEasyDevice tdEasyDevice, String deviceId, final int channelNumber, final int streamType, final int year, final int month, final int recordType, final TDSDKListener.TDGetRecordDaysCallBack callBack) {
        super.getRecordDaysWithChannelNo(tdEasyDevice, deviceId, channelNumber, streamType,
                year, month, recordType, callBack);
        if (tdEasyDevice == null) {
            return;
        }
        tdEasyDevice.getDayRecordEnable(new TDSDKListener.TDGetAbilityObjectCallBack() {

            @Override
            public void onSuccess(int i) {
                if (i == 1) {
                    tdEasyDevice.getRecordDaysWithChannelNo(channelNumber, streamType, year, month, recordType, new TDSDKListener.TDGetRecordDaysCallBack() {
                        @Override
                        public void onError(int i) {
                            callBack.onError(i);
                        }

                        @Override
                        public void onSuccess(List<RecordDaysInfo> list) {
                            BCLLog.d(list.toString());
                            callBack.onSuccess(list);
                        }
                    });
                }
            }

            @Override
            public void onError(int i) {

            }
        });

    }

    /**
     * False when no list is stored for the channel, and true only when the time lies inside a
     * stored file's half-open range, so a gap before a later file counts as false.
     */
    @Override
    public boolean checkFileExistWithChannelNo(int channelNum, Calendar time) {
        List<TDHardPlayFile> hardPlayFiles = allHardPlayFiles.get(channelNum);

        if (hardPlayFiles == null) {
            return false;
        }

        for (TDHardPlayFile tdHardPlayFile : hardPlayFiles) {
            Calendar startCalendar = tdHardPlayFile.getCalendarStartTime();
            Calendar stopCalendar = tdHardPlayFile.getCalendarStopTime();

            long startTime = startCalendar.getTime().getTime();
            long endTime = stopCalendar.getTime().getTime();
            long currentTime = time.getTime().getTime();

            if (currentTime >= startTime && currentTime < endTime) {
                return true;
            }
        }

        return false;
    }
}
