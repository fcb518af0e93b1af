/*
 * Drives one full network check for the UI and exposes its progress as LiveData. getTaskInfo
 * clears the shared AllDetectResultInfo, starts a task through NetDetectTaskManager with a weakly
 * held callback, and posts the running state. Partial and final callbacks merge each TaskResult
 * into that same object through updateResult and post it again. startQueryNetInfo separately fills
 * a NetInfo LiveData, and cancelTask stops the manager's task.
 */
package com.aliyun.aiot.lv.netdetect.ui;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.aliyun.aiot.lv.netdetect.NetDetectTaskManager;
import com.aliyun.aiot.lv.netdetect.beans.LvError;
import com.aliyun.aiot.lv.netdetect.beans.NetInfo;
import com.aliyun.aiot.lv.netdetect.beans.TaskResult;
import com.aliyun.aiot.lv.netdetect.beans.TaskResultInfo;
import com.aliyun.aiot.lv.netdetect.ui.result.AllDetectResultInfo;
import com.aliyun.aiot.lv.netdetect.utils.e.NetStateEvent;

import java.lang.ref.WeakReference;

public class AllDetectViewModel extends AndroidViewModel {
    private MutableLiveData<AllDetectResultInfo> allDetectInfoLiveData;
    private MutableLiveData<NetInfo> netInfoLiveData;
    /**
     * One instance is reused across runs and posted to allDetectInfoLiveData each time, so
     * observers receive the same object, changed in place.
     */
    private AllDetectResultInfo resultInfo;
    private Application application;
    /**
     * Held here because the manager only gets a WeakReference to it. Without this strong reference
     * the callback could be garbage-collected and its results lost.
     */
    private NetDetectTaskManager.TaskCallBack taskCallback;

    public AllDetectViewModel(Application application) {
        super(application);
        allDetectInfoLiveData = new MutableLiveData<>();
        this.application = application;
    }

    public void cancelTask(){
        NetDetectTaskManager.getInstance().stopTask();
    }

    public MutableLiveData<AllDetectResultInfo> getAllDetectInfoLiveData() {
        return allDetectInfoLiveData;
    }

    public MutableLiveData<NetInfo> getNetInfo(){
        if(netInfoLiveData==null){
            netInfoLiveData = new MutableLiveData<>();
        }
        return netInfoLiveData;
    }

    public MutableLiveData<AllDetectResultInfo> getTaskInfo(){

        // On reuse, clear nulls every field, including the previous task id, before the new task
        // starts.
        if(resultInfo==null){
            resultInfo = new AllDetectResultInfo();
        }else{
            resultInfo.clear();
        }

        if(taskCallback==null){
            taskCallback = new NetDetectTaskManager.TaskCallBack() {
                @Override
                public void onComplete(TaskResultInfo result) {
                    Log.d("TestMain",String.format("onComplete,preTaskId:%s\n%s",resultInfo.getTaskId(),result));
                    // Drops results from an earlier task whose id no longer matches the one stored
                    // after startTask.
                    if(!resultInfo.getTaskId().equals(result.getTaskId())){
                        return;
                    }
                    resultInfo.setTaskRunning(false);
                    updateResult(result);
                    // postValue works from any thread, unlike setValue.
                    allDetectInfoLiveData.postValue(resultInfo);
                }

                @Override
                public void onPartialComplete(TaskResultInfo result) {
                    Log.d("TestMain",String.format("onPartialComplete,preTaskId:%s\n%s",resultInfo.getTaskId(),result));
                    if(!resultInfo.getTaskId().equals(result.getTaskId())){
                        return;
                    }
                    updateResult(result);
                    allDetectInfoLiveData.postValue(resultInfo);
                }
            };
        }
        String taskId = NetDetectTaskManager.getInstance().startTask(application,new WeakReference<>(taskCallback));
        Log.d("TestMain",String.format("taskId:%s\t%s",taskId,resultInfo.getTaskId()));
        resultInfo.setTaskId(taskId);
        resultInfo.setTaskRunning(true);
        allDetectInfoLiveData.postValue(resultInfo);
        return allDetectInfoLiveData;
    }

