/*
 * Drives a screen that plays back a device's recorded video and queues downloads of chosen time
 * ranges. initWithDeviceId resolves the host, the SDK device handle and the channel list, then
 * startPlaybackChannel builds a new player on the view's surface and searches for recordings in a
 * four-hour window around centerTime. Found files collect in allHardPlayFiles, which the
 * time-shaft checks read. startPlayback runs an authorization check, then picks file-based or
 * time-based playback, and a timer then copies the device's play position into centerTime. Player
 * events arrive on sHandler, and month record-day queries are cached per channel in
 * mRecordMonthArrays.
 */
package com.ixrovex.downloadvideo.presenter;

import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_FILE_NOT_EXIST;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_FIRST_FRAME;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_FAILED;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_PLAY_OVER;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_VIDEO_DECRYPT_FAILED;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_VIDEO_HARDPLAY_VIDEO_ENCRYPT;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_DEVICE_BUSY;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_FAILED;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_FIND_NO_FILE;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_VIDEO_PLAYBACK_OTHERS_USING;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_STOP;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_DECRYPT_FAILED;
import static com.mobile.basesdk.config.TDConstants.TDMessageCode.TD_VIDEO_REALPLAY_VIDEO_ENCRYPT;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.pellarel.calendar.RecordTypeUtils;
import com.pellarel.videoscreen.view.VideoSufaceView;
import com.mobile.basesdk.bean.PlayBackTimeZoomInfo;
import com.mobile.basesdk.bean.RecordDaysInfo;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.bean.TDEnumeration.SearchType;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.basesdk.callback.TDSDKListener.TDConnectProgressCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDFindPlaybackFileListCallback;
import com.mobile.basesdk.callback.TDSDKListener.TDGetAbilityObjectCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDGetRecordDaysCallBack;
import com.mobile.basesdk.callback.TDSDKListener.TDReleasePlaybackCallBack;
import com.mobile.basesdk.config.Enum.ConnType;
import com.mobile.basesdk.config.Enum.DevType;
import com.mobile.common.po.DownloadRecordInfo;
import com.mobile.commonlibrary.business.authModule.provider.AuMAuthProvider;
import com.mobile.commonlibrary.common.bean.AuMCheckAuthParam;
import com.mobile.commonlibrary.common.bean.CheckResult;
import com.mobile.commonlibrary.common.bean.TimeZoneDayLightBean;
import com.mobile.commonlibrary.common.common.AppMacro;
import com.mobile.commonlibrary.common.common.TaskInfoConstant;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.mobile.commonlibrary.common.utils.IranDateConvertUtil;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.TimeZomeUtil;
import com.mobile.easysdk.sdk.TDEasyDevice;
import com.mobile.easysdk.sdk.TDEasySDK;
import com.mobile.opensdk.sdk.TDPlayer;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.ixrovex.R;
import com.ixrovex.downloadvideo.contract.TIMDownloadDiskVideoContract;
import com.ixrovex.taskmanager.DownloadManager;
import com.ixrovex.taskmanager.TIMDownloadDiskManager;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * View and context are set to null by onDetach, so every callback that can fire later checks view
 * before using it.
 */
public class TIMDownloadDiskVideoPresenter implements TIMDownloadDiskVideoContract.Presenter {

    public static final int VALUE_TYPE_MANUEL_VIDEO = 0;

    /**
     * Stays null when the host is unknown or the SDK returns no device; record-day and file-search
     * queries stop early while it is null.
     */
    public TDEasyDevice tdEasyDevice; // 设备SDK对象
    /**
     * Current channel, written only by getChannelWithChannelNum; it keeps its old value when a
     * lookup finds no matching number.
     */
    private Channel mChannel;

    public List<Channel> mChannels;
    private Host mHost;// 设备对象
    /**
     * A value of -1 becomes 1 in startPlaybackChannel, and 0 makes stopPlaybackChannel return
     * without releasing the player.
     */
    private int channelNumber;// 通道号

    /**
     * Only one player is live at a time; startPlaybackChannel stops, releases and destroys the old
     * one before createPlayer replaces it.
     */
    public TDPlayer mPlayer;
    /**
     * Handler message code for a play-time update; sHandler expects msg.obj to hold a Calendar.
     */
    private static final int MESS_UPDATE_PLAY_TIME = 0;

    private TIMDownloadDiskVideoContract.View view;
    private Context context;

    /**
     * One-second timer from startUpdateProgressTimer; stopPlayback and the next timer start
     * dispose it.
     */
    private Disposable updateProgressDisposable;
    private String deviceId;

    //小时图、大时图中心时间
    private Calendar centerTime = Calendar.getInstance();
    /**
     * startPlaybackByFile and startPlayback return this value when the player accepts the request;
     * any other value is shown as a failure.
     */
    private static final int PLAY_BACK_RESULT_SUCCESS = 0;
    /**
     * Set only by stopPlayback when it stops a running session; rePlayBack does nothing until this
     * is true.
     */
    private boolean isNeedRePlay;
    //录像开始时间
    private Calendar playBackStartTime;
    private Calendar playBackEndTime;

    /**
     * Holds the month record-day query; a new query or onDetach disposes it so that an old answer
     * is dropped.
     */
    private Disposable mGetRecordDaysWithChannelNoDisposable;
    /**
     * Defaults to 0 until setStreamType; it is used for createPlayer, for the record-day query and
     * in the download record.
     */
    private int streamType;

    /**
     * Accumulates files from every successful search and is not cleared between searches; only a
     * record-type change in onResetQueryParameters empties it.
     */
    public List<TDHardPlayFile> allHardPlayFiles = new ArrayList<>();

    /**
     * Keyed first by channel number, then by "year_month_recordType", so each channel and filter
     * caches its own month map.
     */
    private Map<Integer, HashMap<String, RecordDaysInfo>> mRecordMonthArrays = new HashMap<>();

    /**
     * Sent to file search and file playback as the filter; it starts as the all-records value.
     */
    private int recordType = TDEnumeration.RecordType.RecordAll.getValue();

