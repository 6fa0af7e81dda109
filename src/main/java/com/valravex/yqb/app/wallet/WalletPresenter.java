/*
 * Presenter contract for the wallet screen, adding the share info, recommended goods and apply
 * data requests.
 */
package com.valravex.yqb.app.wallet;

import com.valravex.yqb.common.fragment.Presenter;

public interface WalletPresenter extends Presenter<WalletView> {
    void requestShareInfo();
    void requestRecommendGoods();
    void requestApplyData();
}
