/*
 * View contract that adds startWxPay, which receives the PayWayE returned by the payment request.
 */
package com.garrilix.mall.confirm.dialog;

import com.valravex.yqb.common.fragment.LoadingView;
import com.garrilix.data.PayWayE;

public interface PayView extends LoadingView {
    void startWxPay(PayWayE payWayE);
}
