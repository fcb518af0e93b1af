package com.torreZa.filllight.contract;

import com.torreZa.filllight.bean.FillLightBean;
import com.torreZa.filllight.bean.FilllightCapabilities;
import com.mobile.basesdk.bean.CGIIrLightBean;
import com.mobile.basesdk.bean.CGIWhiteLightBean;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

import java.util.List;

/**
 * <p>文件描述：补光灯契约类<p>
 */
public interface DCMFillLightExpertConfigContract {
    /**
     * View side of the fill light expert settings. isShow methods show or hide a section (true
     * shows it). set methods push the device's current values, and update methods refresh a
     * section from data.
     */
    interface FillLightExpertSettingView extends ImpBaseView {

        /**
         * 显示错误信息
         *
         * @param value
         */
        void showToast(String value);

        /**
         * 是否显示IOS视频延时 title
         *
         * @param isShow
         */
        void isShowSwitchingDelayTiele(boolean isShow);

        /**
         * 是否显示黑转彩视频延时
         *
         * @param isShow
         */
        void isShowSwitchingDelayToColor(boolean isShow);

        /**
         * 是否显示彩转黑视频延时
         *
         * @param isShow
         */
        void isShowSwitchingDelayToBw(boolean isShow);

        /**
         * 更新彩色转黑视频延时
         *
         * @param num
         */
        void setColorToGrayDelay(int num);

        /**
         * 更新黑转彩视频延时
         *
         * @param num
         */
        void setGrayToColorDelay(int num);

        /**
         * 显示补光灯专家阈值 title
         *
         * @param isShow
         */
        void isShowThresholdTiele(boolean isShow);

        /**
         * 显示阈值工作模式模式
         *
         * @param isShow
         */
        void isShowThresholdDay(boolean isShow);

        /**
         * 更新白天阈值值
         *
         * @param num
         */
        void setDayTimeNum(int num);

        /**
         * 显示阈值智能模式
         *
         * @param isShow
         */
        void isShowThresholdNight(boolean isShow);

        /**
         * 更新夜晚阈值值
         *
         * @param num
         */
        void setNightTimeNum(int num);

        /**
         * 显示补光灯亮度title
         *
         * @param isShow
         */
        void isShowFilllightLightvalueTitle(boolean isShow);

        /**
         * Shows or hides the switch for the expert functions; true shows it.
         */
        void isShowSwitchExpertFunctionView(boolean isShow);

        /**
         * 是否显示白光亮度调节
         *
         * @param isShow
         */
        void isShowWhiteBrightness(boolean isShow);

        /**
         * 白光亮度初始值
         *
         * @param num
         */
        void setWhiteLightNum(int num);

        /**
         * 是否显示近光红光亮度调节
         *
         * @param isShow
         */
        void isShowNearRedBrightness(boolean isShow);

        /**
         * 近光红光亮度初始值
         *
         * @param num
         */
        void setRedLightNum(int num);

        /**
         * 是否显示远光白色
         *
         * @param isShow
         */
        void isShowFarWhiteBrightness(boolean isShow);

        /**
         * 远光白光亮度初始值
         *
         * @param num
         */
        void setFarWhiteLightNum(int num);

        /**
         * 是否显示远光红光亮度调节
         *
         * @param isShow
         */
        void isShowFarRedBrightness(boolean isShow);

        /**
         * 远光红光亮度初始值
         *
         * @param num
         */
        void setFarRedLightNum(int num);

        /**
         * 是否显示红外控制模式
         *
         * @param isShow
         */
        void isShowRedControl(boolean isShow);

        /**
         * 是否显示白光补光控制模式
         *
         * @param isShow
         */
        void isShowWhiteControl(boolean isShow);

        /**
         * 更新模块列表
         *
         * @param fillLights
         */
        void updateModeData(List<FillLightBean> fillLights);

        /**
         * 更新可选项
         *
         * @param filllightSupportMode
         */
        void setFilllightSupportMode(CGIIrLightBean.Mode filllightSupportMode);

        /**
         * 设置模式类型
         *
         * @param mode
         */
        void setRedLightControlMode(CGIIrLightBean.InfraredLampMode mode);

