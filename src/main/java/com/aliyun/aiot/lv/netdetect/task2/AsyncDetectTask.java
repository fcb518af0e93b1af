/*
 * Works like AsyncComputeTask, but the subclass's runTask reports through a ValueCallback instead
 * of returning a value, and cancelling also fires an onStopped hook. Each execute call stores a
 * new TaskRunner, and cancel, isRunning and the hook act on that latest runner. Results reach the
 * TaskCallback on whatever thread runTask invokes its callback from.
 */
package com.aliyun.aiot.lv.netdetect.task2;

import android.os.AsyncTask;

import com.aliyun.aiot.lv.netdetect.utils.LogUtil;

public abstract class AsyncDetectTask<T,R> implements CancellableTask<T,AsyncDetectTask.TaskCallback> {
    protected String tag = this.getClass().getSimpleName();

    private TaskRunner task;

    // true runs the task on AsyncTask's serial executor instead of the thread pool
    public boolean isSerial(){
        return false;
    }

    public void execute(T input,TaskCallback callback){
        task = new TaskRunner(input, callback);
        if(isSerial()){
            task.execute();
        }else{
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Hook for subclasses, called on the caller's thread right after cancel(true) is issued,
     * whether or not the worker has begun.
     */
    public void onStopped(){
    }

    @Override
    public void cancel(){
        // Unlike AsyncComputeTask, serial tasks are cancelled too. A finished or never-started
        // task is left alone, and onStopped is skipped for it.
        if(isRunning()){
            LogUtil.d(tag,"stopTask");
            task.cancel(true);
            onStopped();
        }
    }

    @Override
    public boolean isRunning() {
        return task!=null && !task.getStatus().equals(AsyncTask.Status.FINISHED);
    }

    private class TaskRunner extends AsyncTask<String, String, String> {
        private T input;
        private TaskCallback callback;
        public TaskRunner(T input, TaskCallback callback){
            this.input = input;
            this.callback = callback;
        }
        @Override
        protected void onCancelled() {
            LogUtil.d(tag,"onCancelled");
            callback.onCancelled();
            super.onCancelled();
        }

        @Override
        protected String doInBackground(String... strings) {
            // A cancel that lands after the worker starts is caught here. AsyncTask then also
            // calls onCancelled on the main thread, so callback.onCancelled can arrive twice.
            if(isCancelled()){
                LogUtil.d(tag,"doInBackground  isCancelled");
                callback.onCancelled();
                return "";
            }
            // The worker returns as soon as runTask returns. If runTask delivers later from
            // another thread, the AsyncTask is already FINISHED and isRunning reports false.
            runTask(input, new ValueCallback<R>() {
                @Override
                public void onResult(R result) {
                    callback.onResult(result);
                }
            });
            return null;
        }

    }

    public abstract void runTask(T o,ValueCallback<R> callback);

    public interface TaskCallback<R>{
        void onResult(R r);
        void onCancelled();
    }

    public interface ValueCallback<R>{
        void onResult(R r);
    }
}
