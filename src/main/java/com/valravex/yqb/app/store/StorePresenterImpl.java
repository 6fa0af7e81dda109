/*
 * Carries out the store screen's requests: loading the shop details, following or unfollowing the
 * anchor, and adding or removing a trailer reminder. Each method builds a YqbServer with a path
 * and fields, passes it with an MObserver to a StoreModel call, and reports results to mView in
 * the observer callbacks. Every callback that touches the view first checks isAttachView, so
 * results arriving after the view has gone are dropped. Only concernLive drives the loading
 * indicator, and only concernLive and cancelRemind pass their subscription to addDisposable.
 */
package com.valravex.yqb.app.store;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import com.valravex.yqb.app.api.NoticeApi;
import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.http.AccountManager;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.garrilix.data.ShopInfo;
import io.reactivex.disposables.Disposable;

public class StorePresenterImpl extends BasePresenter<StoreView> implements StorePresenter {

    private StoreModel storeModel;

    public StorePresenterImpl(StoreModel model) {
        storeModel = model;
    }

    @Override
    public void concernLive(final String concernState) {
        mView.showLoading();
        // The type field asks for the opposite of the current state: "1" (following) sends "0",
        // anything else sends "1".
        final BaseYqbServer yqbServer = new YqbServer().path("live/concernLive")
                .put("type", "1".equals(concernState) ? "0" : "1")
                .put("liveUserId", mView.getLiveUserId());
        storeModel.onLoadStringData(new MObserver<String>(getContext()) {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                if (!isAttachView()) {
                    return;
                }

                // The new state is derived from the old one, not read from the reply: "0" becomes
                // "1" and any other value becomes "0"; the tip text chooses the same way.
                String nextState = "0".equals(concernState) ? "1" : "0";
                mView.showTip("0".equals(concernState) ? "关注成功" : "取消关注成功");
                mView.onFlowSuccess(nextState);
                mView.hideLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (!isAttachView()) {
                    return;
                }

                mView.hideLoading();
            }

            @Override
            public void httpErrorCode(int errorCode, String errorMsg) {
                super.httpErrorCode(errorCode, errorMsg);
                if (!isAttachView()) {
                    return;
                }
                // The loading indicator is hidden on every outcome: success, completion and error
                // each call hideLoading.
                mView.hideLoading();
                mView.showTip("0".equals(concernState) ? "关注失败" : "取消关注失败");
            }
        }, yqbServer);
    }

    @Override
    public void loadData() {
        String liveUserId = mView.getLiveUserId();
        // An empty liveUserId falls back to the logged-in account's own id, so the screen then
        // shows the viewer's own store.
        String userId = TextUtils.isEmpty(liveUserId) ? AccountManager.get().getAccount().getUserId() : liveUserId;
        BaseYqbServer yqbServer = new YqbServer().path("store/queryStoreDetails")
                .put("anchorUserId", userId);

        storeModel.toLoadData(new MObserver<ShopInfo>(getContext()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(ShopInfo shopInfo) {
                super.onNext(shopInfo);
                if (!isAttachView()) {
                    return;
                }

                mView.showShopInfo(shopInfo);
            }

            @Override
            public void httpErrorCode(int errorCode, String errorMsg) {
                super.httpErrorCode(errorCode, errorMsg);
            }

        }, yqbServer, new TypeToken<YqbResponse<ShopInfo>>() {
        }.getType());
    }

    @Override
    public void remindTrailer(String userName, String noticeId) {
        JsonObject body = new JsonObject();
        body.addProperty("userName", userName);
        body.addProperty("noticeId", noticeId);
        // isRemind is always sent as 0, and the body goes out as JSON through postJson, unlike
        // cancelRemind, which posts form parameters.
        body.addProperty("isRemind", 0);

        BaseYqbServer yqbServer = new YqbServer().path(NoticeApi.addNoticeDetails)
                .setJson(body.toString());
        storeModel.postJson(new MObserver<String>(getContext()) {
            @Override
            public void onComplete() {
                super.onComplete();
            }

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

                mView.onRemindSuccess();
            }

            @Override
            public void httpErrorCode(int errorCode, String errorMsg) {
                super.httpErrorCode(errorCode, errorMsg);
                if (!isAttachView()) {
                    return;
                }

                mView.showTip(errorMsg);
            }
        }, yqbServer);
    }

    @Override
    public void cancelRemind(String id) {
        // Removal is keyed by the trailer id only; success just calls onCancelRemindSuccess, and
        // failures get no handling of their own here.
        BaseYqbServer yqbServer = new YqbServer().path(NoticeApi.removeNoticeDetails)
                .put("id", id);
        storeModel.postWithParams(new MObserver<String>(getContext()) {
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

                mView.onCancelRemindSuccess();
            }
        }, yqbServer);
    }

}