        /**
         * 设置模式类型
         *
         * @param mode
         */
        void setWhiteLightControlMode(CGIWhiteLightBean.Contrltype mode);

        /**
         * 更新能力集
         *
         * @param capabilities
         */
        void setFilllightAbility(FilllightCapabilities capabilities);

        /**
         * 红灯定时时间
         *
         * @param onTime
         * @param offTime
         */
        void setRedlightTiming(String onTime, String offTime);

        /**
         * 是否显示白光时间
         *
         * @param isShow
         */
        void isShowWhitelightTiming(boolean isShow);

        /**
         * 设置白灯时间
         *
         * @param onTime
         * @param offTime
         */
        void setWhitelightTiming(String onTime, String offTime);

        /**
         * 是否显示红光时间
         *
         * @param isShow
         */
        void isShowRedlightTiming(boolean isShow);

        /**
         * Refreshes the white light section. It takes no data, so what it shows rests on values
         * already pushed through the white light setters.
         */
        void updateWhitelightData();

        /**
         * Refreshes the red light section. Like updateWhitelightData, it takes no data and rests
         * on values already pushed through the red light setters.
         */
        void updateRedlightData();

    }

    /**
     * Presenter side of the fill light expert settings. Each setter takes one user change, and
     * saveFilllight is the separate save step. The switchExpertModelType methods change the mode
     * whose header is shown.
     */
    interface FillLightExpertSettingPresenter extends ImpBasePresenter {

        /**
         * Takes the device id and device type. The four flags say whether the device supports the
         * IR lamp, the white lamp, infrared cut and timing. They are in that order, so swapping
         * two arguments compiles but changes which feature is meant.
         */
        void initData(String strId, int devType, boolean isSupportIRLamp, boolean isSupportWhiteLamp, boolean isSupportInfraredCut, boolean isSupportTiming);

        /**
         * 设置哪个模式，哪个value
         *
         * @param mode
         * @param value
         */
        void setDayOrNigthLight(int mode, int value);

        /**
         * 设置白光亮度
         *
         * @param value
         */
        void setWhiteLightProgress(int value);

        /**
         * 设置近光红灯亮度
         *
         * @param value
         */
        void setRedLightProgress(int value);

        /**
         * 设置远光白光亮度
         *
         * @param value
         */
        void setWhiteLightFarProgress(int value);

        /**
         * 设置远光红灯亮度
         *
         * @param value
         */
        void setRedLightFarProgress(int value);

        /**
         * 设置红外补光控制模式
         *
         * @param redLightConrltype
         */
        void setRedlightControl(String redLightConrltype);

        /**
         * 设置白光补光控制模式
         *
         * @param whiteLightConrltype
         */
        void setWhitelightControl(String whiteLightConrltype);


        /**
         * 设置红外开始时间
         *
         * @param onTime
         */
        void setRedlightTimingOpen(String onTime);

        /**
         * 设置设置红外关闭时间
         *
         * @param endTime
         */
        void setRedlightTimingClose(String endTime);


        /**
         * 设置白灯开始时间
         *
         * @param onTime
         */
        void setWhitelightTimingOpen(String onTime);

        /**
         * 设置设置白灯关闭时间
         *
         * @param endTime
         */
        void setWhitelightTimingClose(String endTime);

        /**
         * 保存
         */
        void saveFilllight();

        /**
         * 切换全彩表头
         */
        void switchExpertModelTypeColour();

        /**
         * 切换黑白表头
         */
        void switchExpertModelTypeBw();

        /**
         * 切换智能模式表头
         */
        void switchExpertModelTypeSync();

        /**
         * 切换定时模式表头
         */
        void switchExpertModelTypeTiming();

        /**
         * 设置补光灯工作模式
         *
         * @param value
         */
        void setFilllightModeControl(String value);

        /**
         * 设置切换时间NVR更新数据
         *
         * @param time
         * @param libraCurStatus
         */
        void setVideoDelayTime(int time, int libraCurStatus);

        /**
         * 更新模块数据
         *
         * @param libraCurStatusBean
         */
        void updateModeData(FillLightBean libraCurStatusBean);
    }
}
