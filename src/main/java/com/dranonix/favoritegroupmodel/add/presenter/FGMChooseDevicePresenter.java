/*
 * Builds the two-level host and channel list for the device picker from TDDataSDK and hands it to
 * the view in the same call. Each host becomes a bean marked as a host wrapping the Host. Its
 * channels become child beans that wrap each Channel and point back to that host bean, all
 * starting unselected and collapsed. Null hosts, hosts without channels and hosts of the AP
 * sub-connection type are left out.
 */
package com.dranonix.favoritegroupmodel.add.presenter;

import com.mobile.basesdk.config.Enum.ConnType;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.favoritegroupmodel.add.bean.FGMChooseDeviceBean;
import com.dranonix.favoritegroupmodel.add.constract.FGMChooseDeviceContract;

import java.util.ArrayList;
import java.util.List;

public class FGMChooseDevicePresenter implements FGMChooseDeviceContract.Presenter {

    FGMChooseDeviceContract.View mView;

    public FGMChooseDevicePresenter(FGMChooseDeviceContract.View view) {
        this.mView = view;
    }

    @Override
    public boolean isViewAttach() {
        return false;
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void getDeviceList() {
        List<Channel> channels = null;
        List<Host> hostList = TDDataSDK.getInstance().getHosts();
        List<FGMChooseDeviceBean> hostAndChannelList = new ArrayList<>();
        if (!hostList.isEmpty()) {
            for (Host host : hostList) {
                if (null == host)
                    continue;
                channels = TDDataSDK.getInstance().getAllChannels(host.getStrId());
                if (null == channels || channels.isEmpty()) {
                    continue;
                }
                // Hosts of the AP sub-connection type are dropped even when they have channels.
                if (host.getiSubConnType() == ConnType.AP.getValue()) {//AP设备过滤掉
                    continue;
                }
                // The fetched channels are also stored on the Host itself, so the Host reached
                // through the bean's obj carries them.
                host.setChannels(channels);
                FGMChooseDeviceBean fgmChooseDeviceBean = new FGMChooseDeviceBean();
                fgmChooseDeviceBean.setName(host.getStrCaption());
                fgmChooseDeviceBean.setSelected(false);
                fgmChooseDeviceBean.setObj(host);
                fgmChooseDeviceBean.setOpen(false);
                fgmChooseDeviceBean.setIsHost(true);

                List<FGMChooseDeviceBean> fgmChooseDeviceBeans = new ArrayList<>();
                //遍历该host的所有通道
                for (Channel channel : channels) {
                    FGMChooseDeviceBean fgmChooseDeviceBean1 = new FGMChooseDeviceBean();
                    fgmChooseDeviceBean1.setName(channel.getStrCaption());
                    fgmChooseDeviceBean1.setSelected(false);
                    fgmChooseDeviceBean1.setObj(channel);
                    fgmChooseDeviceBean1.setOpen(false);
                    fgmChooseDeviceBean1.setIsHost(false);
                    // Each channel bean keeps a reference to its parent host bean, so selection
                    // code can walk from a channel up to its host.
                    fgmChooseDeviceBean1.setHost(fgmChooseDeviceBean);
                    fgmChooseDeviceBeans.add(fgmChooseDeviceBean1);
                }
                fgmChooseDeviceBean.setChannels(fgmChooseDeviceBeans);
                hostAndChannelList.add(fgmChooseDeviceBean);
            }
        }
        // The view is given a list even when no host qualifies, in which case it is empty.
        if(mView != null){
            mView.onGetDeviceListResult(hostAndChannelList);
        }
    }

}
