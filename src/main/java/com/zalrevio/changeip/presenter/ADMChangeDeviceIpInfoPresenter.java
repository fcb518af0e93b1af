/*
 * Validates the network settings entered for one or more devices found on the LAN and sends each
 * device a change-IP request through the NetAdminController singleton. onClickChangeIp checks the
 * four addresses, then checks that IP, gateway and DNS share a prefix. It then gives the devices
 * consecutive addresses starting at the entered IP and reports the success and failure counts
 * before sending the view back to LAN search. onDetach closes the controller and drops the view,
 * so later clicks return at once.
 */
package com.zalrevio.changeip.presenter;

import android.app.Activity;
import android.content.Context;

import com.zalrevio.R;
import com.zalrevio.changeip.contract.ADMChangeDeviceIPInfoContract;
import com.zalrevio.common.bean.DeviceNetConfig;
import com.mobile.commonlibrary.common.utils.CheckInput;
import com.mobile.wiget.callback.NetAdminController;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.ArrayList;

public class ADMChangeDeviceIpInfoPresenter implements ADMChangeDeviceIPInfoContract.Presenter {

    private Context mContext;
    private ADMChangeDeviceIPInfoContract.View mView;
    private ADMChangeDeviceIPInfoContract.Model model;

    public ADMChangeDeviceIpInfoPresenter(Activity mContext, ADMChangeDeviceIPInfoContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void onDetach() {
        // Closes the controller session that onClickChangeIp starts, before the references are
        // released.
        NetAdminController.GetInstance().NetAdminCloseup();
        if (null != mView) {
            this.mView = null;
        }
        if (null != mContext) {
            this.mContext = null;
        }
        if (null != model) {
            this.model = null;
        }
    }

    @Override
    public boolean isViewAttach() {
        if (null != mView) {
            return true;
        }

        return false;
    }

    @Override
    public void onClickChangeIp(ArrayList<DeviceNetConfig> deviceNetConfigList, String ip, String mask, String gateway, String dns) {
        if (null == mView) {
            return;
        }

        if (!CheckInput.CheckIP(ip) || !CheckInput.CheckIP(mask)
                || !CheckInput.CheckIP(gateway) || !CheckInput.CheckIP(dns)) {
            mView.showToast(BCLStringUtils.getString(R.string.adm_device_valuecheck));
            return;
        }

        // The arguments are passed as ip, gateway and dns, so the subnet mask is not part of this
        // comparison.
        if (!isSameNetwork(ip, gateway, dns)) {
            mView.showToast(BCLStringUtils.getString(R.string.adm_device_isnot_same_network));
            return;
        }

        // A null or empty device list ends here without any message, after the address checks have
        // passed.
        if (deviceNetConfigList == null || deviceNetConfigList.size() == 0) {
            return;
        }

        NetAdminController.GetInstance().NetAdminCloseup();
        NetAdminController.GetInstance().NetAdminStartup();
        deviceNetConfigList.get(0).setStrNewIP(ip);

        int succNum = 0;
        int errNum = 0;
        for (int i = 0; i < deviceNetConfigList.size(); i++) {
            DeviceNetConfig deviceNetConfig = deviceNetConfigList.get(i);
            // A null entry ends the whole method, so no result message is shown and the view does
            // not navigate.
            if (deviceNetConfig == null) {
                return;
            }

            // 以起始IP的最后一段依次递增分配新IP
            String lastIpNumber = ip.substring(ip.lastIndexOf(".") + 1);
            int newLastIpNumber = Integer.parseInt(lastIpNumber) + i;
            if (newLastIpNumber > 255) {
                errNum++;
                continue;
            }
            deviceNetConfig.setStrNewIP(ip.substring(0, ip.lastIndexOf(".") + 1) + newLastIpNumber);
            deviceNetConfig.setStrMask(mask);
            deviceNetConfig.setStrGateway(gateway);
            deviceNetConfig.setStrDNS(dns);

            int ret = NetAdminController.GetInstance().NetAdminChangeIp(deviceNetConfig.getStrMac(), deviceNetConfig.getStrNewIP(),
                    deviceNetConfig.getStrMask(), deviceNetConfig.getStrGateway(), deviceNetConfig.getStrDNS());
            // Only a return value of 1 from NetAdminChangeIp counts as success; any other value
            // counts as a failure.
            if (ret == 1) {
                succNum++;
            } else {
                errNum++;
            }
        }

        if (mView != null) {
            mView.showToast(BCLStringUtils.getString(R.string.adm_change_ip_success) + succNum
                    + BCLStringUtils.getString(R.string.adm_change_ip_failed) + errNum);

            mView.gotoLanAutoSearchView();
        }
    }

    //判断传入的三个IP地址（IP、网关、DNS）前三段是否一致
    private boolean isSameNetwork(String ip, String mask, String gateway) {
        boolean result = false;

        do {
            int ipLastIndex;
            int maskLastIndex;
            int gatewayLastIndex;

            if (mask.isEmpty() || gateway.isEmpty() || ip.isEmpty()) {
                return false;
            }

            ipLastIndex = ip.lastIndexOf(".");
            maskLastIndex = gateway.lastIndexOf(".");
            gatewayLastIndex = mask.lastIndexOf(".");
            if (ipLastIndex < 0 || gatewayLastIndex < 0 || maskLastIndex < 0) {
                return false;
            }

            String strIpHeader = ip.substring(0, ipLastIndex);
            String strIp2 = gateway.substring(0, maskLastIndex);
            String strIp3 = mask.substring(0, gatewayLastIndex);

            if (strIpHeader.equals(strIp2) && strIpHeader.equals(strIp3)) {
                return true;
            }
        } while (false);

        return result;
    }

}
