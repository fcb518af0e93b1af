/*
 * Runs a device network-detection screen. It checks whether the device is online and supports
 * detection, starts a detection task through DevNetDetectManager, and stores group and sub-task
 * records through the repository on an IO thread. Live callbacks ignore reports whose task id
 * differs from the stored one, post results to LiveData and move a simulated progress percentage.
 * A main-thread ticker raises that percentage one point per second toward a target, and the target
 * grows by a fixed step as sub-tasks report. Stored history is rebuilt from the database, and its
 * created sub-tasks are queried again through a second callback. onCleared drops pending database
 * work, stops the ticker and cancels the live task.
 */
package com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.aliyun.aiot.lv.netdetect.DevNetDetectManager;
import com.aliyun.aiot.lv.netdetect.beans.LvError;
import com.aliyun.aiot.lv.netdetect.beans.devnetdetect.DevNetDetectResultInfo;
import com.aliyun.aiot.lv.netdetect.beans.devnetdetect.DevNetTaskState;
import com.aliyun.aiot.lv.netdetect.beans.devnetdetect.result.DevNetBaseResult;
import com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.repository.DevNetTaskRepository;
import com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.room.DevNetDatabase;
import com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.room.DevNetGroupTask;
import com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.room.DevNetTaskDetail;
import com.aliyun.aiot.lv.netdetect.ui.activity.devnetdetect.room.DevNetSubTask;
import com.aliyun.aiot.lv.netdetect.utils.StringUtil;
import com.aliyun.iot.aep.sdk.log.ALog;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DevNetDetectViewModel extends AndroidViewModel {

    /**
     * These are written with postValue, so manager callbacks and Rx consumers can update them from
     * any thread.
     */
    public MutableLiveData<Boolean> devStatusLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> detectSupportLiveData = new MutableLiveData<>();
    public MutableLiveData<LvError> errorLiveData = new MutableLiveData<>();
    public MutableLiveData<DevNetDetectResultInfo> resultInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<DevNetDetectResultInfo> historyResultLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> completeLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> progressLiveData = new MutableLiveData<>();
    /**
     * Id returned by the latest startDetect; taskCallback drops reports for any other id, and
     * onCleared cancels it.
     */
    private String taskId;
    /**
     * Percentage added per reported sub-task, computed by integer division in initProgress, e.g. 3
     * task types give 33.
     */
    private int progressStep;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Handler mainHandler;
    /**
     * progress is the value shown; progressTarget is where the ticker climbs to. advanceProgress
     * caps the target at 99 and the ticker stops at 99, so neither passes that value.
     */
    private int progress = 0;
    private int progressTarget = 0;
    private DevNetTaskRepository repository;
    /**
     * Each callback is created on first use and then reused by later starts or history loads.
     */
    private DevNetDetectManager.DevNetDetectCallback taskCallback;
    private DevNetDetectManager.DevNetDetectCallback historyCallback;
    /**
     * Kept so onFail can save the failed group record with the same device and task types.
     */
    private String detectIotId;
    private List<Integer> detectTaskTypes;

    /**
     * Runs on the main looper. Once progress reaches 99 it stops rescheduling itself. Otherwise it
     * adds one point only while below the target and reposts after one second, so with target 33
     * it reaches 33 after 33 ticks and then keeps polling until the target moves.
     */
    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (progress >= 99) return;

            if (progress < progressTarget) {
                progress++;
                progressLiveData.postValue(progress);
            }
            mainHandler.postDelayed(this, 1000);
        }
    };

    /**
     * If the database or repository cannot be created, the error is logged and repository stays
     * null. The handler is bound to the main looper so the ticker runs on the UI thread.
     */
    public DevNetDetectViewModel(Application application) {
        super(application);
        try {
            repository = new DevNetTaskRepository(DevNetDatabase.getInstance(application).getDao());
        } catch (Exception e) {
            e.printStackTrace();
            ALog.e("DevNetDetectViewModel", e.toString());
        }
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        ALog.w("DevNetDetectViewModel", "onClear");
        // Clearing first keeps pending database results from reaching this cleared ViewModel;
        // stopping the ticker removes the handler's pending posts.
        disposables.clear();
        stopProgressTimer();
        if (taskId != null) {
            DevNetDetectManager.getInstance().cancelTask(taskId);
        }
    }

    private void startProgressTimer() {
        // Removing any queued tick before posting keeps a single ticker chain, so a restart cannot
        // double the rate.
        mainHandler.removeCallbacks(progressTicker);
        mainHandler.post(progressTicker);
    }

    private void stopProgressTimer() {
        mainHandler.removeCallbacks(progressTicker);
    }

    /**
     * Only status 1 moves on to the support check. Any other status, or a failed query, posts
     * false; this method never posts true.
     */
    public void checkDevStatus(String iotId) {
        DevNetDetectManager.getInstance().checkDevStatus(iotId, new DevNetDetectManager.DevStatusCallback() {
            @Override
            public void onSuccess(int devStatus) {
                // 1 means the device is online
                if (devStatus != 1) {
                    devStatusLiveData.postValue(false);
                } else {
                    checkDetectSupport(iotId);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                devStatusLiveData.postValue(false);
            }
        });
    }

    public void checkDetectSupport(String iotId) {
        DevNetDetectManager.getInstance().checkDevNetDetectSupport(iotId, new DevNetDetectManager.DevSupportCallback() {
            @Override
            public void onSuccess(boolean isSupport) {
                detectSupportLiveData.postValue(isSupport);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // A failed support query posts true, so the screen goes on as if detection were
                // supported.
                detectSupportLiveData.postValue(true);
            }
        });
    }

    /**
     * Writes on the IO scheduler and logs on the main thread. The subscription is held in
     * disposables, so onCleared abandons writes still pending. A null errCode marks a pending
     * record; a value marks a failed one.
     */
    private void saveGroupTaskAsync(String iotId, String taskId, List<Integer> taskTypes, Integer errCode) {
        disposables.add(
                Completable.fromCallable(() -> insertTaskRecord(iotId, taskId, taskTypes, errCode))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                DevNetDetectViewModel::logGroupTaskSaved,
                                DevNetDetectViewModel::logGroupInsertError
                        )
        );
    }

    /**
     * Returns Void null because Completable.fromCallable needs a Callable; the timestamp is
     * formatted with the given date pattern.
     */
    private Void insertTaskRecord(String iotId, String taskId, List<Integer> taskTypes, Integer errCode) {
        repository.insertTask(iotId, taskId, taskTypes, errCode, StringUtil.timeStamp2Date(System.currentTimeMillis(), "yyyy年MM月dd HH:mm:ss"));
        return null;
    }

    private static void logGroupTaskSaved() {
        com.aliyun.alink.linksdk.tools.ALog.w("DevNetDetectViewModel", "insertGroupTask");
    }

    private static void logGroupInsertError(Throwable error) {
        com.aliyun.alink.linksdk.tools.ALog.w("DevNetDetectViewModel", "insertGroupTask fail," + error);
    }

    /**
     * Cancels the id passed in, not the stored taskId, and leaves taskId unchanged.
     */
    public void cancelDetect(String taskId) {
        DevNetDetectManager.getInstance().cancelTask(taskId);
        stopProgressTimer();
    }

    /**
     * Device and types are stored before startTask so onFail can read them. The pending group
     * record is written right after the id returns. Progress starts only for a non-empty type
     * list, because initProgress divides by the count. The same callback object serves every call.
     */
    public String startDetect(String iotId, List<Integer> taskTypes) {
        if (taskCallback == null) {
            taskCallback = new DevNetDetectManager.DevNetDetectCallback() {
                @Override
                public void onRunning(int taskState, DevNetBaseResult curTaskInfo, DevNetDetectResultInfo detectResultInfo) {
                    ALog.w("DevNetDetectViewModel", "DevNetDetectCallback,onRunning: hashCode:" + DevNetDetectViewModel.this.hashCode() + "\ttaskState:" + taskState + "\tcurTaskInfo:" + curTaskInfo);
                    // taskId here is the outer field, compared with the id the report carries.
                    if (!Objects.equals(taskId, detectResultInfo.getTaskId())) return;
                    // Every matching report is persisted, including those with state 0, which do
                    // not reach the UI.
                    saveResultAsync(curTaskInfo, detectResultInfo);

                    // A nonzero state snaps progress to the target and raises the target one step.
                    // With 3 types (step 33): the first report shows 33 and sets the target to 66,
                    // the second shows 66 and sets 99, and the third shows 99 and leaves the
                    // target at min(132, 99) = 99.
                    if (taskState != 0) {
                        resultInfoLiveData.postValue(detectResultInfo);
                        syncProgressToTarget();
                        advanceProgress();
                    }
                }

                @Override
                public void onComplete(DevNetDetectResultInfo detectResultInfo) {
                    ALog.w("DevNetDetectViewModel", "DevNetDetectCallback,onComplete: detectResultInfo:" + detectResultInfo);
                    if (!Objects.equals(taskId, detectResultInfo.getTaskId())) return;
                    completeLiveData.postValue(true);
                    stopProgressTimer();
                }

                @Override
                public void onFail(String taskId, int errCode, String errMsg) {
                    ALog.w("DevNetDetectViewModel", "DevNetDetectCallback,onFail,taskId:" + taskId + "\terrCode:" + errCode + "\terrMsg:" + errMsg);
                    // The parameter shadows the field, so the stored id is read through
                    // DevNetDetectViewModel.this.
                    if (!Objects.equals(DevNetDetectViewModel.this.taskId, taskId)) return;
                    errorLiveData.postValue(new LvError(errCode, errMsg));
                    stopProgressTimer();
                    // Stores the error code, so a later queryTaskDetail for this task posts the
                    // error instead of rebuilding results.
                    saveGroupTaskAsync(detectIotId, taskId, detectTaskTypes, errCode);
                }
            };
        }
        detectIotId = iotId;
        detectTaskTypes = taskTypes;
        this.taskId = DevNetDetectManager.getInstance().startTask(iotId, taskTypes, taskCallback);
        insertPendingTask(iotId, this.taskId, taskTypes);
        if (taskTypes != null && taskTypes.size() > 0) {
            initProgress(taskTypes.size());
            startProgressTimer();
        }
        return this.taskId;
    }

    private void insertPendingTask(String iotId, String startTaskId, List<Integer> taskTypes) {
        saveGroupTaskAsync(iotId, startTaskId, taskTypes, null);
    }

    private void saveResultAsync(DevNetBaseResult curTaskInfo, DevNetDetectResultInfo info) {
        disposables.add(
                Completable.fromCallable(() -> insertResultRecord(info, curTaskInfo))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                DevNetDetectViewModel::logResultSaved,
                                DevNetDetectViewModel::logInsertError
                        )
        );
    }

    /**
     * Saves one sub-task row keyed by the group task id, with its detect type, sub-task id, state,
     * error message and time.
     */
    private Void insertResultRecord(DevNetDetectResultInfo info, DevNetBaseResult curTaskInfo) {
        String time = StringUtil.timeStamp2Date(System.currentTimeMillis(), "yyyy年MM月dd HH:mm:ss");
        repository.insertPortTask(info.getTaskId(), curTaskInfo.getNetworkDetectType(), curTaskInfo.getNetworkDetectTaskId(), curTaskInfo.getState(), curTaskInfo.getErrorMsg(), time);
        return null;
    }

    private static void logResultSaved() {
        com.aliyun.alink.linksdk.tools.ALog.w("DevNetDetectViewModel", "insertGroupTask");
    }

    private static void logInsertError(Throwable error) {
        com.aliyun.alink.linksdk.tools.ALog.w("DevNetDetectViewModel", "insertGroupTask fail," + error);
    }

    /**
     * Query errors go to ignoreError, so a failed load posts nothing.
     */
    public void queryTaskDetail(String iotId, String taskId) {
        disposables.add(repository.queryTask(iotId, taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTaskDetailLoaded, DevNetDetectViewModel::ignoreError));
    }

    private void onTaskDetailLoaded(DevNetTaskDetail taskDetail) {
        ALog.w("DevNetDetectViewModel", "queryGroupTasksDetail," + taskDetail.toString());
        // A stored error code stops here and posts a fixed message with that code.
        Integer state = taskDetail.groupTask.getErrorCode();
        if (state != null) {
            errorLiveData.postValue(new LvError(state, "error data from db"));
        } else {
            loadTaskDetail(taskDetail);
        }
    }

    private static void ignoreError(Throwable ignored) {
    }

    /**
     * Each stored detect type becomes a loading-state item. With a matching sub-task its id is
     * copied. A non-null state that is not a create failure and not 1073741856 is reset to 0 and
     * queued to be queried again; any other non-null state is kept. A type with no stored sub-task
     * gets state 65536.
     */
    private void loadTaskDetail(DevNetTaskDetail taskDetail) {
        DevNetDetectResultInfo detectResultInfo = new DevNetDetectResultInfo();
        DevNetGroupTask groupTask = taskDetail.groupTask;
        detectResultInfo.setTaskId(groupTask.getTaskId());
        detectResultInfo.setIotId(groupTask.getIotId());
        List<Integer> taskTypes = groupTask.getDetectTypes();
        detectResultInfo.setPendingDetectTypes(taskTypes);

        List<DevNetSubTask> subTasks = taskDetail.subTasks;
        List<Pair<String, Integer>> resultTaskList = new ArrayList<>();
        for (Integer taskType : taskTypes) {
            DevNetBaseResult item = detectResultInfo.createLoadingStateTask(taskType);
            DevNetSubTask subTask = findSubTask(subTasks, taskType.intValue());
            if (subTask != null) {
                String networkDetectTaskId = subTask.getNetworkDetectTaskId();
                item.setNetworkDetectTaskId(networkDetectTaskId);
                Integer state = subTask.getState();
                if (state != null) {
                    // sub tasks that were created successfully are queried again for their results
                    if (!DevNetTaskState.isStateFailCreate(state) && 1073741856 != state.intValue()) {
                        state = 0;
                        resultTaskList.add(Pair.create(subTask.getNetworkDetectTaskId(), subTask.getDetectType()));
                    }
                    item.setState(state);
                }
            } else {
                item.setState(65536);
            }
        }
        historyResultLiveData.postValue(detectResultInfo);
        // With nothing to query again, the history is complete at once and the ticker is not
        // started.
        if (resultTaskList.size() == 0) {
            completeLiveData.postValue(true);
            return;
        }
        // Unlike taskCallback, this callback does not compare task ids, so every report it
        // receives updates the screen.
        if (historyCallback == null) {
            historyCallback = new DevNetDetectManager.DevNetDetectCallback() {
                @Override
                public void onRunning(int taskState, DevNetBaseResult curTaskInfo, DevNetDetectResultInfo detectResultInfo) {
                    ALog.w("DevNetDetectViewModel", "devNetHistoryDetectCallback,onRunning: hashCode:" + DevNetDetectViewModel.this.hashCode() + "\ttaskState:" + taskState + "\tcurTaskInfo:" + curTaskInfo);
                    if (taskState != 0) {
                        resultInfoLiveData.postValue(detectResultInfo);
                        syncProgressToTarget();
                        advanceProgress();
                    }
                }

                @Override
                public void onComplete(DevNetDetectResultInfo detectResultInfo) {
                    ALog.w("DevNetDetectViewModel", "devNetHistoryDetectCallback,onComplete: detectResultInfo:" + detectResultInfo);
                    completeLiveData.postValue(true);
                    stopProgressTimer();
                }

                @Override
                public void onFail(String taskId, int errCode, String errMsg) {
                    ALog.w("DevNetDetectViewModel", "devNetHistoryDetectCallback,onFail,taskId:" + taskId + "\terrCode:" + errCode + "\terrMsg:" + errMsg);
                    // Failure here only posts the error; nothing is persisted.
                    errorLiveData.postValue(new LvError(errCode, errMsg));
                }
            };
        }
        DevNetDetectManager.getInstance().queryTaskResults(groupTask.getIotId(), groupTask.getTaskId(), resultTaskList, historyCallback);
        // Progress is sized by the number of queued sub-tasks, not by all stored types.
        initProgress(resultTaskList.size());
        startProgressTimer();
    }

    private void syncProgressToTarget() {
        // Jumps the displayed value to the target, so a finished sub-task shows its full step even
        // if the ticker lagged.
        progress = progressTarget;
        progressLiveData.postValue(progress);
    }

    private void advanceProgress() {
        // The cap keeps the target at most 99, the ticker's stop value.
        progressTarget = Math.min(progressTarget + progressStep, 99);
    }

    private void initProgress(int totalTasks) {
        // Requires totalTasks > 0. Integer division rounds down, e.g. 7 tasks give a step of 14.
        // The target starts one step ahead so the ticker climbs while the first sub-task runs.
        progressStep = 100 / totalTasks;
        progressTarget = progressStep;
        progress = 0;
    }

    /**
     * Returns the first sub-task whose detect type equals cmdId; a null list or no match returns
     * null.
     */
    private DevNetSubTask findSubTask(List<DevNetSubTask> subTasks, int cmdId) {
        if (subTasks == null) return null;
        for (DevNetSubTask subTask : subTasks) {
            if (subTask.getDetectType() == cmdId) {
                return subTask;
            }
        }
        return null;
    }
}
