/*
 * Screen contract the goods detail presenter drives: the screen supplies commodity id, live id and
 * discount type, and receives the detail, cart count, recommendations, share URL and confirm-order
 * data.
 */
package com.garrilix.mall.details;

import com.valravex.yqb.common.fragment.LoadingView;
import com.garrilix.data.MallGoodDetailData;
import com.garrilix.data.MallGoodsItem;
import com.garrilix.data.SubmitShopCartListData;
import com.garrilix.data.base.PageBean;

public interface GoodsDetailView extends LoadingView {

    String getDiscountType();

    String getLiveId();

    String getCommodityId();

    void showGoodsDetail(MallGoodDetailData goodsDetail);

    void showCartCount(int cartCount);

    void share(String url);

    void onAddToCartSuccess();

    void showRecommendGoods(PageBean<MallGoodsItem> goods);

    void openConfirmOrder(SubmitShopCartListData orderListData);
}
