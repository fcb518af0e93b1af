package com.ixmedex.facealarm.contract;

import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

import org.json.JSONArray;

/**
 * Contract for the face alarm push screen: five face alarm subtypes held as bits of one value.
 */
public interface AMAPFaceAlarmContract {

    interface AMAPFaceAlarmView extends ImpBaseView {
        void getFaceAlarmStateSuccess(JSONArray alarmStateArr);

        void getFaceAlarmStateFailure(int error);

        void setFaceAlarmStateSuccess(int alarmSubtype, boolean open);

        void setFaceAlarmStateFailure(int error);
    }

    interface AMAPFaceAlarmPresenter extends ImpBasePresenter {
        // 获取人脸报警推送状态
        void getFaceAlarmState(String strId);

        // 设置人脸报警推送状态, alarmStateInt 为五种子类型合在一起的值
        void setFaceAlarmState(int alarmSubtype, boolean open, int alarmStateInt);
    }
}
