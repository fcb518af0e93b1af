/*
 * ARouter injector that copies the route's extras into PaymentActivity's public fields when inject
 * is called. Each String field keeps its current value when the intent has no extras bundle or
 * lacks the key.
 */
package com.renvoro.payment.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PaymentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PaymentActivity substitute = (PaymentActivity)target;
    substitute.orderId = substitute.getIntent().getExtras() == null ? substitute.orderId : substitute.getIntent().getExtras().getString("orderId", substitute.orderId);
    substitute.deviceType = substitute.getIntent().getExtras() == null ? substitute.deviceType : substitute.getIntent().getExtras().getString("deviceType", substitute.deviceType);
    substitute.price = substitute.getIntent().getExtras() == null ? substitute.price : substitute.getIntent().getExtras().getString("price", substitute.price);
    // fromType is read with getIntExtra, so a missing key falls back to the field's current value,
    // 0 unless set earlier.
    substitute.fromType = substitute.getIntent().getIntExtra("fromType", substitute.fromType);
  }
}
