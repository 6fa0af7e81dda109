/*
 * View contract for the team pager, adding nothing to LoadingView.
 */
package com.valravex.yqb.app.team;

import com.valravex.yqb.common.fragment.LoadingView;

public interface TeamPagerView extends LoadingView {

}
