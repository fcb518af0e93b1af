package com.belrotor.manager.model;

import com.belrotor.manager.contract.DMManagerDeviceContract;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import java.util.List;

/**
 * Reads the device list from the data SDK in the order of the chosen sort type.
 */
public class DMManagerDeviceModel implements DMManagerDeviceContract.DMManagerDeviceModel {

    @Override
    public List<Host> getAllHost(int type) {
        return TDDataSDK.getInstance().getAllHostsBySortType(type);
    }
}
