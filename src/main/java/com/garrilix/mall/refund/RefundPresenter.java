/*
 * Refund screen presenter contract: one call files a refund, the other saves return-shipping
 * details.
 */
package com.garrilix.mall.refund;

import com.valravex.yqb.common.fragment.Presenter;

public interface RefundPresenter extends Presenter<RefundView> {


    void submitRefund(String commodityOrderId, String illuminate, String refundAmount, String reason);

    void saveLogistics(String expressCompany, String expressNo, String id);
}
