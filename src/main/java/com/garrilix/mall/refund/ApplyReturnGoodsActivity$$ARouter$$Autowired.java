/*
 * Copies the launch Intent's extras "commodityOrderId", "isReturnGoods" and "money" into the
 * matching public fields of ApplyReturnGoodsActivity. Each read uses the field's current value as
 * its default, so an absent extra leaves that field unchanged.
 */
package com.garrilix.mall.refund;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ApplyReturnGoodsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ApplyReturnGoodsActivity substitute = (ApplyReturnGoodsActivity)target;
    substitute.commodityOrderId = substitute.getIntent().getIntExtra("commodityOrderId", substitute.commodityOrderId);
    substitute.returnGoods = substitute.getIntent().getBooleanExtra("isReturnGoods", substitute.returnGoods);
    substitute.money = substitute.getIntent().getDoubleExtra("money", substitute.money);
  }
}
