/*
 * Loads pages of live rooms through the shared OkGo main model, with its result type fixed to
 * LivePageBean of Room.
 */
package com.valravex.yqb.app.main.live;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;
import com.garrilix.data.LivePageBean;
import com.garrilix.data.Room;

public class LiveListModel extends OkGoMainModel<LivePageBean<Room>> implements LiveListModelContract {

    public LiveListModel(Context context) {
        super(context);
    }

}
