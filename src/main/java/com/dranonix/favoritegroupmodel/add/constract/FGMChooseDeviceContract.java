/*
 * Pairs a presenter that loads the device list with a view that receives it as chooser rows, each
 * host row carrying its own channel rows.
 */
package com.dranonix.favoritegroupmodel.add.constract;

import com.dranonix.favoritegroupmodel.add.bean.FGMChooseDeviceBean;
import com.mobile.commonlibrary.common.mvp.base.ImpBasePresenter;
import com.mobile.commonlibrary.common.mvp.base.ImpBaseView;

import java.util.List;

/**
 * MVP contract of the channel chooser of a favourite group.
 */
public class FGMChooseDeviceContract {

    public interface View extends ImpBaseView {
        void onGetDeviceListResult(List<FGMChooseDeviceBean> list);
    }

    public interface Presenter extends ImpBasePresenter {
        void getDeviceList();
    }
}
