/*
 * Builds the paged message query for MsgListFragment: the base list presenter, given the model,
 * supplies pageIndex and pageSize, while this class adds the path, the view's type and the Gson
 * type used to parse the reply.
 */
package com.valravex.yqb.app.msg;

import com.valravex.yqb.common.fragment.BaseListPresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.Message;
import com.garrilix.data.base.PageBean;

import java.lang.reflect.Type;

public class MsgListPresenterImpl extends BaseListPresenter<MsgListView, PageBean<Message>> implements MsgListPresenter {
    public MsgListPresenterImpl(MsgListModelImpl model) {
        super(model);
    }

    @Override
    public BaseYqbServer getHttpParameter() {
        return new YqbServer()
                .path("share/queryMessage")
                .put("type",mView.getType())
                .put("pageCurr", pageIndex)
                .put("pageSize", pageSize);
    }

    @Override
    public Type getTypeClass() {
        // The anonymous TypeToken subclass keeps the full generic type
        // YqbResponse<PageBean<Message>>, which erasure would strip from a plain class literal.
        return new TypeToken<YqbResponse<PageBean<Message>>>() {
        }.getType();
    }
}
