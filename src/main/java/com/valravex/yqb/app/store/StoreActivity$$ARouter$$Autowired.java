/*
 * Fills StoreActivity.liveUserId from the launching intent's "liveUserId" string extra when
 * ARouter injects the activity, and logs an error when that extra is absent.
 */
package com.valravex.yqb.app.store;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class StoreActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    StoreActivity substitute = (StoreActivity)target;
    substitute.liveUserId = substitute.getIntent().getStringExtra("liveUserId");

  // A missing extra does not stop the activity; the null field is only logged.
  if (null == substitute.liveUserId) {
    Log.e("ARouter::", "The field 'mUserId' is null, in class '" + StoreActivity.class.getName() + "!");
  }
    
  }
}