    /**
     * Does not stop a running task; call cancelTask for that.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public void startQueryNetInfo(){
        try {
            // Uses setValue, so this must be called on the main thread. Any exception from the
            // lookup yields a NetInfo of type TYPE_OTHER with a null third argument.
            getNetInfo().setValue(NetDetectTaskManager.getInstance().getConnectNetInfo(application));
        } catch (Exception e) {
            e.printStackTrace();
            getNetInfo().setValue(new NetInfo(NetStateEvent.TYPE_OTHER.getCode(),NetStateEvent.TYPE_OTHER.getType(),null));
        }
    }

    /**
     * Returns null when there is no error. Error code -1 with a message ending in the no-address
     * text gives the fixed text "连接失败" (connection failed). Any other error is formatted with its
     * code and message, e.g. code 5 with message "timeout" gives "错误码：5," then a tab, then
     * "信息：timeout".
     */
    private String buildErrorMessage(LvError lvError){
        if (lvError==null){
            return null;
        }
        StringBuilder errorMessage = new StringBuilder();
        String message = lvError.getMsg();
        int errorCode = lvError.getErrorCode();
        if(errorCode==-1 && !TextUtils.isEmpty(message) && message.endsWith("No address associated with hostname")){
            errorMessage.append("连接失败");
        }else{
            errorMessage.append("错误码：").append(errorCode).append(",\t信息：").append(message);
        }
        return errorMessage.toString();
    }

    /**
     * Treats null as false, so an unknown flag never unboxes into a NullPointerException.
     */
    private boolean isTrue(Boolean flag){
        if(flag==null || !flag){
            return false;
        }
        return true;
    }

    /**
     * The two failure flags and the omp/tmp error strings are overwritten on every call, so a
     * later result carrying nulls clears them. The dev-info and net-info error strings are set
     * only when their flag is true. Ping, telnet, mtu and cost values are set only when non-null,
     * so partial results keep earlier values.
     */
    private void updateResult(TaskResultInfo result) {
        resultInfo.setTaskId(result.getTaskId());
        TaskResult taskResult = result.getTaskResult();
        Boolean getNetInfoFailed = taskResult.getGetNetInfoFailed();
        resultInfo.setNetInfoFailed(getNetInfoFailed);
        if(isTrue(getNetInfoFailed)){
            resultInfo.setNetInfoError(buildErrorMessage(taskResult.getErrorGetNetInfo()));
        }
        Boolean getDevInfoFailed = taskResult.getGetDevInfoFailed();
        resultInfo.setDevInfoFailed(getDevInfoFailed);
        if(isTrue(getDevInfoFailed)){
            resultInfo.setDevInfoError(buildErrorMessage(taskResult.getErrorGetDevInfo()));
        }
        if(taskResult.getPingLivingSuc()!=null)
            resultInfo.setPingLivingSuc(taskResult.getPingLivingSuc());
        if(taskResult.getPingCloudVodSuc()!=null)
            resultInfo.setPingCloudVodSuc(taskResult.getPingCloudVodSuc());
        if(taskResult.getPingVodSuc()!=null)
            resultInfo.setPingVodSuc(taskResult.getPingVodSuc());
        if(taskResult.getTelnetLivingSuc()!=null)
            resultInfo.setTelnetLivingSuc(taskResult.getTelnetLivingSuc());
        if(taskResult.getTelnetCloudVodSuc()!=null)
            resultInfo.setTelnetCloudVodSuc(taskResult.getTelnetCloudVodSuc());
        if(taskResult.getTelnetVodSuc()!=null)
            resultInfo.setTelnetVodSuc(taskResult.getTelnetVodSuc());
        if(taskResult.getMtu()!=null)
            resultInfo.setMtu(taskResult.getMtu());
        if(taskResult.getOmpCostTime()!=null)
            resultInfo.setOmpCostTime(taskResult.getOmpCostTime());

        resultInfo.setOmpError(buildErrorMessage(taskResult.getErrorOmp()));
        if(taskResult.getTmpCostTime()!=null)
            resultInfo.setTmpCostTime(taskResult.getTmpCostTime());
        resultInfo.setTmpError(buildErrorMessage(taskResult.getErrorTmp()));

        // Reachability is judged only when this result carries all six ping/telnet flags. All true
        // gives 1, all false gives -1, and any mix (say five true, one false) gives 0. Otherwise
        // netAccessible keeps its previous value.
        if(taskResult.getPingLivingSuc()!=null && taskResult.getPingCloudVodSuc()!=null &&
                taskResult.getPingVodSuc()!=null && taskResult.getTelnetLivingSuc()!=null &&
                taskResult.getTelnetCloudVodSuc()!=null && taskResult.getTelnetVodSuc()!=null){

            if(taskResult.getPingLivingSuc() && taskResult.getPingCloudVodSuc() &&
                    taskResult.getPingVodSuc() && taskResult.getTelnetLivingSuc() &&
                    taskResult.getTelnetCloudVodSuc() && taskResult.getTelnetVodSuc()){
                resultInfo.setNetAccessible(1);
            }else if(!taskResult.getPingLivingSuc() && !taskResult.getPingCloudVodSuc() &&
                    !taskResult.getPingVodSuc() && !taskResult.getTelnetLivingSuc() &&
                    !taskResult.getTelnetCloudVodSuc() && !taskResult.getTelnetVodSuc()){
                resultInfo.setNetAccessible(-1);
            }else{
                resultInfo.setNetAccessible(0);
            }

        }
    }
}
