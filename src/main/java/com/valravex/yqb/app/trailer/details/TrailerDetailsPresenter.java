/*
 * Actions the details screen asks of its presenter, added to the base Presenter contract for
 * TrailerDetailsView.
 */
package com.valravex.yqb.app.trailer.details;

import com.valravex.yqb.common.fragment.Presenter;

public interface TrailerDetailsPresenter extends Presenter<TrailerDetailsView> {

    void remind(String nickname);

    void cancelRemind(String id);

    void requestShare();
}
