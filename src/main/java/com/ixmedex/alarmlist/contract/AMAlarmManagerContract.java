/*
 * Declares the model-view-presenter contract for an alarm list screen, as three nested interfaces.
 * Presenter takes user actions: full and paged reloads filtered by hosts, channels, alarm type and
 * a begin/end date string, plus mark-read, delete and open-detail. Model delivers alarm pages and
 * a separate message list asynchronously through NetCallback. View renders results, switches the
 * selection mode used for deletion, and reports its own list and visibility back to callers.
 */
package com.ixmedex.alarmlist.contract;

import com.ixmedex.widget.bean.AlarmType;
import com.mobile.commonlibrary.business.ixmeDex.bean.Alarm;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.commonlibrary.common.mvp.net.NetCallback;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:告警功能
 */

public interface AMAlarmManagerContract {

    /**
     * refreshListData and onMoveUpRefresh take the same filter set; the first reloads with the
     * bAllClean, batchRecord and isFirst flags, the second loads further data from pageIndex and
     * takes the type as an AlarmType rather than an int. getAllHost is asynchronous through an
     * Observable, while both getAlarmTypes overloads return their lists directly.
     */
    interface Presenter extends ImpBasePresenter {

        //更新推送
        void updateOneAlarm();

        /**
         * 获取告警列表
         *
         * @param hosts        告警主机列表
         * @param channels     告警主机通道
         * @param alarmType    告警类型
         * @param strBeginDate 查询开始时间
         * @param strEndDate   查询结束时间
         */
        void refreshListData(final List<Host> hosts,
                             final List<Channel> channels,
                             final int alarmType,
                             final String strBeginDate,
                             final String strEndDate,
                             final boolean bAllClean, int batchRecord, boolean isFirst);

        //获取所有主机
        Observable<List<Host>> getAllHost();

        //获取主机的告警类型
        List<AlarmType> getAlarmTypes(Host host);

        /**
         * 获取筛选器
         */
        List<AlarmType> getAlarmTypes();

        void showDelSelectDevice();

        /**
         * 上拉刷新
         */
        void onMoveUpRefresh(final List<Host> hosts, final List<Channel> channels, AlarmType currAlarmType, final String beginDate,
                             final String endDate, int pageIndex);

        /**
         * 点标记已读
         */
        void onClickMarkRead();
        /**
         * 点删除
         */
        void onClickDelete(String[] ids);
        /**
         * 进入告警详情
         */
        void onClickAlarmDetall(int result);

        //删除所选告警
        void deleteAlarm();

    }

    /**
     * Both methods return void, so every result, success or failure, arrives only through the
     * NetCallback passed in; pageIndex and pageCount bound one page of the filtered alarm query.
     */
    interface Model {
        /**
         * 获取报警信息
         */
        void getAlarmListInfo(List<Host> hosts,
                              final int alarmType,
                              List<Channel> channels,
                              final int pageIndex,
                              final int pageCount,
                              final String strBeginDate,
                              final String strEndDate,
                              NetCallback netCallback);

        /**
         * 获取阿里告警
         */
        void getAliAlarmMessageList(NetCallback netCallback);
    }

    /**
     * Besides rendering, the view exposes its current alarms through getDataList and its
     * visibility through isShow, so code holding only this interface can read screen state before
     * acting.
     */
    interface View extends ImpBaseView {
        void refreshAlarmList();

        void setNoDataView(boolean isCurrentHostNoDevice);

        void showProgressDialog();

        void hideProgressDialog();

        void refreshOneAlarm(int result);

        void sendBroadCast(int type, ArrayList<Alarm> dataList);

        List<Alarm> getDataList();

        void showToast(String message);

        /**
         * Carries a fetched batch with isRefresh, isToday, isSuccess and currentIndex, so the view
         * can tell a reload from an appended page and handle a failed request.
         */
        void updateAlarmList(boolean isRefresh, List<Alarm> listAOne, boolean isToday, boolean isSuccess, int currentIndex);

        void refreshListData(boolean isEndPage, boolean isFullPage);

        void autoRefresh();

        /**
         * 可见性
         */
        boolean isShow();

        void showDeleteDialog(List<String> alarmm);

        void showDelSelectDevice();

        void hideDelSelectDevice();

        void goToDetailActivity(Alarm alarmm);
    }
}
