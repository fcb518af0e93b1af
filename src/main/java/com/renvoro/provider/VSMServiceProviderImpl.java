/*
 * Forwards cloud-order activation lookups to a cloud storage model and adds a single token entry
 * read from the pay parameters. init must run first, because it stores the context and creates the
 * model.
 */
package com.renvoro.provider;

import android.content.Context;

import com.mobile.commonlibrary.business.renvoRo.provider.IVSMProvider;
import com.mobile.commonlibrary.common.mvp.net.otherInterface.StringCallback;
import com.mobile.commonlibrary.common.utils.PayParamUtils;
import com.renvoro.manager.model.VSMCloudStorageModel;

import java.util.Collections;

public class VSMServiceProviderImpl implements IVSMProvider {
    private Context mContext;
    private VSMCloudStorageModel mVsmCloudStorageModel;
    @Override
    public void init(Context context) {
        this.mContext = context;
        this.mVsmCloudStorageModel = new VSMCloudStorageModel();
    }

    @Override
    public void getCloudOrderActiveSimple(String orderNo, String hostId, StringCallback callback, Object tag) {
        // Before init the model is null, so the call does nothing and the callback is never
        // invoked.
        if(this.mVsmCloudStorageModel!=null){
            this.mVsmCloudStorageModel.getActive(
                    orderNo, Collections.singletonMap("token", PayParamUtils.getPayToken(this.mContext)),hostId, callback,tag
                    );
        }
    }
}
