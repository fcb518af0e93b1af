/*
 * Numbers the states of a video download task and its result as two enums, each pairing a constant
 * with a fixed int. TaskState follows a task through waiting, download, pause, thumbnail and
 * transcoding steps. TaskSuccessState gives the outcome code.
 */
package com.mobile.commonlibrary.common.common;

/**
 * States of the video download tasks (TaskState: where a task is; TaskSuccessState: how it
 * ended). Every failure has a value at or above TASK_FAILED.
 */
public class TaskInfoConstant {

    public enum TaskState {
        NoneDownVideo(0),
        DownWaiting(1),
        DownloadingVideo(2),
        DownVideoPause(3),
        DownVideoFailed(4),
        DownVideoSuccess(5),
        DownThumbSuccess(6),
        DownThumbFailed(7),
        Transcoding(8),
        TranscoderSuccess(9),
        TranscoderFailed(10),
        NoneTranscoder(11),
        SpaceNotEnough(12);

        private final int value;

        TaskState(int value) {
            this.value = value;
        }

        /**
         * Returns the number written beside the constant, not ordinal(). The two agree now only
         * because the numbers run from 0 upward in declaration order, and moving a constant would
         * change ordinal() but not this value.
         */
        public int getValue() {
            return value;
        }
    }

    public enum TaskSuccessState {
        TASK_NO_SUCCESS(0),
        TASK_SUCCESS(1),
        TASK_FAILED(2),
        TASK_FAILED_PARAM(3),
        TASK_FAILED_NO_SPACE(4),
        TASK_FAILED_SMALL_SIZE(5),
        TASK_FAILED_SAVE_TO_DB(6),
        TASK_FAILED_DEVICE_NOT_ONLINE(7),
        TASK_FAILED_VIDEO_ENCRYPT(8),
        TASK_FAILED_VIDEO_FULL_SESSION(9),
        TASK_FAILED_VIDEO_FULL_BANDWIDTH(10),
        TASK_NOT_ENOUGH(11);

        private final int value;

        TaskSuccessState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
