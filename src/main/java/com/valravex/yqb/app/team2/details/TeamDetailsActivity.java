/*
 * Hosts TeamDetailsFragment in the base fragment activity with the base title bar hidden and left
 * unconfigured, because the fragment lays out its own title row.
 */
package com.valravex.yqb.app.team2.details;

import com.valravex.yqb.common.activity.BaseFragmentActivity;
import com.valravex.yqb.common.titlebar.TitleBar;

public class TeamDetailsActivity extends BaseFragmentActivity {
    @Override
    protected Class getFragmentClass() {
        return TeamDetailsFragment.class;
    }

    @Override
    protected void initTitle(TitleBar titleBar) {

    }

    @Override
    protected boolean isHideTitle() {
        return true;
    }
}
