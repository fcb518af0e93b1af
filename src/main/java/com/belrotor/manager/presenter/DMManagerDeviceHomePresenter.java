package com.belrotor.manager.presenter;

import com.mobile.tddatasdk.sdk.TDDataSDK;

/**
 * Presenter of the device home page (device and favourite tabs).
 */
public class DMManagerDeviceHomePresenter {

    /**
     * Re-reads the hosts in the new sort order, so the SDK's host cache follows the chosen type.
     */
    public void devSortByType(int sortType) {
        TDDataSDK.getInstance().getAllHostsBySortType(sortType);
    }
}
