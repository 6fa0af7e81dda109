/*
 * Results the cart screen handles: a new cart list, items removed by shop and good position,
 * quantity steps by state, load errors, and the data for order confirmation.
 */
package com.garrilix.mall.shopping;

import com.valravex.yqb.common.fragment.LoadingView;
import com.garrilix.data.MallShopCartData;
import com.garrilix.data.SubmitShopCartListData;

import java.util.List;

public interface ShoppingCartView extends LoadingView {
    void showCartList(List<MallShopCartData> cartList);

    void onItemsRemoved(int groupposition, int childPosition);

    void onQuantityChanged(int state, int groupposition, int childPosition);

    void showLoadError(int code, String msg);

    void openConfirmOrder(SubmitShopCartListData submitData);
}
