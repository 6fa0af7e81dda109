/*
 * Contract for the cash presenter: start a WeChat bind, or apply for cash with the amount text and
 * way code.
 */
package com.valravex.yqb.app.team.cash;

import com.valravex.yqb.common.fragment.Presenter;

public interface CashPresenter extends Presenter<CashView> {

    void bindWechat();

    void applyCash(String money,int way);
}
