package com.mobile.commonlibrary.common.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mobile.tddatasdk.bean.Host;

/**
 * 手动校时通过路由事件管理
 */
public interface ManualTimeProvider extends IProvider {
    /**
     * 检查并显示手动校时
     * @param activity 上下文信息
     * @param host 当前操作host
     */
    public void checkAndShowManualTime(Context activity, Host host);

    /**
     * 设置NTP不再提醒状态
     * @param activity 上下文信息
     * @param deviceId 设备id
     * @param noReminder 不再提醒状态
     */
    public void setNTPNoReminder(Context activity, String deviceId, boolean noReminder);

}
