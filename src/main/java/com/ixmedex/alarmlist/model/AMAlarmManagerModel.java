/*
 * Implements the alarm list contract's model on top of TDDataSDK. getAlarmListInfo forwards the
 * query and reports the SDK's response string or error code through the NetCallback.
 * getAliAlarmMessageList builds a list of Ali-connected hosts and reuses getAlarmListInfo for it.
 */
package com.ixmedex.alarmlist.model;

import com.ixmedex.alarmlist.contract.AMAlarmManagerContract;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.common.mvp.net.NetCallback;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches alarm pages from the data SDK and hands the raw response to the callback.
 */
public class AMAlarmManagerModel implements AMAlarmManagerContract.Model {

    @Override
    public void getAlarmListInfo(List<Host> hosts, int alarmType, List<Channel> channels, int pageIndex, int pageCount,
                                 String strBeginDate, String strEndDate, final NetCallback netCallback) {
        // The arguments after the dates are fixed values passed as given. Results come back
        // through the listener, not as a return value.
        TDDataSDK.getInstance().getAlarmList(hosts, alarmType, channels, pageIndex, pageCount, strBeginDate, strEndDate,
                null, null, 0, true, new TDDataSDKLisenter.listener() {
                    @Override
                    public void onSuccess(String response) {
                        netCallback.onSuccessed(response);
                    }

                    @Override
                    public void onFailed(int code) {
                        // The failure code is turned into text, so -1 reaches onFailed as "-1".
                        netCallback.onFailed(String.valueOf(code));
                    }
                });
    }

    @Override
    public void getAliAlarmMessageList(NetCallback netCallback) {
        // 阿里设备的告警: 取所有阿里主机的第一页
        List<Host> aliHosts = new ArrayList<>();
        List<Host> hosts = TDDataSDK.getInstance().getHosts();
        if (hosts != null) {
            for (Host host : hosts) {
                // Null entries and hosts of any other connection type are skipped. When no host
                // matches, the query still goes out with an empty host list.
                if (host != null && host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
                    aliHosts.add(host);
                }
            }
        }
        // Alarm type -1, an empty channel list, page 0 with 20 rows, and null dates.
        getAlarmListInfo(aliHosts, -1, new ArrayList<>(), 0, 20, null, null, netCallback);
    }
}
