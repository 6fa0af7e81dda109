/*
 * Screen reached through the route /app/services/team that hosts MyTeamFragment and sets its title
 * bar text to "我的战队".
 */
package com.valravex.yqb.app.team2.my;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valravex.yqb.common.activity.BaseFragmentActivity;
import com.valravex.yqb.common.titlebar.TitleBar;

@Route(path = "/app/services/team")
public class MyTeamActivity extends BaseFragmentActivity {

    @Override
    protected Class getFragmentClass() {
        return MyTeamFragment.class;
    }

    @Override
    protected void initTitle(TitleBar titleView) {
        titleView.setTitle("我的战队");
    }
}
