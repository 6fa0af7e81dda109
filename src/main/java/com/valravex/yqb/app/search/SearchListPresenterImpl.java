/*
 * Presenter for the search screens that builds the paged search request and names the response
 * type. The request is built from the view's current keyword and the page counters kept by
 * BaseListPresenter.
 */
package com.valravex.yqb.app.search;

import com.valravex.yqb.common.fragment.BaseListPresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.Room;
import com.garrilix.data.base.PageBean;

import java.lang.reflect.Type;

public class SearchListPresenterImpl extends BaseListPresenter<SearchListView, PageBean<Room>> implements SearchListPresenter {
  public SearchListPresenterImpl(SearchListModelImpl searchListModel) {
    super(searchListModel);
  }

  @Override
  public BaseYqbServer getHttpParameter() {
    // Each request sends the keyword read from the view at call time plus the current page index
    // and page size, and removes the token parameter.
    return new YqbServer()
        .path("live/searchLiveSingle")
        .put("search", mView.getSearchKey())
        .put("pageCurr", pageIndex)
        .put("pageSize", pageSize)
        .removeParam("token");
  }

  @Override
  public Type getTypeClass() {
    // The anonymous TypeToken subclass keeps the full generic type YqbResponse of PageBean of
    // Room, which erasure would otherwise lose, so Gson can parse nested pages.
    return new TypeToken<YqbResponse<PageBean<Room>>>() {
    }.getType();
  }
}
