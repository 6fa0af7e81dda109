/*
 * Fragment whose only behavior is supplying the fragment_player_trans layout to BaseFragment.
 */
package com.valravex.yqb.app.txplayer.window;

import com.valravex.yqb.app.R;
import com.valravex.yqb.common.fragment.BaseFragment;

public class TransFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_player_trans;
    }

}
