/*
 * Supplies the request and the response type for the paged goods list; paging state and loading
 * come from BaseListPresenter.
 */
package com.valravex.yqb.app.create.goods;

import com.valravex.yqb.common.fragment.BaseListPresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.Goods;
import com.garrilix.data.base.PageBean;

import java.lang.reflect.Type;

public class GoodsListPresenterImpl extends BaseListPresenter<GoodsListView, PageBean<Goods>> implements GoodsListPresenter {
    public GoodsListPresenterImpl(GoodsListModelImpl model) {
        super(model);
    }

    @Override
    public BaseYqbServer getHttpParameter() {
        // pageIndex and pageSize are inherited paging state, so each call builds the request for
        // the current page; type is fixed at 1.
        return new YqbServer().path("store/queryCommodityList")
                .put("pageCurr", pageIndex)
                .put("pageSize", pageSize)
                .put("type", 1);
    }

    @Override
    public Type getTypeClass() {
        // Keeps the nested generic type so the reply parses into YqbResponse<PageBean<Goods>>.
        return new TypeToken<YqbResponse<PageBean<Goods>>>() {}.getType();
    }
}
