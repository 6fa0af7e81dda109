/*
 * ARouter destination for the search page that hides the shared title bar and hosts
 * SearchListFragment1 through BaseFragmentActivity. The "name" extra is bound to searchKey by
 * ARouter injection.
 */
package com.valravex.yqb.app.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.valravex.yqb.common.activity.BaseFragmentActivity;
import com.valravex.yqb.common.titlebar.TitleBar;

/**
 * Reached by navigating to this path; a caller passes the keyword under "name".
 */
@Route(path = "/app/page/search")
public class SearchListActivity extends BaseFragmentActivity {
  @Autowired(name = "name")
  public String searchKey;

  @Override
  protected boolean isHideTitle() {
    // Returning true hides the base title bar; the hosted fragment draws its own search bar.
    return true;
  }

  @Override
  protected void initTitle(TitleBar mTitleBar) {
  }

  @Override
  protected Class getFragmentClass() {
    // Chooses SearchListFragment1 as the hosted fragment, not SearchListFragment.
    return SearchListFragment1.class;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
    // This overload takes a PersistableBundle, so the system only calls it for activities set up
    // to persist across restarts.
    super.onCreate(savedInstanceState, persistentState);
    Intent intent = getIntent();

    Bundle extras = intent.getExtras();
    if (extras != null) {
      String keyword = extras.getString("name");
    }
  }
}
