/*
 * Loads paged RoomGood results through OkGoMainModel, only passing the Context on to the base.
 */
package com.valravex.yqb.app.trailer.details.shopping_bags;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;
import com.garrilix.data.RoomGood;
import com.garrilix.data.base.PageBean;

public class TrailerShoppingBagsModelImpl extends OkGoMainModel<PageBean<RoomGood>> implements TrailerShoppingBagsModel {

    public TrailerShoppingBagsModelImpl(Context context) {
        super(context);
    }

}
