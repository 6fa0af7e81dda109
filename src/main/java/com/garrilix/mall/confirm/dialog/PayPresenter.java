/*
 * Presenter contract whose one call asks the server for the payment parameters of an order.
 */
package com.garrilix.mall.confirm.dialog;

import com.valravex.yqb.common.fragment.Presenter;

public interface PayPresenter extends Presenter<PayView> {
    void requestPayOrder(String orderNumber, String body, int paymentWay, double actualMoney, String uniqueId);
}
