/*
 * Reads the host list from the data SDK synchronously on each getHosts call and passes it straight
 * to the view; after onDetach the call does nothing.
 */
package com.bravobex.album.search.presenter;

import com.bravobex.album.search.contract.MMAdvancedSearchContract;
import com.mobile.tddatasdk.sdk.TDDataSDK;

/**
 * Hands the device list to the advanced search screen.
 */
public class MMAdvancedSearchPresenter implements MMAdvancedSearchContract.MMAdvancedSearchPresenter {
    private MMAdvancedSearchContract.MMAdvancedSearchView mView;

    public MMAdvancedSearchPresenter(MMAdvancedSearchContract.MMAdvancedSearchView view) {
        this.mView = view;
    }

    @Override
    public void getHosts() {
        if (mView != null) {
            // The SDK's list is passed as returned, with no copy or null check.
            mView.getHostInfo(TDDataSDK.getInstance().getHosts());
        }
    }

    @Override
    public void onDetach() {
        mView = null;
    }
}
