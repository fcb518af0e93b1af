/*
 * Defines the contract for an alarm detail screen in model-view-presenter form. A view interface
 * renders the alarm, its picture, progress, toasts, enable-state icons and confirmation dialogs. A
 * presenter interface loads alarm data and handles user actions such as video play, playback,
 * picture download and saving, marking as read and changing alarm enable state. The presenter is
 * expected to respond to these actions by calling back into the view.
 */
package com.ixmedex.alarmdetail.contract;

import com.mobile.commonlibrary.business.ixmeDex.bean.Alarm;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.tddatasdk.bean.Host;

public interface AMAlarmDetailContract {
    /**
     * Every method returns void, so the view only receives state through these calls and never
     * hands results back to the presenter.
     */
    interface AMAlarmDetailView extends ImpBaseView {

        //初始化报警详情视图
        void initData(Alarm alarmParcelable);

        //加载图片
        void showAlarmPic(String picUrl);

        //显示加载动画
        void showProgress(boolean show);

        //更新当前数据
        void updateAlarmInfo(Alarm alarmInfo);

        //提示 Toast 信息
        void showToast(String message);

        //是否显示报警图片
        void showAlarmpicture(boolean show);

        //跳转播放页面
        void goToVideoPlay();

        //跳转回放页面
        void goToPlayBack();

        //清除下载失败的视图
        void clearDownPicView();

        //设置报警状态 imgview 是否可见
        void setAlarmEnableImgVisibility(boolean visibility);

        //设置报警控制状态
        void setAlarmEnableStateImg(boolean state);

        //设置当前报警状态是否可编辑
        void setAlarmStateEditable(boolean enable);

        //设置下载失败提示信息
        void setDownPicErrorTxt(String stateMsg);

        //显示端口警惕控制提示菜单
        void showPortAlarmEnableDialog(boolean portAlarmEnable, String enableMsg);

        //显示普通警惕控制提示菜单
        void showNomalAlarmEnableDialog(boolean enable, String enableMsg);

    }

    /**
     * Methods take either raw identifiers such as iotId and alarmId or the Alarm bean, and
     * getHostInfoById is the only one that returns a value.
     */
    interface AMAlarmDetailPresenter extends ImpBasePresenter {

        //获取AlarmInfo
        void loadAlarmInfo(int modify, Alarm alarm, String imgURL, String path);

        /**
         * 获取报警详情
         *
         * @param iotId
         * @param alarmId
         */
        void getAlarmInfo(String iotId, String alarmId);

        // 全屏按钮的点击
        void onClicVideoPlay();

        //获取当前报警图片
        void getVodFileNameByiotId(Alarm alarmInfo);

        //下载报警截图
        void onClickDownAlarmPicture();

        //跳转回放
        void onClickPlayBack();

        //报警记录标记已读
        void onMarkRead(String alarmId);

        //保存图片到相册
        void onClickSavePicToAlbum();

        // 点击创建新的智能分析
        void getInentifyAlarmAbility();

        //警惕状态控制
        void changeAlarmEnable();

        //修改普通警惕状态
        void changeNormalAlarmEnabled(boolean enabled);

        /**
         * Takes the same modify flag, Alarm and path as loadAlarmInfo, with an action string in
         * place of the image URL.
         */
        void onNewIntent(int modifyFlag, Alarm alarm, String action, String path);

        //获取当前报警按钮是可用点击
        void getAlarmStateIsClickable(int alarmType);

        // 获取主机信息
        Host getHostInfoById(String iotId);

        //端口警惕状态控制
        void setP2pPortAlarmEnable(boolean enable);
    }

    /**
     * Declares no methods, so the contract puts no requirements on a model.
     */
    interface AMAlarmDetailModel {

    }

}
