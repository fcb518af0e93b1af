/*
 * Fills a VSMTransferActivity's fields from the Intent that started it when ARouter injects it.
 * The three ids are copied as plain string extras. The group list and the active record arrive as
 * JSON strings and are turned back into objects through ARouter's SerializationService, which is
 * looked up again on each inject call. If no such service is registered, those two fields are left
 * untouched.
 */
package com.renvoro.transfer.view;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvoro.manager.bean.VSMActive;
import com.renvoro.manager.bean.VSMCloudStorageGroup;

import java.util.List;

public class VSMTransferActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VSMTransferActivity substitute = (VSMTransferActivity)target;
    substitute.deviceId = substitute.getIntent().getStringExtra("deviceId");
    substitute.deviceType = substitute.getIntent().getStringExtra("deviceType");
    substitute.hostId = substitute.getIntent().getStringExtra("hostId");
    // The objects come as the JSON that withObject made of them.
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass keeps the full generic type List<VSMCloudStorageGroup>,
      // so the parser can build elements of that class even though erasure would otherwise lose
      // the element type.
      substitute.vsmCloudStorageGroups = serializationService.parseObject(substitute.getIntent().getStringExtra("vsmCloudStorageGroups"), new TypeWrapper<List<VSMCloudStorageGroup>>(){}.getType());
      substitute.mVSMActive = serializationService.parseObject(substitute.getIntent().getStringExtra("vsmActive"), new TypeWrapper<VSMActive>(){}.getType());
    }
  }
}
