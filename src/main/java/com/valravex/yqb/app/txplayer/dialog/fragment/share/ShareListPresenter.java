/*
 * Supplies the request and the reply type for the share ranking list. Each request targets
 * user/livetotal/shareList and carries the view's live id, plus the inherited pageIndex and
 * pageSize as current and size. Replies are parsed as YqbResponse wrapping a page of ranking
 * entries.
 */
package com.valravex.yqb.app.txplayer.dialog.fragment.share;

import com.google.gson.reflect.TypeToken;

import com.valravex.yqb.common.fragment.BaseListPresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.garrilix.data.LivePersonnelRankingModel;
import com.garrilix.data.base.PageBean;

import java.lang.reflect.Type;

public class ShareListPresenter extends BaseListPresenter<ShareListContract.View, PageBean<LivePersonnelRankingModel>> implements ShareListContract.Presenter {
    public ShareListPresenter(ShareListModel model) {
        super(model);
    }

    /**
     * 提供http参数
     */
    @Override
    public BaseYqbServer getHttpParameter() {
        //  直播间分享销量成绩排行
        return new YqbServer().path("user/livetotal/shareList")
                .put("liveId", mView.getLiveId())
                .put("current", pageIndex)
                .put("size", pageSize);
    }

    /**
     * 提供 typeClass
     */
    @Override
    public Type getTypeClass() {
        // The anonymous TypeToken subclass keeps the full nested generic type, which erasure would
        // drop from a plain class literal.
        return new TypeToken<YqbResponse<PageBean<LivePersonnelRankingModel>>>(){}.getType();
    }
}
