/*
 * Builds the paged request for a team's goods and the Gson type used to parse the reply, leaving
 * loading and paging to the base list presenter.
 */
package com.valravex.yqb.app.team2.brand.goods;

import com.valravex.yqb.common.fragment.BaseListPresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.Goods;
import com.garrilix.data.base.PageBean;

import java.lang.reflect.Type;

public class GoodsListPresenterImpl extends BaseListPresenter<GoodsListView,
        PageBean<Goods>> implements GoodsListPresenter {

    public GoodsListPresenterImpl(GoodsListModelImpl mModel) {
        super(mModel);
    }

    @Override
    public BaseYqbServer getHttpParameter() {
        // Each call reads the current pageIndex and pageSize plus the view's invitation code, so
        // mView must be attached when the request is built.
        return new YqbServer()
                .path("user/clan/listClanCommodity")
                .put("pageCurr", pageIndex)
                .put("invitationCode", mView.getInvitationCode())
                .put("pageSize", pageSize);
    }

    @Override
    public Type getTypeClass() {
        // The anonymous TypeToken subclass keeps the full generic type, so the reply is parsed as
        // a page of goods wrapped in YqbResponse.
        return new TypeToken<YqbResponse<PageBean<Goods>>>() {}.getType();
    }
}
