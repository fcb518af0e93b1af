package com.torreZa.videoblock.contract;

import com.mobile.basesdk.bean.VideoBlockingParam;

import java.util.ArrayList;

/**
 * Contract of the weekly blocking-time overview (bar chart and the four periods of a day).
 */
public interface DCMVideoTimeContract {

    interface DCMVideoTimeView {
        void showMyProgressDialog();

        void hiddenProgressDialog();

        void setVideBlockSuccess();

        void showToast(String hint);
    }

    interface DCMVideoTimePresenter {
        void getEasyDevice(String hostId);

        void onClickSetVideoBlock(int channelNum, ArrayList<VideoBlockingParam> videoBlockingParams);

        String timeChange(int time);

        void onDetach();
    }
}
