/*
 * Describes one request for a notice's goods page and the Gson type for parsing its reply.
 * pageIndex, pageSize and mView come from BaseListPresenter.
 */
package com.valravex.yqb.app.trailer.details.shopping_bags;

import com.valravex.yqb.common.fragment.BaseListPresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.garrilix.data.RoomGood;
import com.garrilix.data.base.PageBean;

import java.lang.reflect.Type;

public class TrailerShoppingBagsPresenterImpl extends BaseListPresenter<TrailerShoppingBagsView, PageBean<RoomGood>> implements TrailerShoppingBagsPresenter {
    public TrailerShoppingBagsPresenterImpl(TrailerShoppingBagsModelImpl loadDataModel) {
        super(loadDataModel);
    }

    /**
     * This endpoint takes "current" and "size" for paging, not the "pageCurr" and "pageSize" the
     * replay list uses, so these keys must not be unified.
     */
    @Override
    public BaseYqbServer getHttpParameter() {
        return new YqbServer()
                .path("notice/noticeLiveCommodity")
                .put("current", pageIndex)
                .put("noticeId", mView.getNoticeId())
                .put("size", pageSize);
    }

    /**
     * The TypeToken subclass keeps the nested generic type for Gson, which a plain Class would
     * lose through erasure.
     */
    @Override
    public Type getTypeClass() {
        return new com.google.gson.reflect.TypeToken<YqbResponse<PageBean<RoomGood>>>() {
        }.getType();
    }
}
