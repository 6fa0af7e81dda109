/*
 * Hosts SearchResultsListFragment as a full-screen page that is reachable by route path, and asks
 * the base activity to hide its own title bar because the fragment draws its own. The searchKey
 * and commodityClassifyId fields are marked for injection from the launching intent.
 */
package com.garrilix.mall.search.result;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.valravex.yqb.common.activity.BaseFragmentActivity;
import com.valravex.yqb.common.titlebar.TitleBar;

@Route(path = "/mall/search/results")
public class SearchResultsActivity extends BaseFragmentActivity {
    @Autowired
    public String searchKey;
    @Autowired
    public int commodityClassifyId;

    @Override
    protected Class getFragmentClass() {
        return SearchResultsListFragment.class;
    }

    @Override
    protected boolean isHideTitle() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            bundle.getString("searchKey");
            // Defaults to 0 when the extra is missing; with no extras at all, the field keeps its
            // value.
            commodityClassifyId = bundle.getInt("commodityClassifyId", 0);
        }
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
    }
}
