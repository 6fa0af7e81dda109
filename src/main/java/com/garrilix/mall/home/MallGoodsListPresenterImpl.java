/*
 * Supplies the two things the inherited list presenter needs to load one page of goods: the
 * request for that page and the generic response type to parse.
 */
package com.garrilix.mall.home;

import com.valravex.yqb.common.fragment.BaseListPresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.MallGoodsItem;
import com.garrilix.data.base.PageBean;

import java.lang.reflect.Type;

public class MallGoodsListPresenterImpl extends BaseListPresenter<MallGoodsListView,
    PageBean<MallGoodsItem>> implements MallGoodsListPresenter {

  public MallGoodsListPresenterImpl(MallGoodsListModelImpl model) {
    super(model);
  }

  @Override
  public BaseYqbServer getHttpParameter() {
    // Built fresh on each call, so the request carries the view's current tab type and the base
    // presenter's current pageIndex and pageSize; mView is read, so the view must be attached.
    return new YqbServer().path("commodity/queryHandpickList")
                          .put("type", mView.getType())
                          .put("pageCurr", pageIndex)
                          .put("pageSize", pageSize);
  }

  @Override
  public Type getTypeClass() {
    // The anonymous TypeToken subclass keeps the full generic type (wrapper, page, item), which a
    // plain class literal would erase.
    return new TypeToken<YqbResponse<PageBean<MallGoodsItem>>>() {}.getType();
  }
}
