/*
 * Declares the presenter, model and view roles for the vertical room pager: the presenter requests
 * room pages and state updates, the model fetches them, and the view shows them.
 */
package com.valravex.yqb.app.txplayer;

import io.reactivex.Observer;

import com.valravex.yqb.common.fragment.DataLoader;
import com.valravex.yqb.common.fragment.LoadingView;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.garrilix.data.LivePageBean;
import com.garrilix.data.Room;

public class TxPlayActContract {

    public interface Presenter extends com.valravex.yqb.common.fragment.Presenter<View> {

        void getListData(int type,int pageNumber);

        void updateState(int state,String liveId);

    }

    public interface Model extends DataLoader<String> {

        void toLoadListData(Observer<LivePageBean<Room>> observer, BaseYqbServer serverConfig);

    }

    public interface View extends LoadingView {

        /**
         * The presenter passes false for page 1 and true for any later page.
         */
        void onListData(LivePageBean<Room> data, boolean isNeedUpData);

        String getLiveColumnId();

    }

}
