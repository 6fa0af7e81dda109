/*
 * View callback that gets the server's String result once certification succeeds.
 */
package com.valravex.yqb.app.team.cash.certificate;

import com.valravex.yqb.common.fragment.LoadingView;

public interface CertificateView extends LoadingView {
    void onCertified(String s);
}
