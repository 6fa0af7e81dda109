/*
 * Builds each paged request from the view's current state and gives the parser the response type
 * to expect.
 */
package com.garrilix.mall.search.result;

import com.valravex.yqb.common.fragment.BaseListPresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.garrilix.data.MallGoodsItem;
import com.garrilix.data.base.PageBean;

import java.lang.reflect.Type;

import com.google.gson.reflect.TypeToken;
public class SearchResultsPresenterImpl extends BaseListPresenter<SearchResultsView, PageBean<MallGoodsItem>>
        implements SearchResultsPresenter {

    public SearchResultsPresenterImpl(SearchResultsHttpModel model) {
        super(model);
    }

    @Override
    public BaseYqbServer getHttpParameter() {
        BaseYqbServer server = new YqbServer()
                .path("mall/commodity/list")
                .put("pageCurr", pageIndex)
                .put("pageSize", pageSize)
                .put("sort", mView.getSortType());
        // Category and search text are exclusive: an id above 0 sends commodityClassifyId and
        // omits searchText. An id of 0 or less sends the search key, even when it is null or
        // empty.
        if (mView.getClassifyId() > 0) {
            server.put("commodityClassifyId", mView.getClassifyId());
        } else {
            server.put("searchText", mView.getSearchKey());
        }
        return server;
    }

    @Override
    public Type getTypeClass() {
        // The anonymous TypeToken subclass keeps the full generic type, the response wrapper
        // around a page of items, which erasure would otherwise drop.
        return new TypeToken<YqbResponse<PageBean<MallGoodsItem>>>() {
        }.getType();
    }
}
