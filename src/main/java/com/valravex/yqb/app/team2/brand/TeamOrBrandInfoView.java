/*
 * Loading-capable view contract for the team or brand profile screen.
 */
package com.valravex.yqb.app.team2.brand;

import com.valravex.yqb.common.fragment.LoadingView;

public interface TeamOrBrandInfoView extends LoadingView {
}
