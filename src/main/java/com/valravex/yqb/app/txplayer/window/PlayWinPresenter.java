/*
 * Presenter for the floating play window. Each public action first checks that a view is attached,
 * and returns without doing anything if none is. It then reads the live id or the other ids from
 * the view, builds a YqbServer request with a path and parameters, and hands it to PlayWinModel.
 * Most observers register their Disposable with addDisposable and check again that the view is
 * attached before calling it back. Results go to the view's success callbacks, and the loading
 * indicator and tips are driven from onNext, onComplete and httpErrorCode.
 */
package com.valravex.yqb.app.txplayer.window;

import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;

import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbServer;
import com.valravex.yqb.common.util.TimeUtils;
import com.valravex.yqb.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.garrilix.data.RoomDetail;
import com.garrilix.data.RoomUpdateNumberModel;

import java.io.File;

public class PlayWinPresenter extends BasePresenter<PlayWinContract.View> implements PlayWinContract.Presenter {

    /**
     * Performs the network calls; the presenter only builds the requests and handles the results.
     */
    private PlayWinModel mModel;

    public PlayWinPresenter(PlayWinModel model) {
        this.mModel = model;
    }

    /**
     * Loading the screen means fetching the room details.
     */
    @Override
    public void loadData() {
        queryLiveDetails();
    }

