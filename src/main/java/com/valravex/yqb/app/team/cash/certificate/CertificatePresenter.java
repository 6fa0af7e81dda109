/*
 * Presenter contract for certification: certify sends the name and card number.
 */
package com.valravex.yqb.app.team.cash.certificate;

import com.valravex.yqb.common.fragment.Presenter;

public interface CertificatePresenter extends Presenter<CertificateView> {

    void certify(String name, String cardNum);

}
