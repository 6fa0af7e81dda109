/*
 * Contract the presenter drives: two id getters for requests, plus callbacks for the loaded
 * trailer, reminder changes and sharing.
 */
package com.valravex.yqb.app.trailer.details;

import com.valravex.yqb.common.fragment.LoadingView;
import com.garrilix.data.TrailerModel;

public interface TrailerDetailsView extends LoadingView {

    String getNoticeId();

    String getShareId();

    void showTrailer(TrailerModel trailer);

    void onRemindSet();

    void onRemindCancelled();

    void showShare(String path, String qrCode);
}
