/*
 * Cart actions the fragment calls: deleteCartItem sends a JSON change request with positions, and
 * submitOrder sends the selected goods as JSON.
 */
package com.garrilix.mall.shopping;

import com.valravex.yqb.common.fragment.Presenter;

import org.json.JSONObject;

public interface ShoppingCartPresenter extends Presenter<ShoppingCartView> {
    void deleteCartItem(JSONObject object, int groupposition, int childPosition);

    void submitOrder(String json);
}
