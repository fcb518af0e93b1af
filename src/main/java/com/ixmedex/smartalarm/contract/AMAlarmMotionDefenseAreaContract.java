package com.ixmedex.smartalarm.contract;

import com.mobile.basesdk.bean.CGIMotionDetectionBean;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

/**
 * Contract for the motion detection area screen: reads and writes the motion grid of a channel.
 */
public class AMAlarmMotionDefenseAreaContract {

    public interface AMAlarmMotionDefenseAreaView extends ImpBaseView {
        void onGetMotionDetectionResult(CGIMotionDetectionBean result);
    }

    public interface AMAlarmMotionDefenseAreaPresenter extends ImpBasePresenter {
        void getMotionDetection(String strProductId, int channelNum);

        void setMotionDetection(String strProductId, int channelNum, CGIMotionDetectionBean motionDetection);
    }
}
