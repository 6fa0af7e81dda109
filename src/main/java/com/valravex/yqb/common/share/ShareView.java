/*
 * Share screen contract: it supplies the live id and share id and receives the QR data and the
 * share path.
 */
package com.valravex.yqb.common.share;

import com.valravex.yqb.common.fragment.LoadingView;

public interface ShareView extends LoadingView {

    void resultData(String data);

    String getLiveId();

    String getShareId();

    void sharePath(String path);
}
