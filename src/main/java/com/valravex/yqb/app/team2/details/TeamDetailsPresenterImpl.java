/*
 * Presenter for team details. The base list presenter loads pages from the model using the
 * parameters and response type built here. share posts a QR code request through the same model
 * and hands the returned string to the view.
 */
package com.valravex.yqb.app.team2.details;

import com.valravex.yqb.common.fragment.BaseListPresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.TeamDetails;

import java.lang.reflect.Type;

public class TeamDetailsPresenterImpl extends BaseListPresenter<TeamDetailsView, TeamDetails> implements TeamDetailsPresenter {

    /**
     * Kept as the concrete model type because request is defined there, not on the loader
     * interface.
     */
    TeamDetailsModelImpl model;

    public TeamDetailsPresenterImpl(TeamDetailsModelImpl detailsModelImpl) {
        super(detailsModelImpl);
        model = detailsModelImpl;
    }

    /**
     * pageIndex and pageSize come from the base presenter; the invitation code is read from the
     * view at call time.
     */
    @Override
    public BaseYqbServer getHttpParameter() {
        return new YqbServer()
                .path("user/clan/details")
                .put("invitationCode", mView.getInvitationCode())
                .put("current", pageIndex)
                .put("size", pageSize);
    }

    /**
     * Tells the base presenter to parse the response as a wrapper around TeamDetails.
     */
    @Override
    public Type getTypeClass() {
        return new TypeToken<YqbResponse<TeamDetails>>() {
        }.getType();
    }

    @Override
    public void share() {
        if (isAttachView()) {
            mView.showLoading();
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", 3);
        jsonObject.addProperty("id", mView.getInvitationCode());
        jsonObject.addProperty("shareId", mView.getShareId());
        BaseYqbServer server = new YqbServer()
                .path("commodityShare/generateWxMaQrcode")
                .setJson(jsonObject.toString());
        // Loading is hidden on both success and error, each time only while the view is still
        // attached.
        model.request(new MObserver<String>(getContext()) {
            @Override
            public void onNext(String qrcode) {
                super.onNext(qrcode);

                if (isAttachView()) {
                    mView.hideLoading();
                    mView.showShare(qrcode);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isAttachView()) {
                    mView.hideLoading();
                }
            }

        }, server);
    }

}
