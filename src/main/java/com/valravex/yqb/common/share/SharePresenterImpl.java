package com.valravex.yqb.common.share;

import b.b.a.o;

import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;

public class SharePresenterImpl extends BasePresenter<ShareView> implements SharePresenter {

    private ShareModelImpl model;

    public SharePresenterImpl(ShareModelImpl model) {
        this.model = model;
    }

    /**
     * Fetches the mini program share page path for type 1.
     */
    public void loadSharePath(){

        BaseYqbServer server = new YqbServer().path("commodityShare/maSharePage")
                .put("type", 1);
        model.requestShare(new MObserver<String>(getContext()) {
            @Override
            public void onNext(String data) {
                super.onNext(data);
                // The response can arrive after the view has detached, so delivery is skipped in
                // that case.
                if (isAttachView()) {
                    mView.sharePath(data);
                }
            }
        }, server);
    }


    @Override
    public void loadData() {

        o jsonObject = new o();
        jsonObject.a("type", 1);
        jsonObject.a("id", mView.getLiveId());
        jsonObject.a("shareId", mView.getShareId());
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
        }, server, new b.b.a.z.a_2<YqbResponse<String>>(){}.getType());

        loadSharePath();
    }


}