    public TIMDownloadDiskVideoPresenter(Context context, TIMDownloadDiskVideoContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onDetach() {
        if ((mGetRecordDaysWithChannelNoDisposable != null) && (!mGetRecordDaysWithChannelNoDisposable.isDisposed())) {
            mGetRecordDaysWithChannelNoDisposable.dispose();
        }
        this.view = null;
        this.context = null;

        stopPlayback();
        if (null != mPlayer) {
            TDEasySDK.getInstance().destroyPlayer(mPlayer);
            mPlayer = null;
        }

    }

    @Override
    public boolean isViewAttach() {
        return this.view != null;
    }

    @Override
    public void initWithDeviceId(String deviceId, int channelNumber) {
        this.channelNumber = channelNumber;

        mHost = TDDataSDK.getInstance().getHostById(deviceId);
        //若设备已删除或不存在
        if (mHost == null) {
            return;
        }
        this.deviceId = mHost.getStrId();

        tdEasyDevice = TDEasySDK.getInstance().getEasyDevice(this.deviceId);

        mChannels = getChannels();

        // In hotspot mode no playback is started, so mPlayer stays null and the methods that need
        // it return early.
        if (mHost.getiSubConnType() == ConnType.AP.getValue()) {
            //热点模式下不开启回放
            return;
        }

        startPlaybackChannel();
    }

    /**
     * 获取通道列表
     */
    private List<Channel> getChannels() {
        List<Channel> channels = TDDataSDK.getInstance().getAllChannels(deviceId);
        if (channels == null) {
            channels = Collections.emptyList();
        }
        mChannels = channels;
        return channels;
    }

    /**
     * 通过通道号获取通道对象
     */
    public Channel getChannelWithChannelNum(int channelNumber) {
        if (null == mChannels || mChannels.size() <= 0) {
            mChannel = null;
            return null;
        }
        for (int i = 0; i < mChannels.size(); i++) {
            Channel channel = mChannels.get(i);
            if (channelNumber == channel.getiNum()) {
                mChannel = channel;
                break;
            }
        }
        return mChannel;
    }

    /**
     * 创建播放器
     */
    public TDPlayer createPlayer(int channelNo, int streamType) {
        mPlayer = TDEasySDK.getInstance().createPlayer(deviceId, channelNo, streamType);
        return mPlayer;
    }

    /**
     * 下载
     *
     * @param startTime
     * @param stopTime
     */
    @Override
    public void downloadVideo(long startTime, long stopTime) {
        if (null == mPlayer) {
            return;
        }
        Calendar startCalendar = Calendar.getInstance();
        // Start and stop are epoch milliseconds; startCalendar and stopCalendar are built here but
        // the record below uses the formatted strings.
        startCalendar.setTime(new Date(startTime));

        Calendar stopCalendar = Calendar.getInstance();
        stopCalendar.setTime(new Date(stopTime));

        User user = LoginUtils.getUserInfo(context);
        if (user == null) {
            return;
        }

        String userId = user.getStrId();
        if (null == userId) {
            return;
        }

        String transFileName = "";                   //服务器文件名称
        String videoFileDir = AppMacro.RECORDFILE_PATH;   //app本地的文件夹路径
        // The stored file name uses host id, channel id and the range start as yyyyMMddHHmmss,
        // while the shown name uses captions and the time of the request.
        String localVideoFileName = this.getRecordFileName(startTime, mHost.getStrId(), mChannel.getStrId());
        long current_time = System.currentTimeMillis();
        String videoFileName = this.getRecordFileNameToShow(mHost,
                mChannel,
                current_time);
        String thumbFileDir = AppMacro.IMAGE_PATH;
        String thumbFileName = this.getPicFileName(mHost, mChannel, startTime);
        // These locals shadow the recordType field, so a queued download always records type 0 and
        // storage 0, whatever the current filter is.
        int storageType = 0;
        int recordType = 0;

        // Either name is null when mChannel or mHost is null inside the helpers; the task is then
        // dropped before anything is written.
        if ((localVideoFileName == null) || (thumbFileName == null)) {
            return;
        }

        // 数据库中添加下载录像记录
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        DownloadRecordInfo recordInfo = new DownloadRecordInfo();
        recordInfo.setUserId(userId);
        // The file id comes from DownloadManager, which hands out the id for the new record.
        recordInfo.setFileId(DownloadManager.getInstance().getDownFileId());
        recordInfo.setSuccessStatus(TaskInfoConstant.TaskSuccessState.TASK_NO_SUCCESS.getValue());
        recordInfo.setTransIotId(mHost.getStrId());
        recordInfo.setTransFileName(transFileName);
        // The stored path is the plain concatenation of the app record folder and the local file
        // name.
        recordInfo.setVideoFileDir(videoFileDir + localVideoFileName);
        recordInfo.setVideoFileName(videoFileName);
        recordInfo.setCreateTime(TimeUtils.date2String(new Date(current_time)));
        recordInfo.setBeginTime(format.format(new Date(startTime)));
        recordInfo.setEndTime(format.format(new Date(stopTime)));
        recordInfo.setThumbFileDir(thumbFileDir);
        recordInfo.setThumbFileName(thumbFileName);
        recordInfo.setRecordType(recordType);
        recordInfo.setStorageType(storageType);
        recordInfo.setChannelNo(channelNumber);
        recordInfo.setStreamType(streamType);

        // The record is written before the task starts, so the download list can show it at once.
        TDDataSDK.getInstance().updateDownRecordCfg(recordInfo);
        TIMDownloadDiskManager.getInstance().startDownloadTaskInfo(recordInfo);
        if (view != null) {
            view.openDownloadListPage();
        }
    }

    /**
     * Thumbnail name: "alarm-", host caption, channel caption and the start as yyyyMMddHHmmss,
     * ending in .jpg; it returns null when host or channel is null and an empty string if
     * formatting throws.
     */
    private String getPicFileName(Host host, Channel channel, long start_time) {
        if (host == null || channel == null) {
            return null;
        }

        String startTimeStr = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            startTimeStr = format.format(new Date(start_time));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return "alarm" + "-" + host.getStrCaption() + "-" + channel.getStrCaption() + "-" + startTimeStr + ".jpg";
    }

    /**
     * SimpleDateFormat.format accepts a boxed long as a Number of epoch milliseconds, so no Date
     * is built here; the result is "hostId-channelId-yyyyMMddHHmmss.mp4".
     */
    private String getRecordFileName(long start_time, String StrId, String id) {
        String startTimeStr = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        startTimeStr = format.format(start_time);

        return StrId + "-" + id + "-" + startTimeStr + ".mp4";
    }

    /**
     * Shown name is "hostCaption-channelCaption-yyyyMMddHHmmss.mp4" for the time passed in; null
     * for a missing host or channel.
     */
    private String getRecordFileNameToShow(Host host, Channel channel, long start_time) {
        if (host == null || channel == null) {
            return null;
        }

        String startTimeStr = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            startTimeStr = format.format(new Date(start_time));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return host.getStrCaption() + "-" + channel.getStrCaption() + "-" + startTimeStr + ".mp4";
    }

    @Override
    public void stopDownload() {
        mPlayer.stopDownloadVideo();
    }

    @Override
    public void onClickBack() {
        onDetach();
    }

    @Override
    public void startPlayback(Calendar start_time, Calendar stop_time) {
        AuMAuthProvider authProvider = (AuMAuthProvider) ARouter.getInstance().build("/authmodule/service/AuMAuthServiceImpl").navigation();
        AuMCheckAuthParam authParam = new AuMCheckAuthParam();
        authParam.setAuMAuthType(2);
        authParam.setiChannelNo(channelNumber);
        authParam.setStrHostId(mHost.getStrId());
        CheckResult checkResult = null;
        if (authProvider != null) {
            checkResult = authProvider.checkAuthWithParam(authParam, context);
        }
        if (checkResult != null && !checkResult.isCan()) {
            view.showToast(checkResult.getMessage());
        } else {
            // Passing true makes the private startPlayback always issue a fresh start instead of
            // reusing a running session.
            startPlayback(start_time, stop_time, true);
        }
    }

    @Override
    public void seekTime(Calendar seekTime) {
        if (null == mPlayer) {
            return;
        }
        mPlayer.playBackSeek(seekTime);
    }

    /**
     * 查询每月回放文件
     *
     * @param iYear
     * @param iMonth
     * @param iDay
     * @param record_type
     */
    @Override
    public void getRecordDaysWithChannelNo(final int iYear, final int iMonth, final int iDay, final int record_type) {
        if (null == mPlayer) {
            return;
        }
        if (view == null) {
            BCLLog.e("mView == null");
            return;
        }

        // In Iranian mode cDate is the Iranian year, month and day, sDate and eDate are the
        // Gregorian dates of that month's first and last days, and the cache key uses the Iranian
        // year and month.
        int[] cDate = new int[3];//换算成伊朗历时存放时间
        int[] sDate;    //起始时间
        int[] eDate;    //结束时间
        final String key;
        if (AppUtils.getIranTimeSwitch(Utils.getApp())) {
            cDate = IranDateConvertUtil.getDateByStringValue(IranDateConvertUtil.dateToIRANDate(iYear, iMonth, iDay));
            sDate = IranDateConvertUtil.getDateByStringValue(IranDateConvertUtil.iRANDateToDate(cDate[0], cDate[1], 1));
            eDate = IranDateConvertUtil.getDateByStringValue(IranDateConvertUtil.iRANDateToDate(cDate[0], cDate[1], IranDateConvertUtil.getDayNumInIRANMonth(cDate[0], cDate[1])));
            key = cDate[0] + "_" + cDate[1] + "_" + record_type;
        } else {
            // In Gregorian mode sDate holds only year and month and eDate is null, so the merge
            // branch below can never be taken.
            sDate = new int[]{iYear, iMonth};
            eDate = null;
            key = iYear + "_" + iMonth + "_" + record_type;
        }
        // The channel comes from the player rather than the field, so results are cached under the
        // channel that is actually open.
        final int channelNum = mPlayer.getChannelNum();
        final HashMap<String, RecordDaysInfo> mRecordMonthArray = getRecordMonthArrayWithChannelNo(channelNum);
        // An earlier query still in flight is disposed, so its result can no longer overwrite the
        // month now being shown.
        if ((mGetRecordDaysWithChannelNoDisposable != null) && (!mGetRecordDaysWithChannelNoDisposable.isDisposed())) {
            mGetRecordDaysWithChannelNoDisposable.dispose();
        }
        // A cache hit for the same channel, month and record type is shown at once and does not
        // reach the device.
        if (mRecordMonthArray.get(key) != null) {
            //直接显示左边每月有录像的日期
            view.setMonthDaysHaveRecordFile(mRecordMonthArray.get(key));
        } else {
            if (tdEasyDevice == null) {
                return;
            }
            // Only network video servers and IP cameras are queried when the host is known; other
            // device types get no month marks.
            if (mHost != null
                    && mHost.getiDevTypeId() != DevType.NetVideoServer.getValue()
                    && mHost.getiDevTypeId() != DevType.IpCamera.getValue()) {
                return;
            }
            final int[] finalCDate = cDate;
            // The SDK answers through callbacks, so the emitter is handed into them and completes
            // only after the last needed answer arrives.
            mGetRecordDaysWithChannelNoDisposable = Observable.create(new ObservableOnSubscribe<List<RecordDaysInfo>>() {
                @Override
                public void subscribe(final ObservableEmitter<List<RecordDaysInfo>> emitter) throws Exception {
                    if (null == tdEasyDevice) {
                        return;
                    }
                    tdEasyDevice.getDayRecordEnable(new TDGetAbilityObjectCallBack() {
                        @Override
                        public void onSuccess(int enable) {
                            // Only when the device reports by-day support (1) is the query sent;
                            // any other value or an ability error emits nothing and the stream
                            // just stays open.
                            if (enable == 1) {
                                //按天查询
                                tdEasyDevice.getRecordDaysWithChannelNo(channelNumber, streamType, sDate[0], sDate[1], record_type, new TDGetRecordDaysCallBack() {
                                    @Override
                                    public void onError(int errBusCode) {
                                        emitter.onError(new Throwable(BCLStringUtils.getString(R.string.dvm_download_video_find_record_fail)));
                                    }

                                    @Override
                                    public void onSuccess(final List<RecordDaysInfo> startRecordDays) {
                                        // 伊朗历月份跨两个公历月时，合并两个月的录像日期
                                        if ((null != eDate) && ((sDate[0] != eDate[0]) || (sDate[1] != eDate[1])) && (null != startRecordDays)) {
                                            tdEasyDevice.getRecordDaysWithChannelNo(channelNumber, streamType, eDate[0], eDate[1], record_type, new TDGetRecordDaysCallBack() {
                                                @Override
                                                public void onError(int errBusCode) {
                                                    emitter.onError(new Throwable(BCLStringUtils.getString(R.string.dvm_download_video_find_record_fail)));
                                                }

                                                @Override
                                                public void onSuccess(List<RecordDaysInfo> endRecordDays) {
                                                    // When either answer lacks a day list, or a date
                                                    // array is not year-month-day, the first month's
                                                    // answer is emitted alone.
                                                    if (((sDate.length != 3) || (eDate.length != 3))
                                                            || (null == endRecordDays)
                                                            || (null == startRecordDays)
                                                            || (startRecordDays.size() == 0)
                                                            || (endRecordDays.size() == 0)
                                                            || (null == startRecordDays.get(0).dayList)
                                                            || (null == endRecordDays.get(0).dayList)) {
                                                        emitter.onNext(startRecordDays);
                                                        emitter.onComplete();
                                                        return;
                                                    }
                                                    Calendar calendar = Calendar.getInstance();
                                                    // Day is set to 1 before changing year and month, so
                                                    // getActualMaximum returns the length of the start
                                                    // month, e.g. 31 or 30.
                                                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                                                    calendar.set(Calendar.YEAR, sDate[0]);
                                                    calendar.set(Calendar.MONTH, sDate[1] - 1);
                                                    int curMonthDayNums = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);//取得月的天数
                                                    int[] startDayIsReord = startRecordDays.get(0).dayList;

                                                    int[] endDayIsReord = endRecordDays.get(0).dayList;

                                                    // Days from the start day to the end of its month
                                                    // plus the days into the next month; a start on day
                                                    // 21 of a 31-day month and an end on day 20 give
                                                    // (31-21+1)+20 = 31 entries.
                                                    int totalMonthDays = (curMonthDayNums - sDate[2] + 1) + eDate[2];
                                                    int[] totalDayIsRecord = new int[totalMonthDays];

                                                    int k = 0;
                                                    // Copies flags from index start day minus one to the
                                                    // month's end, then from index 0 of the second
                                                    // month, keeping k inside the merged array.
                                                    for (int i = sDate[2] - 1; i < curMonthDayNums && k <= totalMonthDays - 1; i++, k++) {
                                                        totalDayIsRecord[k] = startDayIsReord[i];
                                                    }
                                                    for (int j = 0; j < eDate[2] && k <= totalMonthDays - 1; j++, k++) {
                                                        totalDayIsRecord[k] = endDayIsReord[j];
                                                    }

                                                    // 合并两个月的录像日期
                                                    RecordDaysInfo mergedDaysInfo = new RecordDaysInfo();

                                                    // The merged entry takes the Iranian year and month,
                                                    // so it matches the cache key built from the same
                                                    // values.
                                                    if (null != finalCDate) {
                                                        mergedDaysInfo.year = finalCDate[0];
                                                        mergedDaysInfo.month = finalCDate[1];

                                                        mergedDaysInfo.dayList = totalDayIsRecord;
                                                        mergedDaysInfo.recordDayCount = totalMonthDays;
                                                    }
                                                    List<RecordDaysInfo> lists = new ArrayList<RecordDaysInfo>();
                                                    lists.add(mergedDaysInfo);
                                                    emitter.onNext(lists);
                                                    emitter.onComplete();
                                                }
                                            });
                                        } else {
                                            BCLLog.d(startRecordDays.toString());
                                            emitter.onNext(startRecordDays);
                                            emitter.onComplete();
                                        }
                                    }
                                });
                            }

                        }

                        @Override
                        public void onError(int i) {

                        }
                    });
                }
            }).retry(3).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                    .doOnDispose(new Action() {
                        @Override
                        public void run() throws Exception {
                            // disposed
                            BCLLog.d("doOnDispose");
                        }
                    }).doOnError(new Consumer<Throwable>() {
                        // The error message shown is the failed-search string passed to Throwable
                        // in the callbacks.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // errors
                            ToastUtils.showShort(throwable.getMessage());
                        }
                    }).doOnNext(new Consumer<List<RecordDaysInfo>>() {
                        @Override
                        public void accept(List<RecordDaysInfo> infos) throws Exception {
                            // Each result is cached under the key before it is shown, so the next
                            // call for that month is served from memory.
                            for (RecordDaysInfo infoItem : infos) {
                                getRecordMonthArrayWithChannelNo(channelNum).put(key, infoItem);
                                view.setMonthDaysHaveRecordFile(infoItem);
                            }
                        }
                    }).subscribe();
        }
    }

    @Override
    public void onResetQueryParameters(String dateString, int recordType) {
        if (view == null) {
            BCLLog.e("mView == null");
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.CHINA);
        Date date = new Date();
        try {
            date = sdf.parse(dateString + "-" + view.getSeconds());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);//设置起时间

        if (null == mPlayer) {
            BCLLog.e("mPlayer == null");
            return;
        }

        // Files found under the old filter would make checkFileExistWithTime skip searches for the
        // new one, so the list is emptied first.
        if (this.recordType != recordType) {
            if (allHardPlayFiles != null) {
                allHardPlayFiles.clear();
            }
        }
        this.recordType = recordType;

        // The parsed time becomes the new centre for later searches and for the progress timer to
        // move on from.
        centerTime = calendar;

        searchPlaybackFileList(mChannel, calendar);

        view.moveTimeShaft(calendar);
        view.removeCalendarView();
    }

    @Override
    public void setCenterTime(long timeMillis) {
        centerTime.setTimeInMillis(timeMillis);
    }

    @Override
    public void getDownloadTaskSize() {
        if (view == null) {
            return;
        }
        int taskSize = TIMDownloadDiskManager.getInstance().getDownloadTaskSize();
        if (taskSize <= 0) {
            view.showRedDot(false);
        } else if (taskSize > 99) {
            view.showRedDot(true);
            view.updateRedDotText("99+");
        } else {
            view.showRedDot(true);
            view.updateRedDotText(taskSize + "");
        }
    }

    @Override
    public void onTimeShaftMovedUp(Calendar time) {
        if (checkFileExistWithTime(time)) {
            //当前时间已有录像文件，无需重新查询
        } else {
            searchPlaybackFileList(mChannel, time);
        }
    }

    @Override
    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    /**
     * Creates and stores an empty map on first use, so callers always get a map they can write
     * into.
     */
    private HashMap<String, RecordDaysInfo> getRecordMonthArrayWithChannelNo(int channelNum) {
        HashMap<String, RecordDaysInfo> mRecordMonthArray = mRecordMonthArrays.get(channelNum);
        if (null == mRecordMonthArray) {
            mRecordMonthArray = new HashMap<>();
            mRecordMonthArrays.put(channelNum, mRecordMonthArray);
        }
        return mRecordMonthArray;
    }

    /**
     * 开启单个通道回放
     */
    public void startPlaybackChannel() {
        if (mHost == null) {
            BCLLog.e("mHost == null");
            return;
        }
        BCLLog.i("startPlaybackChannel channelNum=" + channelNumber);
        //停止播放
        stopPlaybackChannel(channelNumber);

        // A channel number of -1 falls back to channel 1.
        channelNumber = (channelNumber == -1) ? 1 : channelNumber;
        mChannel = getChannelWithChannelNum(channelNumber);

        if (null == view) {
            return;
        }
        // Scrolls the video screen back to the first position without animation before the new
        // player is attached.
        view.scrollVideoScreenToIndex(0, false);

        if (tdEasyDevice == null) {
            view.showToast(BCLStringUtils.getString(R.string.dvm_device_not_online));
            return;
        }

        if (null == mChannel) {
            view.showToast(BCLStringUtils.getString(R.string.dvm_device_not_online));
            return;
        }

        mPlayer = createPlayer(channelNumber, streamType);

        if (null == mPlayer) {
            BCLLog.e("mPlayer == null");
            return;
        }

        // When the app's video sound setting is off, the player starts muted.
        if (context != null) {
            if (!CommonUtil.isVideoSoundPlay(context)) {
                mPlayer.setPlayerDefaultMute(true);
            }
        }
        // Player events such as first frame, end of file and encryption reach this presenter
        // through sHandler.
        mPlayer.setHandler(sHandler);

        final VideoSufaceView videoSufaceView = view.getUIImageView();
        if (videoSufaceView == null) {
            BCLLog.e("uiImageView == null");
            return;
        }
        mPlayer.initWithFatherView(videoSufaceView);
        // Decoder type comes from shared preferences, with 1 when nothing is saved.
        mPlayer.setVideoDecoderType(getCurrentDecoderType(Utils.getApp()));
        if (centerTime == null) {
            centerTime = Calendar.getInstance();
        }
        // A null centerTime is replaced by now, so the first search is centred on the current
        // time.
        searchPlaybackFileList(mChannel, centerTime);
    }

    /**
     * True when the time falls inside a cached file, start inclusive and stop exclusive; a time
     * equal to a file's stop is not covered.
     */
    private boolean checkFileExistWithTime(Calendar time) {
        if (allHardPlayFiles == null) {
            return false;
        }
        for (TDHardPlayFile item : allHardPlayFiles) {
            Calendar calendarStartTime = item.getCalendarStartTime();
            Calendar calendarStopTime = item.getCalendarStopTime();
            long start_time = calendarStartTime.getTime().getTime();
            long stop_time = calendarStopTime.getTime().getTime();
            long current_Time = time.getTime().getTime();
            if (current_Time >= start_time && current_Time < stop_time) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean checkFileExistWithTimeInterval(Calendar time_s, Calendar time_e) {
        if (allHardPlayFiles == null) {
            return false;
        }
        if (time_s == null || time_e == null) {
            return false;
        }
        for (TDHardPlayFile item : allHardPlayFiles) {
            if (item == null) {
                continue;
            }
            Calendar calendarStartTime = item.getCalendarStartTime();
            Calendar calendarStopTime = item.getCalendarStopTime();
            if (calendarStartTime == null || calendarStopTime == null) {
                continue;
            }
            long start_time = calendarStartTime.getTime().getTime();
            long stop_time = calendarStopTime.getTime().getTime();
            long time_s_current = time_s.getTime().getTime();
            long time_e_current = time_e.getTime().getTime();
            if ((time_s_current >= start_time && time_s_current <= stop_time) || (time_e_current >= start_time && time_e_current <= stop_time)) {
                return true;
            } else if (time_s_current <= start_time && time_e_current >= stop_time) {
                return true;
            } else {
                //go on
            }
        }
        return false;
    }

    /**
     * 开始搜索回放文件列表
     */
    private void searchPlaybackFileList(final Channel channel, final Calendar currentTime) {

        if (null == mHost) {
            return;
        }
        Calendar start_time = Calendar.getInstance();
        Calendar stop_time = Calendar.getInstance();
        start_time.setTimeInMillis(currentTime.getTimeInMillis() - 3600 * 2 * 1000);//起始时间
        stop_time.setTimeInMillis(currentTime.getTimeInMillis() + 3600 * 2 * 1000);//结束时间
        if (null == channel) {
            BCLLog.e("channel == null");
            return;
        }
        //刷新当前通道信息
        view.setHostChannelCaption(channel.getStrCaption());
        findPlaybackFileAndPlay(channel.getiNum(), start_time, stop_time, currentTime);
    }

    private void findPlaybackFileAndPlay(int channelNum, final Calendar start_time,
                                         final Calendar stop_time, final Calendar current_Time) {
        if ((start_time == null) || (stop_time == null) || (current_Time == null)) {
            BCLLog.e("start_time == null || stop_time == null || current_Time == null");
            return;
        }
        if (null == mHost) {
            return;
        }
        if (null == mPlayer) {
            return;
        }
        if (null == tdEasyDevice) {
            return;
        }
        Observable.zip(
                //是否支持按天查询
                Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                        tdEasyDevice.getDayRecordEnable(new TDGetAbilityObjectCallBack() {
                            @Override
                            public void onSuccess(int enable) {
                                if (enable == 1) {
                                    emitter.onNext(true);
                                } else {
                                    emitter.onNext(false);
                                }
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(int errBusCode) {
                                emitter.onNext(false);
                                emitter.onComplete();
                            }
                        });
                    }
                }).subscribeOn(Schedulers.computation()),
                //是否支持UTC查询
                Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                        tdEasyDevice.getFileDayMapUTCEnable(new TDGetAbilityObjectCallBack() {
                            @Override
                            public void onSuccess(int enable) {
                                if (enable == 1) {
                                    emitter.onNext(true);
                                } else {
                                    emitter.onNext(false);
                                }
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(int errBusCode) {
                                emitter.onNext(false);
                                emitter.onComplete();
                            }
                        });
                    }
                }).subscribeOn(Schedulers.computation()),
                new BiFunction<Boolean, Boolean, Object>() {
                    @Override
                    public Object apply(Boolean isDayEnable, Boolean isUTCEnable) throws Exception {
                        // UTC support wins over everything; otherwise DDNS sub-connections always
                        // search by day, and the rest search by day only when the device supports
                        // it. For example, no by-day support on DDNS without UTC gives by-day, and
                        // adding UTC support gives by-UTC-time.
                        int searchType = isDayEnable ? SearchType.SearchByDay.getValue() : SearchType.SearchByTime.getValue();
                        if (mHost.getiSubConnType() == ConnType.DDNS.getValue()) {
                            searchType = SearchType.SearchByDay.getValue();
                        }
                        searchType = isUTCEnable ? SearchType.SearchByUTCTime.getValue() : searchType;
                        return searchType;
                    }
                }).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // The field is read into a local, so a player replaced during the query cannot be
                // swapped in halfway through.
                final TDPlayer player = mPlayer;
                if (null == player) {
                    return;
                }
                // The host's stored time zone is sent so that the device can read the window in
                // its own time.
                PlayBackTimeZoomInfo playBackTimeZoomInfo = TimeZomeUtil.getCurrentTimeZone(Utils.getApp().getApplicationContext(), mHost.getStrId());
                player.findPlaybackFileList(current_Time, start_time, stop_time, "", (Integer) o, recordType, playBackTimeZoomInfo, new TDFindPlaybackFileListCallback() {
                    @Override
                    public void onSuccess(List<TDHardPlayFile> list, int iCount) {
                        if (view == null) {
                            BCLLog.e("mView == null");
                            return;
                        }
                        if (allHardPlayFiles == null) {
                            BCLLog.e("playbackModel.allHardPlayFiles == null");
                            return;
                        }
                        if ((list != null) && (list.size() > 0)) {
                            // New files are added to what earlier searches found, and the whole
                            // accumulated list is then reversed before the time shaft is redrawn.
                            allHardPlayFiles.addAll(list);
                            Collections.reverse(allHardPlayFiles);
                            view.updateTimeShaft(allHardPlayFiles, current_Time);

                        } else {
                            // An empty result stops playback, shows the no-record message and
                            // hides the play button, so the user cannot start a session with
                            // nothing to play.
                            stopPlayback();
                            view.setPlayState(TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue(), BCLStringUtils.getString(R.string.dvm_device_remoteplay_query_null));

                            //没有找到录像，主动隐藏开始播放按钮
                            view.showPlayButton(false);
                        }
                    }

                    @Override
                    public void onError(int iErrorCode) {
                        BCLLog.e("saearch errorCode=" + iErrorCode);
                        if (view == null) {
                            BCLLog.e("mView == null");
                            return;
                        }
                        BCLLog.e("saearch errorCode=" + iErrorCode);
                        // Only these four codes change the shown state; any other error code is
                        // only logged.
                        if (iErrorCode == TD_VIDEO_PLAYBACK_FIND_FAILED.getValue()) {//查询失败
                            view.setPlayState(TD_VIDEO_PLAYBACK_FIND_FAILED.getValue(), TD_VIDEO_PLAYBACK_FIND_FAILED.getName());
                        } else if (iErrorCode == TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue()) {//未找到录像
                            view.setPlayState(TD_VIDEO_PLAYBACK_FIND_NO_FILE.getValue(), BCLStringUtils.getString(R.string.dvm_device_remoteplay_query_null));

                        } else if (iErrorCode == TD_VIDEO_PLAYBACK_OTHERS_USING.getValue()) {//正在被别人回放
                            view.setPlayState(TD_VIDEO_PLAYBACK_OTHERS_USING.getValue(), TD_VIDEO_PLAYBACK_OTHERS_USING.getName());
                        } else if (iErrorCode == TD_VIDEO_PLAYBACK_DEVICE_BUSY.getValue()) {//回放资源分配失败
                            view.setPlayState(TD_VIDEO_PLAYBACK_DEVICE_BUSY.getValue(), TD_VIDEO_PLAYBACK_DEVICE_BUSY.getName());
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Starts a session for the range and shows its result. File-based playback is used when the
     * device supports it and the password is at most 8 characters, otherwise time-based playback.
     * With isNeedDecrypt false and a running session, it seeks and stops before starting again.
     */
    private void startPlayback(Calendar start_time, Calendar stop_time, boolean isNeedDecrypt) {
        if (null == start_time) {
            BCLLog.e("startTime == null");
            return;
        }
        // The range is stored even when the call returns early below, so the decrypt paths can
        // reuse it.
        playBackStartTime = start_time;
        playBackEndTime = stop_time;
        if (view == null) {
            BCLLog.e("view == null");
            return;
        }
        if (null == mPlayer) {
            BCLLog.e("mPlayer == null");
            return;
        }
        mPlayer.setShowConnectProgress(true);
        // Progress is shown only while the view state is 0 or 1, so a later playing or failed
        // state is not overwritten by a late progress event.
        mPlayer.setConnectProgressListener(new TDConnectProgressCallBack() {
            @Override
            public void onProgressChange(int progress, int reconnectCount) {
                if (view == null) {
                    return;
                }
                if ((view.getPlayState() == 0) || (view.getPlayState() == 1)) {
                    String stateDisplay = BCLStringUtils.format("%s %d%%", BCLStringUtils.getString(R.string.dvm_device_remoteplay_start_playback), progress);
                    view.setPlayState(1, stateDisplay);
                }
            }
        });
        if ((mChannel == null) || (this.mPlayer == null) || TextUtils.isEmpty(deviceId)) {
            BCLLog.e("mChannel == null || mPlayer == null || TextUtils.isEmpty(deviceId)");
            view.setPlayState(-1, BCLStringUtils.getString(R.string.dvm_rpm_play_failed));
            return;
        }

        int playResult = -1;
        // Type 2 selects the saved decrypt password for this channel's id; an empty value means no
        // password is stored.
        String decode_password = TDDataSDK.getInstance().getVideoDecryptWithType(2, mChannel.getStrId());
        if (isPlayBackByFileEnable(deviceId, decode_password)) {
            if (mPlayer.isRealStartPlayBack() && !isNeedDecrypt) {
                mPlayer.playBackSeek(start_time);
                mPlayer.stopPlayback();
                playResult = mPlayer.startPlaybackByFile(start_time, stop_time, 0, decode_password, recordType);
            } else {
                playResult = mPlayer.startPlaybackByFile(start_time, stop_time, 0, decode_password, recordType);
            }
        } else {
            playResult = mPlayer.startPlayback("", start_time, stop_time, decode_password);
        }
        // Audio focus is requested first, then sound follows the app setting; with no context
        // sound is turned on.
        mPlayer.audioFocus();
        if (null != context) {
            if (!CommonUtil.isVideoSoundPlay(context)) {
                mPlayer.closeSound();
            } else {
                mPlayer.openSound();
            }
        } else {
            mPlayer.openSound();
        }
        //显示播放状态
        if (playResult == PLAY_BACK_RESULT_SUCCESS) {
            view.setPlayState(playResult, "");
            this.startUpdateProgressTimer();
            view.showPlayButton(false);
        } else {
            view.setPlayState(playResult, BCLStringUtils.getString(R.string.dvm_rpm_play_failed));
        }
    }

    /**
     * Polls the device play position after three seconds, then once a second, and turns it into
     * centerTime and the shown play time. A result of -1 or a zero position is skipped.
     */
    private void startUpdateProgressTimer() {
        if (updateProgressDisposable != null) {
            updateProgressDisposable.dispose();
            updateProgressDisposable = null;
        }
        //更新读取进度
        updateProgressDisposable = Observable.interval(3, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (null == mPlayer) {
                            return;
                        }

                        int[] outValue = new int[1];
                        int ret = mPlayer.updateHardPlay(outValue);
                        if ((ret == -1) || (outValue[0] == 0)) {
                            BCLLog.e("Update Timeline error ret = " + ret + " outValue=" + outValue[0]);
                            return;
                        }
                        Date dt = new Date();
                        TimeZone tz = TimeZone.getDefault();
                        TimeZone tz0 = TimeZone.getTimeZone("GMT0");
                        // The local zone's offset from GMT0 in seconds; in a UTC+8 zone this is
                        // 28800, which is subtracted from the device's seconds value before it is
                        // turned into epoch milliseconds.
                        int date_time = (tz.getOffset(dt.getTime()) - tz0.getOffset(dt.getTime())) / 1000;

                        int time = outValue[0] - date_time;
                        BCLLog.d("Update Timeline：time:" + time + "-----outValue[0]:" + outValue[0] + "==timezoneDiff======" + date_time);
                        Calendar c = Calendar.getInstance();
                        Date date = new Date();
                        date.setTime((long) time * 1000);
                        c.setTime(date);
                        centerTime = c;
                        BCLLog.d("Update Timeline：" + centerTime.getTimeInMillis());
                        if (view != null) {
                            view.updatePlayTime(c);
                        }
                    }
                });
    }

    /**
     * Reads the "decoderType" preference and returns 1 when it has never been saved.
     */
    public static int getCurrentDecoderType(Context context) {
        return context.getSharedPreferences("decoderType", Context.MODE_PRIVATE).getInt("decoderType", 1);
    }

    /**
     * 关闭单个通道回放
     *
     * @param channelNum 通道号
     */
    private void stopPlaybackChannel(int channelNum) {
        BCLLog.i("stopPlaybackChannel channelNum=" + channelNum);
        if (channelNum == 0) {
            BCLLog.e("channelNum == 0");
            return;
        }

        //停止播放
        stopPlayback();

        if (null != mPlayer) {
            // The session is released before the player is destroyed; null means no callback is
            // wanted.
            mPlayer.releasePlayback(null);
            TDEasySDK.getInstance().destroyPlayer(mPlayer);
            mPlayer = null;
        }
    }

    /**
     * 停止播放
     *
     */
    @Override
    public void stopPlayback() {
        BCLLog.i("stopPlayback");
        if (updateProgressDisposable != null) {
            updateProgressDisposable.dispose();
            updateProgressDisposable = null;
        }
        if (null == mPlayer) {
            return;
        }
        if (mPlayer.isRealStartPlayBack()) {
            isNeedRePlay = true;

            mPlayer.closeSound();
            mPlayer.stopPlayback();
        }

        if (view != null) {
            view.showPlayButton(true);
            view.setPlayState(TD_VIDEO_REALPLAY_STOP.getValue(), "");
            view.resetCropProgress();
        }
    }

    /**
     * 处理通道的加密信息
     */
    private void videoIsEncrypted() {
        if (view == null) {
            BCLLog.e("mView == null");
            return;
        }
        if (null == mPlayer) {
            return;
        }
        if (null == playBackStartTime) {
            BCLLog.e("mStartTime == null");
            return;
        }
        Channel channel = getChannelWithChannelNum(mPlayer.getChannelNum());
        if (null == channel || null == channel.getStrId()) {
            return;
        }
        // Video playback encryption processing


        String decode_password = TDDataSDK.getInstance().getVideoDecryptWithType(2, channel.getStrId());
        final FrameLayout frameLayout = mPlayer.getFrameLayout();
        if (TextUtils.isEmpty(decode_password)) {
            if (frameLayout != null) {
                //视频加密，显示视频加密标志
                view.setPlayState(TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue(), BCLStringUtils.getString(R.string.dvm_device_encrpt));
            }
        } else {
            // Stream-based decryption runs from the stored start to one hour after now, while the
            // file-based call uses the stored end time.
            Calendar stop_time = Calendar.getInstance();
            stop_time.add(Calendar.HOUR_OF_DAY, 1);
            final String finalPassword = decode_password;
            final Calendar finalStop_time = stop_time;
            if (isPlayBackByFileEnable(deviceId, decode_password)) {
                mPlayer.playBackVideoDecryptByFile(playBackStartTime, playBackEndTime, 0, decode_password);
            } else if (isShouldReCreatePlay(decode_password)) {
                // Long passwords need the playback released first; the decrypt call runs from the
                // release callback.
                mPlayer.releasePlayback(new TDReleasePlaybackCallBack() {
                    @Override
                    public void onSuccess() {
                        mPlayer.playBackVideoDecrypt(playBackStartTime, finalStop_time, finalPassword);
                    }
                });

            } else {
                mPlayer.playBackVideoDecrypt(playBackStartTime, finalStop_time, finalPassword);
            }

            if (frameLayout != null) {
                //解密之后清除解密标志
                view.setPlayState(1, "");
            }
        }
    }

    /**
     * 视频解密失败
     */
    private void videoDecryptFailed() {
        if (view == null) {
            BCLLog.e("mView == null");
            return;
        }
        if (mPlayer == null) {
            BCLLog.e("player == null");
            return;
        }
        view.showToast(BCLStringUtils.getString(R.string.dvm_video_encrypt_failed));

        if (mPlayer.getFrameLayout() != null) {
            // 视频解密失败，显示视频加密的标志
            view.setPlayState(TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue(), BCLStringUtils.getString(R.string.dvm_device_encrpt));
        }

        Channel currentChannelInfo = getChannelWithChannelNum(mPlayer.getChannelNum());
        if (null == currentChannelInfo) {
            BCLLog.e("channel == null");
            return;
        }
        // 解密错误只清本地保存的密码
        TDDataSDK.getInstance().setVideoDecryptWithType(2, currentChannelInfo.getStrId(), "");
    }

    /**
     * 视频解密，传入加密密码
     *
     * @param decode_password
     */
    @Override
    public boolean videoDecrypt(final String decode_password) {
        if (view == null) {
            return false;
        }
        if (mPlayer == null) {
            return false;
        }

        Channel channel = getChannelWithChannelNum(mPlayer.getChannelNum());
        if (null == channel) {
            BCLLog.e("channel == null");
            return false;
        }

        // For this one connection type a player is enough; any other type also needs an open play
        // handle, meaning getPlayFd is not -1.
        if (mHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
            if (null == mPlayer) {
                view.showToast(BCLStringUtils.getString(R.string.dvm_device_videoplay_nostartplay));
                return false;
            }
        } else {
            if ((null == mPlayer) || (mPlayer.getPlayFd() == -1)) {
                view.showToast(BCLStringUtils.getString(R.string.dvm_device_videoplay_nostartplay));
                return false;
            }
        }

        if (null == playBackStartTime) {
            BCLLog.e("mStartTime == null");
            return false;
        }
        Calendar stop_time = Calendar.getInstance();
        stop_time.add(Calendar.HOUR_OF_DAY, 1);

        final Calendar finalStop_time = stop_time;
        if (!TextUtils.isEmpty(deviceId) && isPlayBackByFileEnable(deviceId, decode_password)) {
            mPlayer.playBackVideoDecryptByFile(playBackStartTime, playBackEndTime, 0, decode_password);
        } else if (isShouldReCreatePlay(decode_password)) {
            mPlayer.releasePlayback(new TDReleasePlaybackCallBack() {
                @Override
                public void onSuccess() {
                    // After release, a long password restarts full time-based playback instead of
                    // only sending the decrypt call.
                    mPlayer.startPlayback("", playBackStartTime, finalStop_time, decode_password);
                }
            });
        } else {
            mPlayer.playBackVideoDecrypt(playBackStartTime, finalStop_time, decode_password);
        }

        // The password is saved as soon as it is sent; if it turns out wrong, videoDecryptFailed
        // clears it again.
        TDDataSDK.getInstance().setVideoDecryptWithType(2, channel.getStrId(), decode_password);
        FrameLayout frameLayout = mPlayer.getFrameLayout();
        if (frameLayout != null) {
            view.setPlayState(1, "");
        }
        return true;
    }

    @Override
    public int getRecordType() {
        return recordType;
    }

    @Override
    public boolean isSupportPlaybackByRecordType() {
        if (tdEasyDevice == null) {
            return false;
        }
        boolean isSupported = false;
        if (tdEasyDevice.isPlayBackByFileEnable() && tdEasyDevice.isSupportFilterPlaybackByRecordType()) {
            isSupported = true;
        }
        return isSupported;
    }

    @SuppressLint("HandlerLeak")
    private Handler sHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            BCLLog.e("handleMessage::" + msg.what);

            if (msg.what == TD_VIDEO_HARDPLAY_FIRST_FRAME.getValue()) {
                BCLLog.e("First frame callback");
                if (view != null) {
                    view.showPlayButton(false);
                    // State 2 marks that a frame has been shown.
                    view.setPlayState(2, "");
                }
            } else if (msg.what == TD_VIDEO_HARDPLAY_PLAY_OVER.getValue() || msg.what == TD_VIDEO_HARDPLAY_FILE_NOT_EXIST.getValue()) {
                //播放完毕

                stopPlayback();
                if (view != null) {
                    //重新设置进度条
                    view.resetCropProgress();
                    //显示播放按钮
                    view.showPlayButton(true);
                }
            } else if (msg.what == MESS_UPDATE_PLAY_TIME) {
                //更新时间
                Calendar c = (Calendar) msg.obj;
                if (view != null) {
                    view.updatePlayTime(c);
                }
            } else if (msg.what == TD_VIDEO_HARDPLAY_PLAY_FAILED.getValue()) {
                // 播放失败
                BCLLog.e("Playback failed");
                stopPlayback();
                if (view != null) {
                    // State 3 with the failure name follows stopPlayback, replacing the stopped
                    // state it set.
                    view.setPlayState(3, TD_VIDEO_HARDPLAY_PLAY_FAILED.getName());
                }
            } else if (msg.what == TD_VIDEO_REALPLAY_VIDEO_ENCRYPT.getValue()) {
                videoIsEncrypted();
            } else if (msg.what == TD_VIDEO_HARDPLAY_VIDEO_ENCRYPT.getValue()) {
                videoIsEncrypted();
            } else if (msg.what == TD_VIDEO_REALPLAY_VIDEO_DECRYPT_FAILED.getValue()) {
                videoDecryptFailed();
            } else if (msg.what == TD_VIDEO_HARDPLAY_VIDEO_DECRYPT_FAILED.getValue()) {
                videoDecryptFailed();
            }

        }
    };

    /**
     * 是否支持通过录像文件回放
     */
    private boolean isPlayBackByFileEnable(String deviceId, String password) {
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        if (!TextUtils.isEmpty(password) && password.length() > 8) {
            //如果密码大于8位，需要退回原方式播放
            return false;
        }
        TDEasyDevice easyDevice = TDEasySDK.getInstance().getEasyDevice(deviceId);
        if (null == easyDevice) {
            return false;
        }
        return easyDevice.isPlayBackByFileEnable();
    }

    /**
     * True exactly when the password is not empty and longer than 8 characters, the same case in
     * which isPlayBackByFileEnable returns false.
     */
    private boolean isShouldReCreatePlay(String password) {
        if (!TextUtils.isEmpty(password) && password.length() > 8) {
            //如果密码大于8位，需要退回原方式播放
            return true;
        }
        return false;
    }

    @Override
    public void setRecordType(int recordType) {
        this.recordType = recordType;
        if (view != null) {
            view.changeRecordTypeText(RecordTypeUtils.getRecordTypeName(recordType, view.isSmartChannel()));
        }
    }

    @Override
    public void rePlayBack(Calendar start_time, Calendar stop_time) {
        if (!isNeedRePlay) {
            return;
        }
        boolean isCanPlay = checkFileExistWithTimeInterval(start_time, stop_time);
        if (!isCanPlay) {
            ToastUtils.showShort(BCLStringUtils.getString(R.string.dvm_device_remoteplay_query_null));
            return;
        }
        // Goes through the public startPlayback, so the authorization check runs again.
        startPlayback(start_time, stop_time);
    }

    @Override
    public Calendar getPlayBackTimeZone(Calendar startTime) {
        TimeZoneDayLightBean timeZoneDayLightBean = TimeZomeUtil.getPlayBackTimeZone(deviceId, startTime, true);
        if (startTime != null && timeZoneDayLightBean != null) {
            startTime.setTimeZone(TimeZone.getTimeZone(timeZoneDayLightBean.getTimeZone()));
        }
        return startTime;
    }

}
