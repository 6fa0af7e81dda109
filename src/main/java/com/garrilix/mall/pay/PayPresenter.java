/*
 * Presenter contract for starting a payment for an order.
 */
package com.garrilix.mall.pay;

import com.valravex.yqb.common.fragment.Presenter;

public interface PayPresenter extends Presenter<PayView> {
    void requestPayment(String orderNum, String body, int paymentWay, double actualmoney, String uniqueId);
}
