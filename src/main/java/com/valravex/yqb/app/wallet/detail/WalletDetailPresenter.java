/*
 * Presenter contract for the wallet detail screen: four paged loaders, each taking the page number
 * to request.
 */
package com.valravex.yqb.app.wallet.detail;

import com.valravex.yqb.common.fragment.Presenter;

public interface WalletDetailPresenter extends Presenter<WalletDetailView> {

    void loadPaymentDetails(int pageCurr);

    void loadCommissionDetails(int pageCurr);

    void loadBuyPayments(int pageCurr);

    void loadRecommendCommissions(int pageCurr);
}
