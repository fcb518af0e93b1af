/*
 * Implements the manual-time provider by passing setNTPNoReminder and checkAndShowManualTime,
 * arguments unchanged, to the ManualTimeManager singleton. init does nothing, so no setup call is
 * needed before the other two.
 */
package com.garsavia.realply.service;

import android.content.Context;

import com.mobile.commonlibrary.common.provider.ManualTimeProvider;
import com.mobile.tddatasdk.bean.Host;
import com.garsavia.realply.manager.ManualTimeManager;

public class ManualTimeServiceImpl implements ManualTimeProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public void setNTPNoReminder(Context context, String sn, boolean noReminder) {
        ManualTimeManager.getInstance().setNTPNoReminder(context, sn, noReminder);
    }

    @Override
    public void checkAndShowManualTime(Context context, Host entityBeanlocal) {
        ManualTimeManager.getInstance().checkAndShowManualTime(context, entityBeanlocal);
    }
}
