/*
 * Hosts TrailerListFragment without setting isMyReservation, so the fragment keeps it false and
 * shows the create button and the live-trailer title. The base title bar is hidden in favour of
 * the fragment's header.
 */
package com.valravex.yqb.app.trailer.list;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valravex.yqb.common.activity.BaseFragmentActivity;
import com.valravex.yqb.common.titlebar.TitleBar;

/**
 * 预告列表页
 * 直播预告 or 我的预约
 */
@Route(path = "/app/services/trailer")
public class TrailerListActivity extends BaseFragmentActivity {

    @Override
    protected Class getFragmentClass() {
        return TrailerListFragment.class;
    }

    @Override
    protected void initTitle(TitleBar mTitlebar) {
    }

    @Override
    protected boolean isHideTitle() {
        return true;
    }
}
