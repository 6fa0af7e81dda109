/*
 * Adds no logic of its own; OkGoMainModel, built with the given Context, performs the loading for
 * MsgListPresenterImpl.
 */
package com.valravex.yqb.app.msg;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;
import com.garrilix.data.Message;
import com.garrilix.data.base.PageBean;

public class MsgListModelImpl extends OkGoMainModel<PageBean<Message>> implements MsgListModel {
    public MsgListModelImpl(Context context) {
        super(context);
    }
}
