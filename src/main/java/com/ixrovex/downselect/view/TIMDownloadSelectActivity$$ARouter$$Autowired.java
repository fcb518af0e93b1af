package com.ixrovex.downselect.view;

import com.alibaba.android.arouter.facade.template.ISyringe;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;

/**
 * Fills the routing fields of TIMDownloadSelectActivity (ARouter.inject): the host and channel the
 * playback screen passes with withSerializable. A missing extra keeps the field's current value.
 */
public class TIMDownloadSelectActivity$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    TIMDownloadSelectActivity substitute = (TIMDownloadSelectActivity)target;
    if (substitute.getIntent().getSerializableExtra("mHost") != null) {
      substitute.mHost = (Host) substitute.getIntent().getSerializableExtra("mHost");
    }
    if (substitute.getIntent().getSerializableExtra("mChannel") != null) {
      substitute.mChannel = (Channel) substitute.getIntent().getSerializableExtra("mChannel");
    }
  }
}
