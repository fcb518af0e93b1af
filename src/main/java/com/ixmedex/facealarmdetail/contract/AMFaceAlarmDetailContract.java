/*
 * Declares the presenter, model and view roles for the face alarm detail screen, which the
 * implementing classes share through this single contract. The presenter is handed the alarm, the
 * group id, the record file name and the iotId, and answers user actions such as playback, video
 * play, re-download and the enable toggle. The view only receives display commands, mostly an
 * image address or a mode plus a visibility flag. The model role declares no methods, so any data
 * access belongs to whoever implements the presenter.
 */
package com.ixmedex.facealarmdetail.contract;

import androidx.annotation.NonNull;

import com.mobile.commonlibrary.business.ixmeDex.bean.Alarm;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.tddatasdk.bean.Host;

public interface AMFaceAlarmDetailContract {
    interface AMFaceAlarmDetailPresenter extends ImpBasePresenter {
        /**
         * Takes the same four inputs as loadAlarmInfo, but in a different order: the record file
         * name comes before the iotId here and after it there.
         */
        void onNewIntent(int groupId, Alarm alarm, String recordfileName,String iotId);

        void loadAlarmInfo(int groupId, Alarm alarm,String iotId,String recordfileName);

        void onClickPlayBack();

        void onClicVideoPlay();

        void getVodFileNameByiotId(Alarm alarm);

        /**
         * Takes the alarm id and channel index separately rather than an Alarm object, so a caller
         * that holds only these identifiers can still request the details.
         */
        void getAlarmInfo(@NonNull String iotId, int alarmChannelIndex, @NonNull String alarmId);

        void onMarkRead(@NonNull String alarmId);

        void onClickReDownLoad(int panoramaType);

        void deleteBigImage();

        void setFaceAlarmEnabled(boolean enabled);

        /**
         * The only presenter method that returns a value; it resolves a device record from its
         * iotId.
         */
        Host getHostInfoById(String iotId);

        void  changeFaceAlarmEnable(boolean enable);

    }

    interface AMFaceAlarmDetailModel {

    }

    interface AMFaceAlarmDetailView extends ImpBaseView {

        void showAlarmInfo(@NonNull final Alarm alarm);

        /**
         * 设置人脸告警启用、不启用的图标
         * @param isEnable 是否启用
         */
        void setAlarmEnableStateImg(boolean isEnable);

        /**
         * 设置人脸告警启用、不启用图标的显示不现实状态
         * @param isVisible 是否显示
         */
        void setAlarmEnableImgVisibility(boolean isVisible);

        /**
         * 显示人脸图
         * @param imgUrl 人脸图
         * @param isVisible 是否显示
         */
        void showCompareAlarmPicLeft(String imgUrl, boolean isVisible);

        /**
         * 显示大图
         * @param imgUrl 抓图图片的地址
         * @param isVisible 是否显示
         */
        void showCompareAlarmPicRight(String imgUrl, boolean isVisible);

        void showOtherAlarmPic(String imgUrl, boolean isVisible);

        void showBigPic(String imgUrl, boolean isVisible);

        void goToPlayBack();

        void goToVideoPlay();

        void showCatchProgressAlarmProgress(boolean isVisible);

        void showControlProgressAlarmProgress(boolean isVisible);

        /**
         * Unlike the other progress methods it also takes a showType, so one call picks which
         * panorama progress state is meant as well as whether it is shown.
         */
        void showPanoramaAlarmProgress(int showType, boolean isVisible);

        void showotherAlarmProgress(boolean isVisible);

        void showToast(@NonNull String toastString);

        /**
         * 弹出人脸告警启用、不启用对话框
         * @param isShow 是否显示
         * @param title 对话框的标题
         */
        void showAlarmEnableDialog(boolean isShow, String title);

        /**
         *
         * @param index 人脸图、抓图图片的位置，0表示人脸图，1 表示抓图图片的位置
         * @param isFull true表示横屏显示 false表示竖屏显示
         */
        void setFullImageView(int index,boolean isFull);
    }
}
