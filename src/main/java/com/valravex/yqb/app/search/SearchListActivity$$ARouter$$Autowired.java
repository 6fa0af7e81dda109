/*
 * Injects the search keyword into SearchListActivity: inject casts the target, looks up the
 * ARouter SerializationService and copies the "name" intent extra into the public searchKey field.
 */
package com.valravex.yqb.app.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService =
        ARouter.getInstance().navigation(SerializationService.class);
    SearchListActivity substitute = (SearchListActivity) target;
    // Reads the same "name" key that the Autowired annotation on searchKey declares; the field is
    // null when the extra is absent.
    substitute.searchKey = substitute.getIntent().getStringExtra("name");
  }
}
