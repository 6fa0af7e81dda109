/*
 * Route-registered shell for ApplyFailedFragment; the base activity builds its content from the
 * class returned by getFragmentClass, and initTitle shows the same title resource as the checking
 * screen.
 */
package com.valravex.yqb.app.apply.failed;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valravex.yqb.app.R;
import com.valravex.yqb.common.activity.BaseFragmentActivity;
import com.valravex.yqb.common.titlebar.TitleBar;

@Route(path = "/app/tool/apply_host/failed")
public class ApplyFailedActivity extends BaseFragmentActivity {
    @Override
    protected Class getFragmentClass() {
        return ApplyFailedFragment.class;
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
        titleBar.setTitle(getString(R.string.title_applay_anchor));
    }
}
