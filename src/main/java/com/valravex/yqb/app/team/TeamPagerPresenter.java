/*
 * Presenter contract for the team pager, adding nothing to the base Presenter.
 */
package com.valravex.yqb.app.team;

import com.valravex.yqb.common.fragment.Presenter;

public interface TeamPagerPresenter extends Presenter<TeamPagerView> {

}
