/*
 * Builds the request for one page of live rooms and tells the parser what type to expect. The base
 * presenter supplies pageIndex and pageSize, and the column id comes from the view. The response
 * is read as a YqbResponse wrapping a LivePageBean of Room.
 */
package com.valravex.yqb.app.main.live;

import com.valravex.yqb.common.fragment.BaseListPresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.LivePageBean;
import com.garrilix.data.Room;

import java.lang.reflect.Type;

public class LiveListPresenter extends BaseListPresenter<LiveListView, LivePageBean<Room>> implements LiveListPresenterContract {

    public LiveListPresenter(LiveListModel mModel) {
        super(mModel);
    }

    @Override
    public BaseYqbServer getHttpParameter() {
        // The column id is read from the view each time a page is requested, so it must be set
        // before the first load. pageCurr and pageSize come from the base presenter's paging
        // state.
        return new YqbServer().path("live/queryLiveingList")
                .put("liveColumnId", mView.getLiveColumnId())
                .put("pageCurr", pageIndex)
                .put("pageSize", pageSize);
    }

    @Override
    public Type getTypeClass() {
        // The anonymous TypeToken subclass keeps the full generic type, which is otherwise lost to
        // erasure. Gson can then build the nested Room objects.
        return new TypeToken<YqbResponse<LivePageBean<Room>>>() {
        }.getType();
    }
}
