/*
 * Describes one replay page request and the Gson type for parsing its reply. pageIndex, pageSize
 * and mView come from BaseListPresenter, so every call reflects the current page and the attached
 * view.
 */
package com.valravex.yqb.app.trailer.details.highlight_replays;

import com.valravex.yqb.common.fragment.BaseListPresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.garrilix.data.Room;
import com.garrilix.data.base.PageBean;

import java.lang.reflect.Type;

public class HighlightReplaysPresenterImpl extends BaseListPresenter<HighlightReplaysView, PageBean<Room>> implements HighlightReplaysPresenter {
    public HighlightReplaysPresenterImpl(HighlightReplaysModelImpl loadDataModel) {
        super(loadDataModel);
    }

    /**
     * The server reads these exact keys (pageCurr, userId, pageSize). Renaming them breaks paging
     * even though the code still compiles.
     */
    @Override
    public BaseYqbServer getHttpParameter() {
        return new YqbServer()
                .path("notice/noticeBackList")
                .put("pageCurr", pageIndex)
                .put("userId", mView.getUserId())
                .put("pageSize", pageSize);
    }

    /**
     * The anonymous TypeToken subclass keeps the full generic type YqbResponse<PageBean<Room>>, so
     * Gson can build nested Room objects. A plain Class object would lose the type arguments
     * through erasure.
     */
    @Override
    public Type getTypeClass() {
        return new com.google.gson.reflect.TypeToken<YqbResponse<PageBean<Room>>>() {
        }.getType();
    }
}
