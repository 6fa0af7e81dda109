/*
 * Drives the goods detail and specification view: it loads a commodity's details and adds a chosen
 * specification to the cart. Each call builds a YqbServer with a path and fields, then passes it
 * with an MObserver to LivingGoodsDetailsModel. Details go through the base toLoadData with an
 * explicit parse type, and the cart call goes through toLoadDataAddCart. Both observers hand their
 * subscription to addDisposable, and they call the view only while it is attached. loadData is
 * empty, so loading starts only when the view calls requestGoodsDetails.
 */
package com.valravex.yqb.app.txplayer.dialog.goods;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.garrilix.data.LivingGoodsListDetailsE;

public class LivingGuigePresenter  extends BasePresenter<LivingGoodsConstract.GoodsDeailsView> implements LivingGoodsConstract.GoodsDeailsPresenter{
    /**
     * Set once by the constructor and shared by both requests.
     */
    private final LivingGoodsDetailsModel livingGoodsDetailsModel;

    public LivingGuigePresenter(LivingGoodsDetailsModel livingGoodsDetailsModel) {
        this.livingGoodsDetailsModel = livingGoodsDetailsModel;
    }

    @Override
    public void addGoodsCart(int commodityId, String specification, int amount, String anchorUserId, int tempSpecId) {
        // Sends commodityId, specification, amount, anchorUserId and tempSpecId as params to
        // commodity/operateTrolley.
        BaseYqbServer yqbServer = new YqbServer().path("commodity/operateTrolley")
                .put("commodityId", commodityId)
                .put("specification", specification)
                .put("amount", amount)
                .put("anchorUserId", anchorUserId)
                .put("tempSpecId", tempSpecId);
        livingGoodsDetailsModel.toLoadDataAddCart(new MObserver<String>(getContext()) {
            @Override
            public void httpErrorCode(int code, String msg) {
                // On error only MObserver's default handling runs; the view gets no callback.
                super.httpErrorCode(code, msg);
            }

            @Override
            public void onSubscribe(Disposable rxDisposable) {
                super.onSubscribe(rxDisposable);
                // Registers the subscription with the base presenter's addDisposable.
                addDisposable(rxDisposable);
            }

            @Override
            public void onNext(String result) {
                super.onNext(result);
                if(isAttachView()){
                    // Success only signals the view. The returned string is not forwarded.
                    getView().ResultAddGoods();
                }
            }
        },yqbServer);
    }

    @Override
    public void requestGoodsDetails(int commodityId, String discountType, String liveUserId, String liveId, String discountId) {
        // Builds the detail query from the commodity, live user, live id and the discount type and
        // id.
        BaseYqbServer yqbServer = new YqbServer().path("commodity/queryCommodityDetails")
                .put("commodityId", commodityId)
                .put("liveUserId", liveUserId)
                .put("liveId", liveId)
                .put("discountType", discountType)
                .put("discountId", discountId);
        // The TypeToken at the end gives the parser the full generic type
        // YqbResponse<LivingGoodsListDetailsE>, which erasure would otherwise lose.
        livingGoodsDetailsModel.toLoadData(new MObserver<LivingGoodsListDetailsE>(getContext()) {
            @Override
            public void httpErrorCode(int code, String msg) {
                super.httpErrorCode(code, msg);
                if(isAttachView()){
                    // Both the message and the code are forwarded, so the view can show the
                    // message or branch on the code.
                    getView().ResultGoodsDetailsError(msg,code);
                }
            }

            @Override
            public void onSubscribe(Disposable rxDisposable) {
                super.onSubscribe(rxDisposable);
                addDisposable(rxDisposable);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onNext(LivingGoodsListDetailsE livingGoodsListDetailsE) {
                super.onNext(livingGoodsListDetailsE);
                if(isAttachView()){
                    // The parsed detail entity goes to the view unchanged.
                    getView().ResultGoodsDetails(livingGoodsListDetailsE);
                }
            }
        },yqbServer, new TypeToken<YqbResponse<LivingGoodsListDetailsE>>() {}.getType());
    }

    @Override
    public void loadData() {

    }
}
