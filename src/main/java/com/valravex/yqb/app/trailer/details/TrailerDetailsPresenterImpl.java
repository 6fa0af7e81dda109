/*
 * Turns view actions into requests and request results into view callbacks. loadData fetches the
 * trailer by the view's notice id and passes it to showTrailer. remind and cancelRemind post to
 * the notice API and report back through onRemindSet or onRemindCancelled. requestShare chains two
 * calls: it first gets a share page path, then a QR code, and calls showShare with both. Most view
 * updates in the callbacks are guarded by isAttachView, so results that arrive after the view
 * detaches are dropped.
 */
package com.valravex.yqb.app.trailer.details;

import com.google.gson.JsonObject;

import com.valravex.yqb.app.api.NoticeApi;
import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.garrilix.data.TrailerModel;

import io.reactivex.disposables.Disposable;

import com.google.gson.reflect.TypeToken;
public class TrailerDetailsPresenterImpl extends BasePresenter<TrailerDetailsView>
        implements TrailerDetailsPresenter {

    /**
     * Held as the concrete class, because postJson, postForm, getData and postJsonResult are
     * declared only there.
     */
    private TrailerDetailsModelImpl model;

    public TrailerDetailsPresenterImpl(TrailerDetailsModelImpl model) {
        this.model = model;
    }

    /**
     * Requests NoticeApi.DETAILS with the view's id; the TypeToken carries the full generic type
     * YqbResponse<TrailerModel>, which a class literal could not carry. An HTTP error code goes to
     * showTip, which puts the page into its error state.
     */
    @Override
    public void loadData() {
        BaseYqbServer baseYqbServer = (new YqbServer()).path(NoticeApi.DETAILS).put("id",
                mView.getNoticeId(), new boolean[0]);
        model.toLoadData(new MObserver<TrailerModel>(getContext()) {

            @Override
            public void httpErrorCode(int statusCode, String errorCode) {
                super.httpErrorCode(statusCode, errorCode);
                if (isAttachView()) {
                    mView.showTip(errorCode);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();

            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);

            }

            @Override
            public void onNext(TrailerModel t) {
                super.onNext(t);
                if (isAttachView()) {
                    mView.showTrailer(t);
                }
            }
        }, baseYqbServer, new TypeToken<YqbResponse<TrailerModel>>() {
        }.getType());
    }

    @Override
    public void cancelRemind(String id) {
        BaseYqbServer baseYqbServer = (new YqbServer()).path(NoticeApi.CANCEL_REMIND).put("id",
                id, new boolean[0]);
        // Sends the trailer id as a POST parameter; its subscription is registered with
        // addDisposable.
        model.postForm(new MObserver<String>(getContext()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void onNext(String t) {
                super.onNext(t);
                if (isAttachView()) {
                    // On failure nothing here changes the view, so the button and remindChecked
                    // stay in the reminded state.
                    mView.onRemindCancelled();
                }
            }
        }, baseYqbServer);
    }

    @Override
    public void requestShare() {
        // The loading state stays until the second (QR-code) request succeeds or either request
        // fails.
        mView.showLoading();
        // Step one asks for the share page path with type 3, and the same type is sent again in
        // the QR request body.
        BaseYqbServer baseYqbServer = (new YqbServer()).path("commodityShare/maSharePage").put("type",
                3, new boolean[0]);
        model.getData(new MObserver<String>(getContext()) {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isAttachView()) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onNext(String path) {
                // The inner observer captures path, so showShare receives it together with the QR
                // result.
                super.onNext(path);
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("type", 3);
                jsonObject.addProperty("id", mView.getNoticeId());
                // shareId is the logged-in user's id, or an empty string without an account.
                jsonObject.addProperty("shareId", mView.getShareId());

                BaseYqbServer server = (new YqbServer()).path("commodityShare/generateWxMaQrcode").setJson(jsonObject.toString());
                model.postJsonResult(new MObserver<String>(TrailerDetailsPresenterImpl.this.getContext()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isAttachView()) {
                            mView.hideLoading();
                        }
                    }

                    @Override
                    public void onNext(String t) {
                        super.onNext(t);
                        if (isAttachView()) {
                            mView.hideLoading();
                            mView.showShare(path, t);
                        }
                    }
                }, server);
            }
        }, baseYqbServer);
    }

    /**
     * Posts a JSON body with the user's nickname, the view's notice id and isRemind 0. Success
     * calls onRemindSet, while an HTTP error code reaches showTip and switches the whole page to
     * its error state.
     */
    @Override
    public void remind(String nickname) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userName", nickname);
        jsonObject.addProperty("noticeId", mView.getNoticeId());
        jsonObject.addProperty("isRemind", 0);
        BaseYqbServer baseYqbServer = (new YqbServer()).path(NoticeApi.REMIND).setJson(jsonObject.toString());
        model.postJson(new MObserver<String>(getContext()) {

            @Override
            public void httpErrorCode(int statusCode, String errorCode) {
                super.httpErrorCode(statusCode, errorCode);
                if (isAttachView()) {
                    mView.showTip(errorCode);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);

            }

            @Override
            public void onNext(String t) {
                super.onNext(t);
                if (isAttachView()) {
                    mView.onRemindSet();
                }
            }
        }, baseYqbServer);
    }
}
