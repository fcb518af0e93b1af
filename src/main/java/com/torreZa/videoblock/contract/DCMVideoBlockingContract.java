package com.torreZa.videoblock.contract;

import com.mobile.basesdk.bean.VideoBlockingParam;
import com.mobile.tddatasdk.bean.Host;

import java.util.ArrayList;

/**
 * Contract of the video blocking screen: the on/off switch and the weekly blocking periods.
 */
public interface DCMVideoBlockingContract {

    interface View {
        void showMyProgressDialog();

        void hiddenProgressDialog();

        void showToast(String msg);

        void setVideoBlockState(boolean isEnable);

        void onGetVideoBlockTimeInfoSuccess(ArrayList<VideoBlockingParam> videoBlockingParams);

        void finishActivity();

        /**
         * @param timeSpan total seconds covered by the enabled periods of the week
         */
        void showTimeState(int timeSpan);
    }

    interface Presenter {
        void initHost(Host host);

        void getVideoBlockState();

        void getVideoBlockTimeInfo(int channelNum, ArrayList<VideoBlockingParam> videoBlockingParams);

        void onClickVideoBlock(boolean enable);

        void onClickSave(int channelNum, ArrayList<VideoBlockingParam> videoBlockingParams);

        void alertTimeState(ArrayList<VideoBlockingParam> videoBlockingParams);

        void onDetach();
    }
}
