/*
 * Presenter contract for the goods detail screen: buy now, add to cart from a parameter map,
 * reload the detail, page recommended goods and share.
 */
package com.garrilix.mall.details;

import com.valravex.yqb.common.fragment.Presenter;

import java.util.Map;

public interface GoodsDetailPresenter extends Presenter<GoodsDetailView> {
    void buyNow(int commodityId,String selectSpecificationId,int buyNumber,String liveId,String liveUserId);

    void addToCart(Map<String, String> params);

    void refreshGoodsDetail();

    void loadRecommendGoods(int pageIndex);

    void share();
}
