/*
 * Drives the create-live screen: loadData fetches the live channel list and createRoom posts the
 * settings for a new room, both through the CreateRoomModelImpl. Each request gets an MObserver
 * that reports back to the attached CreateRoomView. Every callback first checks isAttachView, so a
 * response that arrives after the view is gone changes nothing. Each subscription is handed to
 * addDisposable from the upload base presenter.
 */
package com.valravex.yqb.app.create;

import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.valravex.yqb.common.upload.CosUploadPresenter;
import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.lvb.liveroom.roomutil.commondef.LoginInfo;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.Channel;
import com.garrilix.data.base.PageBean;

import java.lang.reflect.Type;

import io.reactivex.disposables.Disposable;

public class CreateLivePresenter extends CosUploadPresenter<CreateRoomView> implements CreateRoomPresenter {
    /**
     * Performs both requests; set once by the constructor and never replaced here.
     */
    private CreateRoomModelImpl model;

    public CreateLivePresenter(CreateRoomModelImpl model) {
        this.model = model;
    }

    @Override
    public void loadData() {
        // Channel query whose only body parameter is type 2.
        BaseYqbServer param = new YqbServer().path("live/queryLiveColumn")
                .put("type", 2);

        model.requestChannels(new MObserver<PageBean<Channel>>(getContext()) {
            @Override
            public void onNext(PageBean<Channel> channelPageBean) {
                super.onNext(channelPageBean);
                // The response can arrive after the screen has detached, so the view is touched
                // only while it is still attached.
                if (!isAttachView()) {
                    return;
                }
                mView.showChannels(channelPageBean);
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

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registers the subscription with the base presenter alongside its other requests.
                addDisposable(d);
            }
        }, param);
    }

    @Override
    public void createRoom(String filePath, String goodsId, String channelId, String liveName, int sharedType, String password, String duration) {

        // The duration argument is sent under "files", filePath under "transmitStream", and
        // sharedType as "isOpen"; appType comes from DensityUtils rather than from the caller.
        BaseYqbServer param = new YqbServer().path("live/createLive")
                .put("files", duration)
                .put("commodityIds", goodsId) // 商品id
                .put("transmitStream", filePath)
                .put("liveColumnId", channelId)
                .put("liveName", liveName) // 直播间名称
                .put("isOpen", sharedType) // 开放、私密...
                .put("appType", DensityUtils.getAppType())
                .put("password", password);
        // The anonymous TypeToken subclass keeps the full generic type YqbResponse<LoginInfo>,
        // which erasure would drop, so the model can parse the reply into it.
        Type type = new TypeToken<YqbResponse<LoginInfo>>() {
        }.getType();
        model.toLoadData(new MObserver<LoginInfo>(getContext()) {
            @Override
            public void httpErrorCode(int code, String msg) {
                super.httpErrorCode(code, msg);
                if (!isAttachView()) {
                    return;
                }
                mView.hideLoading();
                // Shows the server's own message text to the user.
                mView.showTip(msg);
            }

            @Override
            public void onComplete() {
                // On success both onNext and onComplete hide the loading state, so hideLoading
                // runs twice in that case.
                super.onComplete();
                if (!isAttachView()) {
                    return;
                }
                mView.hideLoading();
            }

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
                mView.hideLoading();
                // The parsed LoginInfo is what the view uses to continue after the room is
                // created.
                mView.onLoginInfo(loginInfo);
            }
        }, param, type);
    }

}
