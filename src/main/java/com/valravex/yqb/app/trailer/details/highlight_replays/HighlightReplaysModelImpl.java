/*
 * Loads paged Room results through OkGoMainModel, only passing the Context on to the base.
 */
package com.valravex.yqb.app.trailer.details.highlight_replays;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;
import com.garrilix.data.Room;
import com.garrilix.data.base.PageBean;

public class HighlightReplaysModelImpl extends OkGoMainModel<PageBean<Room>> implements HighlightReplaysModel {

    public HighlightReplaysModelImpl(Context context) {
        super(context);
    }

}
