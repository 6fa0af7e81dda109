/*
 * Team pager presenter whose loadData does nothing; each tab's fragment loads its list through its
 * own presenter.
 */
package com.valravex.yqb.app.team;

import com.valravex.yqb.common.fragment.BasePresenter;

public class TeamPagerPresenterImpl extends BasePresenter<TeamPagerView> implements TeamPagerPresenter {
    public TeamPagerPresenterImpl(TeamModelImpl model) {

    }

    @Override
    public void loadData() {

    }

}
