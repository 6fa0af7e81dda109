/*
 * Drives the share screen: loadData asks the server for a QR code for the view's live id and share
 * id, then requests the share page path. Each result is pushed to the view through resultData or
 * sharePath. A result is dropped if the view has detached by the time it arrives. Both requests
 * send type 1.
 */
package com.valravex.yqb.common.share;

import com.google.gson.JsonObject;

import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;

import com.google.gson.reflect.TypeToken;
public class SharePresenterImpl extends BasePresenter<ShareView> implements SharePresenter {

    private ShareModelImpl model;

    public SharePresenterImpl(ShareModelImpl model) {
        this.model = model;
    }

    public void loadSharePath(){

        // Query parameter type=1 goes with the GET, and the data string in the response becomes
        // the share path.
        BaseYqbServer server = new YqbServer().path("commodityShare/maSharePage")
                .put("type", 1);
        model.requestShare(new MObserver<String>(getContext()) {
            @Override
            public void onNext(String data) {
                super.onNext(data);
                if (isAttachView()) {
                    mView.sharePath(data);
                }
            }
        }, server);
    }


    @Override
    public void loadData() {

        // The view is read here without an attach check, so loadData must run while a view is
        // attached.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", 1);
        jsonObject.addProperty("id", mView.getLiveId());
        jsonObject.addProperty("shareId", mView.getShareId());
        BaseYqbServer server = new YqbServer().path("commodityShare/generateWxMaQrcode")
                .setJson(jsonObject.toString());
        model.toLoadDataJson(new MObserver<String>(getContext()){
            @Override
            public void onNext(String data) {
                super.onNext(data);
                if(isAttachView()){
                    mView.resultData(data);
                }
            }
        }, server, new TypeToken<YqbResponse<String>>(){}.getType());

        // Issued right after the QR request is handed to the model, without using that request's
        // result.
        loadSharePath();
    }


}
