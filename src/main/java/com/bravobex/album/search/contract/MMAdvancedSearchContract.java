package com.bravobex.album.search.contract;

import com.mobile.tddatasdk.bean.Host;

import java.util.List;

/**
 * Contract of the advanced search screen (date range and devices).
 */
public interface MMAdvancedSearchContract {
    interface MMAdvancedSearchView {
        void getHostInfo(List<Host> hosts);
    }

    interface MMAdvancedSearchPresenter {
        void getHosts();

        void onDetach();
    }
}
