/*
 * View contract for the payment dialog: loading feedback plus launching WeChat pay from the
 * server's parameters.
 */
package com.garrilix.mall.pay;

import com.valravex.yqb.common.fragment.LoadingView;
import com.garrilix.data.PayWayE;

public interface PayView extends LoadingView {
    void launchWeChatPay(PayWayE payWay);

}
