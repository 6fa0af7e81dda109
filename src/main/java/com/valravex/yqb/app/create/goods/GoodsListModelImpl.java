/*
 * Goods page loader whose request and parsing behaviour comes entirely from OkGoMainModel; it only
 * passes on the Context.
 */
package com.valravex.yqb.app.create.goods;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;
import com.garrilix.data.Goods;
import com.garrilix.data.base.PageBean;

public class GoodsListModelImpl extends OkGoMainModel<PageBean<Goods>> implements GoodsListModel {
    public GoodsListModelImpl(Context context) {
        super(context);
    }
}
