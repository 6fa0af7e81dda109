/*
 * Builds the request for one page of a live stream's discounted prizes and gives the parser the
 * nested generic type of the response.
 */
package com.valravex.yqb.app.txplayer.dialog.fragment.prize;

import com.google.gson.reflect.TypeToken;

import com.valravex.yqb.common.fragment.BaseListPresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.garrilix.data.LivePrizeModel;
import com.garrilix.data.base.PageBean;

import java.lang.reflect.Type;

public class PrizeListPresenter extends BaseListPresenter<PrizeListContract.View, PageBean<LivePrizeModel>> implements PrizeListContract.Presenter {
    public PrizeListPresenter(PrizeListModel mModel) {
        super(mModel);
    }

    @Override
    public BaseYqbServer getHttpParameter() {
        // The page index, page size and the view's live id go into every request, so a view must
        // be attached when a page is loaded.
        return new YqbServer().path("live/discount/list")
                .put("current", pageIndex)
                .put("liveId", mView.getLiveId())
                .put("size", pageSize);
    }

    @Override
    public Type getTypeClass() {
        return new TypeToken<YqbResponse<PageBean<LivePrizeModel>>>() {
        }.getType();
    }

}
