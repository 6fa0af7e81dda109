/*
 * Callbacks the store presenter drives on its screen: getLiveUserId supplies the anchor id for
 * requests, and the rest report loaded shop info and the results of remind and follow requests.
 */
package com.valravex.yqb.app.store;

import com.valravex.yqb.common.fragment.LoadingView;
import com.garrilix.data.ShopInfo;

public interface StoreView extends LoadingView {

    String getLiveUserId();

    /**
     * 显示店铺信息
     *
     * @param shopInfo
     */
    void showShopInfo(ShopInfo shopInfo);

    /**
     * 预告提醒成功
     */
    void onRemindSuccess();

    /**
     * 取消预告提醒成功
     */
    void onCancelRemindSuccess();

    /**
     * 关注或取消关注成功
     *
     * @param state
     */
    void onFlowSuccess(String state);
}
