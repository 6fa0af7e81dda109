/*
 * Callbacks the cash presenter uses, on top of LoadingView: resume after binding, report success,
 * and show the loaded limit.
 */
package com.valravex.yqb.app.team.cash;

import com.valravex.yqb.common.fragment.LoadingView;
import com.garrilix.data.CashTip;

public interface CashView extends LoadingView {
    void submitCash();

    void onCashSuccess();

    void showCommission(CashTip data);
}
