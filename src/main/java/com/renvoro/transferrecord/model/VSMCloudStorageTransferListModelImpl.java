/*
 * Fetches transfer history by posting the given parameters to the cloud-disk history endpoint
 * through the shared HTTP tool inherited from BaseModelContract. The reply goes to the caller's
 * callback.
 */
package com.renvoro.transferrecord.model;

import com.mobile.commonlibrary.common.mvp.base.BaseBean;
import com.mobile.commonlibrary.common.mvp.base.BaseModelContract;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.MyHttpCallback;
import com.renvoro.transferrecord.bean.CloudTransferInfo;
import com.renvoro.transferrecord.contract.VSMCloudStorageTransferContract;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class VSMCloudStorageTransferListModelImpl extends BaseModelContract implements VSMCloudStorageTransferContract.IVSMCloudStorageTransferModel {

    @Override
    public void getCloudTransferList(Map<String, String> param, MyHttpCallback<BaseBean<Map<String, List<CloudTransferInfo>>>> callback) {
        String commodityListInterface = "https://app.cloud.example//pangu/app/order/clouddisk/history";
        // The two empty maps add no entries besides param, and the result arrives only through
        // callback.
        tool.doPost(commodityListInterface, Collections.<String, String>emptyMap(), Collections.<String, String>emptyMap(), param, callback, this);
    }
}
