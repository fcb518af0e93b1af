/*
 * Common contract for stoppable tasks: cancel them and ask whether they are running.
 */
package com.aliyun.aiot.lv.netdetect.task2;

public interface CancellableTask<T,CALLBACK> {
    void cancel();
    boolean isRunning();
}
