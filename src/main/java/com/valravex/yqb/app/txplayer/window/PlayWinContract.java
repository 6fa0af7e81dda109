/*
 * Declares the three roles of the floating play window in a view, presenter and model split. The
 * presenter reads the room ids and type from the View, builds requests, and passes them to the
 * Model together with an RxJava Observer. It then reports the results back through the View's
 * success callbacks.
 */
package com.valravex.yqb.app.txplayer.window;

import com.valravex.yqb.common.fragment.DataLoader;
import com.valravex.yqb.common.fragment.LoadingView;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.garrilix.data.Account;
import com.garrilix.data.RoomDetail;
import com.garrilix.data.RoomGood;
import com.garrilix.data.RoomUpdateNumberModel;

import io.reactivex.Observer;

import java.io.File;
import java.util.List;

public class PlayWinContract {

    /**
     * Implemented by the screen; the getters supply request parameters and the on...Success
     * methods receive parsed results.
     */
    public interface View extends LoadingView {
        void onUserLiveListSuccess(List<String> userLiveList);

        void onDiscountGoodSuccess(List<RoomGood> discount);

        int getType();

        String getLiveId();

        String getLiveUserId();

        void onFlowSuccess(String type);

        void onLiveLoginSuccess(LoginInfo loginInfo);

        void onLoadDetailSuccess(RoomDetail roomDetail);

        void onSaluteLiveSuccess(long praise, long assist, boolean isShow);
    }

    /**
     * Each method starts one server request for the current live room.
     */
    public interface Presenter extends com.valravex.yqb.common.fragment.Presenter<View> {
        void liveLogin();

        void queryLiveDetails();

        void saluteLive(int type, int count);

        void dynamicLive(String content);

        void updateState(int state);

        void concernLive(String type);

        void entranceLive();

        void reportLive(File file, String content);

        void onAddPKVideoStream(String play,String beLiveId);
        void delPKVideoStream(String play,String beLiveId);
    }

    /**
     * Loading methods each take a request description and an Observer that receives the unwrapped
     * response data.
     */
    public interface Model extends DataLoader<Account> {
        void onLoadStringData(Observer<String> observer, BaseYqbServer okGoServer);

        void onLoadJsonStringData(Observer<String> observer, BaseYqbServer okGoServer);

        void onLoadSaluteLiveData(Observer<RoomUpdateNumberModel> observer, BaseYqbServer okGoServer);

        void queryLiveDetails(Observer<RoomDetail> observer, BaseYqbServer okGoServer);

        void liveLogin(Observer<LoginInfo> observer, BaseYqbServer okGoServer);
    }
}
