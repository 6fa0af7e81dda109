/*
 * Copies the "searchKey" and "commodityClassifyId" intent extras into the matching public fields
 * of the SearchResultsActivity passed to inject.
 */
package com.garrilix.mall.search.result;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class SearchResultsActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(SerializationService.class);
        SearchResultsActivity substitute = (SearchResultsActivity)target;
        substitute.searchKey = substitute.getIntent().getStringExtra("searchKey");
        // The field's current value is used as the default, so a missing extra leaves the category
        // id unchanged.
        substitute.commodityClassifyId = substitute.getIntent().getIntExtra("commodityClassifyId", substitute.commodityClassifyId);
    }
}
