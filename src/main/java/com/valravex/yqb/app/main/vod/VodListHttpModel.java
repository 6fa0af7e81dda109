/*
 * Gives VodListPresenterImpl the OkGo-backed loader typed for LivePageBean of Room, the replay
 * list page format.
 */
package com.valravex.yqb.app.main.vod;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;
import com.garrilix.data.LivePageBean;
import com.garrilix.data.Room;

public class VodListHttpModel extends OkGoMainModel<LivePageBean<Room>> implements VodListModel {

    public VodListHttpModel(Context context) {
        super(context);
    }
}
