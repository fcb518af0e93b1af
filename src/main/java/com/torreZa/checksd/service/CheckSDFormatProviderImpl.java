package com.torreZa.checksd.service;

import android.content.Context;

import com.torreZa.checksd.DCMCheckSDFormatManager;
import com.mobile.commonlibrary.business.torreZa.provider.CheckSDFormatProvider;
import com.mobile.tddatasdk.bean.Host;

/**
 * Service behind /torreza/checksd/provider/CheckSDFormatProviderImpl: hands a device to the SD
 * card format check.
 */
public class CheckSDFormatProviderImpl implements CheckSDFormatProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void setSDFormatCheck(Host host) {
        DCMCheckSDFormatManager.getInstance().setSDFormatCheck(host);
    }
}
