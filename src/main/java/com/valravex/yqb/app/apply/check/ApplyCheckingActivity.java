/*
 * Screen shell reachable through an ARouter route: the base activity fills itself with the
 * fragment class returned here and lets initTitle set the title bar text from a string resource.
 */
package com.valravex.yqb.app.apply.check;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valravex.yqb.app.R;
import com.valravex.yqb.common.activity.BaseFragmentActivity;
import com.valravex.yqb.common.titlebar.TitleBar;

@Route(path = "/app/tool/apply_host/checking")
public class ApplyCheckingActivity extends BaseFragmentActivity {
    @Override
    protected Class getFragmentClass() {
        return ApplyCheckingFragment.class;
    }

    @Override
    protected void initTitle(TitleBar titleBar) {
        titleBar.setTitle(getString(R.string.title_applay_anchor));
    }
}
