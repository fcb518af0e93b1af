/*
 * Builds the rows for the drag-to-sort screen and stores the order the user settles on.
 * getAllListData maps either hosts or favorite groups into DeviceManagerBean rows carrying an id
 * and a caption. saveDeviceDataToLocal later walks those rows in their current order and hands the
 * id sequence to DeviceManagerUtils. The int type passed to both calls must match, so the ids are
 * saved to the same list they came from.
 */
package com.belrotor.selfsort.presenter;

import android.content.Context;

import com.belrotor.selfsort.bean.DeviceManagerBean;
import com.belrotor.selfsort.contract.DMDeviceManagerViewContract;
import com.mobile.commonlibrary.common.utils.DeviceManagerUtils;
import com.mobile.opensdk.bean.GroupInfo;
import com.mobile.tddatasdk.bean.Host;

import java.util.ArrayList;
import java.util.List;

public class DMDeviceManagerViewPresenter implements DMDeviceManagerViewContract.Presenter{

    private Context context;
    private DMDeviceManagerViewContract.View view;

    public DMDeviceManagerViewPresenter(Context context, DMDeviceManagerViewContract.View view){
        this.context = context;
        this.view = view;
    }

    @Override
    public void onDetach() {
        // Dropping the view and context makes isViewAttach report false afterwards.
        this.view = null;
        this.context = null;
    }

    @Override
    public boolean isViewAttach() {
        return view != null;
    }

    @Override
    public ArrayList<DeviceManagerBean> getAllListData(int type, ArrayList<Host> devicesList, ArrayList<GroupInfo> favoritesList) {
        // Null inputs become empty lists, so the loops below run zero times and an empty, non-null
        // result comes back.
        if (devicesList == null) {
            devicesList = new ArrayList<>();
        }
        if (favoritesList == null) {
            favoritesList = new ArrayList<>();
        }

        ArrayList<DeviceManagerBean> list = new ArrayList<>();

        // type 0: devices tab, type 1: favorites tab
        if (type == 0) {
            for (int i = 0; i < devicesList.size(); i++) {
                // Null entries are skipped, so the result can be shorter than the input; for
                // example, three hosts with one null give two rows.
                if (devicesList.get(i) == null) {
                    continue;
                }
                DeviceManagerBean deviceManagerBean = new DeviceManagerBean();
                Host info = devicesList.get(i);
                deviceManagerBean.setId(info.getStrId());
                deviceManagerBean.setDeviceName(info.getStrCaption());
                list.add(deviceManagerBean);
            }
        } else if (type == 1) {
            for (int i = 0; i < favoritesList.size(); i++) {
                if (favoritesList.get(i) == null) {
                    continue;
                }
                DeviceManagerBean deviceManagerBean = new DeviceManagerBean();
                GroupInfo info = favoritesList.get(i);
                deviceManagerBean.setId(info.getGroup_id());
                deviceManagerBean.setDeviceName(info.getGroup_name());
                list.add(deviceManagerBean);
            }
        }

        return list;
    }

    @Override
    public void saveDeviceDataToLocal(int type, List<DeviceManagerBean> dataList) {
        // The order of idList follows dataList, and that is what makes the saved sequence the sort
        // order; null rows are dropped.
        ArrayList<String> idList = new ArrayList<>();
        for (DeviceManagerBean temp : dataList) {
            if (temp == null) {
                continue;
            }
            idList.add(temp.getId());
        }

        // A type other than 0 or 1 saves nothing.
        if (type == 0) {
            DeviceManagerUtils.getInstance().saveDeviceSortToLocal(idList);
        } else if (type == 1) {
            DeviceManagerUtils.getInstance().saveFavoriteSortToLocal(idList);
        }
    }
}
