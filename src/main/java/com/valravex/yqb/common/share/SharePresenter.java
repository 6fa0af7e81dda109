/*
 * The presenter contract that binds the share screen to a ShareView.
 */
package com.valravex.yqb.common.share;

import com.valravex.yqb.common.fragment.Presenter;

public interface SharePresenter extends Presenter<ShareView> {


}
