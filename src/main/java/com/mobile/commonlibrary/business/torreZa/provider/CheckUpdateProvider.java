/*
 * ARouter service for device update checks. It is started with a Context, collects hosts to check
 * and advances to the next check. It also takes per-device new-version flags and returns cloud
 * update info by device id.
 */
package com.mobile.commonlibrary.business.torreZa.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mobile.commonlibrary.common.bean.CloudUpdateInfo;

public interface CheckUpdateProvider extends IProvider {

    /** 进行下一个版本升级检测 */
    public void checkNextUpdateInfo();

    /** 获取云升级信息 */
    public CloudUpdateInfo getCloudUpdateInfoByDeviceId(String deviceId);

    /**
     * 设置设备是否有新版本
     * @param deviceId 设备ID
     * @param flag 通道标识
     */
    public void setChnHaveNewVersion(String deviceId, int flag);

    public void addCheckUpdateHost(String host);

    public void startUp(Context context);
}
