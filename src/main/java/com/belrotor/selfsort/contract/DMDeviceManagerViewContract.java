/*
 * Declares the contract between the sort screen and its presenter: the view and model add nothing
 * to the base types, while the presenter turns device or favorite-group lists into sortable rows
 * and saves the chosen order.
 */
package com.belrotor.selfsort.contract;

import com.belrotor.selfsort.bean.DeviceManagerBean;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;
import com.mobile.opensdk.bean.GroupInfo;
import com.mobile.tddatasdk.bean.Host;

import java.util.ArrayList;
import java.util.List;

public class DMDeviceManagerViewContract {

    public interface  View extends ImpBaseView {
    }

    public interface Model {
    }

    public interface  Presenter extends ImpBasePresenter {
        ArrayList<DeviceManagerBean> getAllListData(int type, ArrayList<Host> devicesList, ArrayList<GroupInfo> favoritesList);
        void saveDeviceDataToLocal(int type, List<DeviceManagerBean> dataList);
    }
}