    @Override
    public void queryLiveDetails() {
        // mView is read just below, so without an attached view the request is never built.
        if (!isAttachView()) {
            return;
        }
        // The room type and live id come from the view at call time, so they must be set before
        // this runs.
        BaseYqbServer okGoServer = new YqbServer().path("live/queryLiveDetails")
                .put("type", mView.getType())
                .put("liveId", mView.getLiveId());
        mModel.queryLiveDetails(new MObserver<RoomDetail>(getContext()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registered with the presenter so the request can be disposed together with its
                // other requests.
                addDisposable(d);

            }

            @Override
            public void onNext(RoomDetail roomDetail) {
                super.onNext(roomDetail);
                // The response can arrive after the view has detached; the check stops a callback
                // into a dead screen.
                if (!isAttachView()) {
                    return;
                }
                mView.onLoadDetailSuccess(roomDetail);
            }
        }, okGoServer);

    }

    @Override
    public void liveLogin() {
        if (!isAttachView()) {
            return;
        }
        BaseYqbServer okGoServer = new YqbServer().path("userRegister/liveLogin");
        mModel.liveLogin(new MObserver<LoginInfo>(getContext()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void onNext(LoginInfo loginInfo) {
                super.onNext(loginInfo);
                if (!isAttachView()) {
                    return;
                }
                mView.onLiveLoginSuccess(loginInfo);
            }
        }, okGoServer);
    }


    @Override
    public void dynamicLive(String message) {
        if (!isAttachView()) {
            return;
        }
        BaseYqbServer okGoServer = new YqbServer().path("live/dynamicLive")
                .put("liveId", mView.getLiveId())
                .put("content", message);

        // Fire-and-forget: the plain MObserver handles the response on its own and nothing is sent
        // back to the view.
        mModel.onLoadStringData(new MObserver<>(getContext()), okGoServer);
    }

    @Override
    public void updateState(int state) {
        if (!isAttachView()) {
            return;
        }
        BaseYqbServer okGoServer = new YqbServer().path("live/updateState")
                .put("state", state)
                .put("liveId", mView.getLiveId());
        mModel.onLoadStringData(new MObserver<>(getContext()), okGoServer);
    }

    @Override
    public void concernLive(String type) {
        if (!isAttachView()) {
            return;
        }
        // The loading indicator is hidden on success, on an error code, or on completion,
        // whichever comes first.
        mView.showLoading();
        // the request sends the opposite of the current follow state
        BaseYqbServer okGoServer = new YqbServer().path("live/concernLive")
                .put("type", "1".equals(type) ? "0" : "1")
                .put("liveUserId", mView.getLiveUserId());
        mModel.onLoadStringData(new MObserver<String>(getContext()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);

            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                if (!isAttachView()) {
                    return;
                }
                // Example: with type "1", the request sent "0", tmp becomes "1" and the second tip
                // is shown; with type "0", tmp is "1" and the first tip is shown.
                String tmp = "0".equals(type) ? "1" : "0";
                mView.showTip("0".equals(type) ? "关注成功" : "取消关注成功");
                mView.onFlowSuccess(tmp);
                // Also hidden here because onComplete may be skipped if the view detaches in
                // between.
                mView.hideLoading();
            }

            @Override
            public void httpErrorCode(int code, String msg) {
                super.httpErrorCode(code, msg);
                if (!isAttachView()) {
                    return;
                }
                mView.hideLoading();
                mView.showTip("0".equals(type) ? "关注失败" : "取消关注失败");
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (!isAttachView()) {
                    return;
                }
                mView.hideLoading();
            }
        }, okGoServer);
    }

    @Override
    public void entranceLive() {
        if (!isAttachView()) {
            return;
        }
        BaseYqbServer okGoServer = new YqbServer().path("live/entranceLive")
                .put("liveId", mView.getLiveId());
        mModel.onLoadStringData(new MObserver<>(getContext()), okGoServer);
    }

    @Override
    public void reportLive(File file, String message) {
        if (!isAttachView()) {
            return;
        }
        BaseYqbServer okGoServer = new YqbServer().path("live/reportLive")
                .put("liveId", mView.getLiveId())
                .put("content", message);
        mModel.onLoadStringData(new MObserver<String>(getContext()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                if (!isAttachView()) {
                    return;
                }
                // Only the message and live id are sent; the tip is shown only after a successful
                // response.
                mView.showTip("举报成功");
            }

            @Override
            public void httpErrorCode(int code, String msg) {
                super.httpErrorCode(code, msg);
                if (!isAttachView()) {
                    return;
                }
                mView.showTip("举报失败");
            }
        }, okGoServer);
    }

    @Override
    public void saluteLive(int type, int praiseNum) {
        if (!isAttachView()) {
            return;
        }
        BaseYqbServer okGoServer = new YqbServer().path("live/saluteLive")
                .put("type", praiseNum)
                .put("saluteCount", praiseNum)
                .put("liveId", mView.getLiveId());

        // The response carries both counters and the lists that the view refreshes.
        mModel.onLoadSaluteLiveData(new MObserver<RoomUpdateNumberModel>(getContext()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void onNext(RoomUpdateNumberModel model) {
                super.onNext(model);
                if (!isAttachView()) {
                    return;
                }

                // Converts the praise and assist values into longs before passing them to the
                // view.
                long mPraiseNum = TimeUtils.parseLong((Object) model.praise);
                long mDonationNum = TimeUtils.parseLong((Object) model.assist);
                mView.onSaluteLiveSuccess(mPraiseNum, mDonationNum, true);

                // The discount goods and the user list are passed on as given, even when they are
                // null.
                mView.onDiscountGoodSuccess(model.discount);
                mView.onUserLiveListSuccess(model.userLiveList);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (!isAttachView()) {
                    return;
                }
                // The view may have shown loading before this call; it is hidden here on
                // completion or on an error code.
                mView.hideLoading();
            }

            @Override
            public void httpErrorCode(int code, String msg) {
                super.httpErrorCode(code, msg);
                if (!isAttachView()) {
                    return;
                }
                mView.hideLoading();
            }
        }, okGoServer);
    }

    @Override
    public void onAddPKVideoStream(String play, String beLiveId) {
        if (!isAttachView()) {
            return;
        }
        // Both ids go in a JSON body, which onLoadJsonStringData sends instead of form params.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mainLiveId", play);
        jsonObject.addProperty("beLiveId", beLiveId);
        BaseYqbServer okGoServer = new YqbServer().path("live/createCommonMixStream")
                .setJson(jsonObject.toString());
        mModel.onLoadJsonStringData(new MObserver<>(getContext()), okGoServer);
    }

    @Override
    public void delPKVideoStream(String play,String beLiveId) {
        if (!isAttachView()) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("liveId", beLiveId);
        // The cancel request sends only beLiveId, as a form parameter.
        BaseYqbServer okGoServer = new YqbServer().path("live/cancelStream")
                .put("liveId", beLiveId);
        mModel.onLoadStringData(new MObserver<>(getContext()), okGoServer);
    }
}
