/*
 * View contract for the confirm-order screen. It takes loading control from LoadingView and adds
 * opening the pay dialog for an order number and showing an error with its code.
 */
package com.garrilix.mall.confirm;

import com.valravex.yqb.common.fragment.LoadingView;
import com.garrilix.data.OrderNumberE;

public interface ConfirmOrderView extends LoadingView {
    void showPayDialog(OrderNumberE data);
    void showError(int code,String message);
}
