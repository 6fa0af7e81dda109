/*
 * Router injector for OrderLogisticsActivity: inject copies the "orderId" intent extra into the
 * activity's public field and also looks up the router's SerializationService.
 */
package com.garrilix.mall.logistics;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderLogisticsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderLogisticsActivity substitute = (OrderLogisticsActivity)target;
    // getStringExtra gives null when the extra is absent, so orderId may be null.
    substitute.orderId = substitute.getIntent().getStringExtra("orderId");
  }
}
