/*
 * Presenter contract for the confirm-order screen; it adds one call that submits the order as a
 * JSON string.
 */
package com.garrilix.mall.confirm;

import com.valravex.yqb.common.fragment.Presenter;

public interface ConfirmOrderPresenter extends Presenter<ConfirmOrderView> {
    /**
     * 提交订单
     * @param json json数据
     */
    void submitOrder(String json);
}
