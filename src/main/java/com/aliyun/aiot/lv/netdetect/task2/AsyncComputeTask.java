/*
 * Runs a synchronous compute(input) on an Android AsyncTask and hands the value to a
 * ResultCallback. Each execute call builds a fresh InnerTask and stores it, so cancel and
 * isRunning see only the latest one. isSerial chooses between the serial executor and the thread
 * pool.
 */
package com.aliyun.aiot.lv.netdetect.task2;

import android.os.AsyncTask;

public abstract class AsyncComputeTask<T,R> implements CancellableTask<T, AsyncComputeTask.ResultCallback> {
    protected String tag = this.getClass().getSimpleName();

    private InnerTask task;

    // true runs the task on AsyncTask's serial executor instead of the thread pool
    public boolean isSerial(){
        return false;
    }

    public void execute(T input,ResultCallback callback){
        task = new InnerTask(input,callback);
        if(isSerial()){
            task.execute();
        }else{
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void cancel(){
        // A serial task is never cancelled here. A pool task that is still pending or running gets
        // cancel(true), which may interrupt its worker thread.
        if(!isSerial() && task!=null && !task.getStatus().equals(AsyncTask.Status.FINISHED)){
            task.cancel(true);
        }
    }

    @Override
    public boolean isRunning() {
        return task!=null && !task.getStatus().equals(AsyncTask.Status.FINISHED);
    }

    private class InnerTask extends AsyncTask<String, String, String> {
        private T input;
        private ResultCallback callback;
        public InnerTask(T input, ResultCallback callback){
            this.input = input;
            this.callback = callback;
        }

        @Override
        protected String doInBackground(String... strings) {
            if (isCancelled()) {
                // If cancel came after the worker started, callback.onCancelled fires here and again from
                // onCancelled on the main thread.
                callback.onCancelled();
                return "";
            }
            // onResult is called on the worker thread, not the main thread, and the AsyncTask's
            // own result stays null.
            callback.onResult(compute(input));
            return null;
        }
        @Override
        protected void onCancelled() {
            super.onCancelled();
            callback.onCancelled();
        }
    }

    /**
     * Called on the background thread with the input that was given to execute.
     */
    public abstract R compute(T o);

    public interface ResultCallback<R>{
        void onResult(R r);
        void onCancelled();
    }
}
