/*
 * Defines the MVP contract for the alarm push screen. The presenter loads all P2P hosts and reads
 * or writes each host's offline-alarm and alarm-push flags; each host is named by its list
 * position plus its host bean. The reads return Observables so the view can combine them. The view
 * has a success and a failure callback for each write, and one to show a confirm dialog. The model
 * interface declares no methods.
 */
package com.ixmedex.alarmpush.contract;

import com.ixmedex.common.bean.AMAPInfoBean;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

import io.reactivex.Observable;

import java.util.List;

public interface AMAlarmPushContract {

  interface AMAlarmPushPresenter extends ImpBasePresenter {
    void getAllP2PHosts();

    Observable<Object> p2PPortAlarmEnableIsShow(int position, AMAPInfoBean infoBean);

    Observable<Object> p2PFaceAlarmEnableIsShow(int position, AMAPInfoBean infoBean);

    Observable<Object> getP2PAlarmPushEnable(int position, AMAPInfoBean infoBean);

    Observable<Object> getP2POffLineAlarmEnable(int position, AMAPInfoBean infoBean);

    void setP2POffLineAlarmEnable(int position, AMAPInfoBean infoBean);

    void setP2PAlarmPushEnable(int position, AMAPInfoBean infoBean);


  }

  interface AMAlarmPushView extends ImpBaseView {
    void getAllP2PHostsResult(List<AMAPInfoBean> list);

    void setP2POffLineAlarmEnableSuccess(int position, AMAPInfoBean infoBean);

    void setP2POffLineAlarmEnableFailure(int position);

    void setP2PAlarmPushEnableSuccess(int position, AMAPInfoBean infoBean, boolean checked);

    void setP2PAlarmPushEnableFailure(int position);

    void showAlarmCloudDialog(int cheeked, int position, AMAPInfoBean infoBean);
  }

  interface AMAlarmPushModel {

  }
}
