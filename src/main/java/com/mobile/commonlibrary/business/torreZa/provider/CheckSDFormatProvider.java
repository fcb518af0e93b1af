/*
 * ARouter service with one call that takes a Host to check its SD format.
 */
package com.mobile.commonlibrary.business.torreZa.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mobile.tddatasdk.bean.Host;

public interface CheckSDFormatProvider extends IProvider {
    public void setSDFormatCheck(Host host);
}
