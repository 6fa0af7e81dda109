/*
 * Goods list model that fetches a page of goods through the shared OkGo-based main model, adding
 * only a constructor that takes a context.
 */
package com.valravex.yqb.app.team2.brand.goods;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;
import com.garrilix.data.Goods;
import com.garrilix.data.base.PageBean;

public class GoodsListModelImpl extends OkGoMainModel<PageBean<Goods>> implements GoodsListModel {

    public GoodsListModelImpl(Context context) {
        super(context);
    }
}
