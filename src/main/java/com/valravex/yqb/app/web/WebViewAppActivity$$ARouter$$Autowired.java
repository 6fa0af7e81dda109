/*
 * Fills WebViewAppActivity's url from the launching intent's "webUrl" extra when inject is called
 * with that activity, and logs an error when the extra is absent.
 */
package com.valravex.yqb.app.web;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebViewAppActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast requires target to be a WebViewAppActivity; any other object throws
    // ClassCastException.
    WebViewAppActivity substitute = (WebViewAppActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("webUrl");
    if (null == substitute.url) {
      Log.e("ARouter::", "The field 'mWebUrl' is null, in class '" + WebViewAppActivity.class.getName() + "!");
    }
  }
}
