package com.ixrovex.downloadinfo.view;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Fills the @Autowired routing fields of TIMDownloadListActivity (ARouter.inject): whether it was
 * opened from an alarm (and the alarm's bundle to go back with) and whether the cloud list shows
 * first. A missing extra keeps the field's current value.
 */
public class TIMDownloadListActivity$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    TIMDownloadListActivity substitute = (TIMDownloadListActivity)target;
    substitute.isFromAlarm = substitute.getIntent().getBooleanExtra("isFromAlarm", substitute.isFromAlarm);
    substitute.isShowCloud = substitute.getIntent().getBooleanExtra("isShowCloud", substitute.isShowCloud);
    if (substitute.getIntent().getBundleExtra("alarmBundle") != null) {
      substitute.alarmBundle = substitute.getIntent().getBundleExtra("alarmBundle");
    }
  }
}
