/*
 * Builds the request for each page of invitable PK anchors and tells BaseListPresenter how to
 * parse the response. getHttpParameter posts live/inviteAnchor with the base class's pageIndex and
 * pageSize plus the view's search key. getTypeClass returns the full response envelope type.
 */
package com.valravex.yqb.app.txplayer.dialog.pk;

import com.google.gson.reflect.TypeToken;

import com.valravex.yqb.common.fragment.BaseListPresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.valravex.yqb.lvb.liveroom.roomutil.commondef.AnchorInfo;
import com.garrilix.data.base.PageBean;

import java.lang.reflect.Type;

public class PkListPresenter extends BaseListPresenter<PkListConstract.View, PageBean<AnchorInfo>> implements PkListConstract.Presenter {
    private PkListModel mMDD;

    public PkListPresenter(PkListModel iModel) {
        super(iModel);
    }

    @Override
    public BaseYqbServer getHttpParameter() {
        // Called per page load. The value may be null after a refresh.
        String search = mView.getSearchKey();
        return new YqbServer()
                .path("live/inviteAnchor")
                .put("pageCurr", pageIndex)
                .put("pageSize", pageSize)
                .put("search", search);
    }

    @Override
    public Type getTypeClass() {
        // The anonymous TypeToken subclass preserves the YqbResponse<PageBean<AnchorInfo>> generic
        // type for the parser.
        return new TypeToken<YqbResponse<PageBean<AnchorInfo>>>() {
        }.getType();
    }
}
