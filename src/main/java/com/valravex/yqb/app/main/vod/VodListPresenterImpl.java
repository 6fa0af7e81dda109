/*
 * Builds the paged replay-list request for one channel and tells the base list presenter how to
 * parse the reply.
 */
package com.valravex.yqb.app.main.vod;

import com.valravex.yqb.common.fragment.BaseListPresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.LivePageBean;
import com.garrilix.data.Room;

import java.lang.reflect.Type;

public class VodListPresenterImpl extends BaseListPresenter<VodListView, LivePageBean<Room>> implements VodListPresenter {

    public VodListPresenterImpl(VodListHttpModel model) {
        super(model);
    }

    @Override
    public BaseYqbServer getHttpParameter() {
        // pageIndex and pageSize come from BaseListPresenter. The channel id is read from the view
        // on every call, so each page request uses the fragment's current argument.
        return new YqbServer()
                .path("live/queryLivebackList")
                .put("liveColumnId", mView.getLiveColumnId())
                .put("pageCurr", pageIndex)
                .put("pageSize", pageSize);
    }

    @Override
    public Type getTypeClass() {
        // Gson needs the full generic type, response wrapper included, and a plain class literal
        // cannot carry it because of erasure.
        return new TypeToken<YqbResponse<LivePageBean<Room>>>() {
        }.getType();
    }
}
