/*
 * Drives the goods detail screen: each method builds a YqbServer request (a path plus parameters
 * or JSON), calls the matching GoodsDetailsModel method, and reacts in an MObserver subclass that
 * updates the view. The view may be detached by the time a response arrives, so most callbacks
 * check isAttachView before touching mView. A successful detail load chains into the first page of
 * recommended goods. Most observers register their Disposable through addDisposable, and the buy
 * and order requests show a loader before sending and hide it in their result and error callbacks.
 */
package com.garrilix.mall.details;

import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.garrilix.data.MallGoodDetailData;
import com.garrilix.data.MallGoodsItem;
import com.garrilix.data.MallShopCarGoodsModel;
import com.garrilix.data.OrderSettlementE;
import com.garrilix.data.ShoppingCartNumModel;
import com.garrilix.data.SingleOrderE;
import com.garrilix.data.SubmitShopCartListData;
import com.garrilix.data.base.PageBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

import com.google.gson.reflect.TypeToken;
/**
 * Implements GoodsDetailPresenter on top of a BasePresenter typed to GoodsDetailView, whose mView
 * is the screen updated here.
 */
public class GoodsDetailsPresenter extends BasePresenter<GoodsDetailView> implements GoodsDetailPresenter {
    /**
     * Supplied once through the constructor and used by every request this presenter makes.
     */
    private GoodsDetailsModel model;
    public GoodsDetailsPresenter(GoodsDetailsModel model) {
        this.model = model;
    }

    @Override
    public void loadData() {
        // The commodity, live and discount identifiers are read from the view, so without an
        // attached view no request is made.
        if (!isAttachView()) {
            return;
        }

        BaseYqbServer baseYqbServer = new YqbServer().path("commodity/queryCommodityDetails")
                .put("commodityId", mView.getCommodityId())
                .put("liveId", mView.getLiveId())
                .put("discountType", mView.getDiscountType());

        // Unlike the other requests, the detail load goes through the inherited toLoadData, which
        // also takes the Type of YqbResponse<MallGoodDetailData> built from a TypeToken.
        model.toLoadData(new MObserver<MallGoodDetailData>(getContext()) {
            @Override
            public void onNext(MallGoodDetailData resp) {
                super.onNext(resp);
                if (!isAttachView()) {
                    return;
                }

                mView.hidePageLoading();
                mView.showGoodsDetail(resp);
                // showGoodsDetail receives resp even when it is null, but recommendations are
                // requested only for a non-null detail, starting at page 1.
                if (resp != null) {
                    loadRecommendGoods(1);
                }
            }

            @Override
            public void httpErrorCode(int code, String msg) {
                super.httpErrorCode(code, msg);

                if (!isAttachView()) {
                    return;
                }

                // On an HTTP error only the page loader is hidden; no detail is passed to the
                // view.
                mView.hidePageLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        }, baseYqbServer, new TypeToken<YqbResponse<MallGoodDetailData>>(){}.getType());
    }

    @Override
    public void buyNow(int commodityId, String tempSpecId, int amount, String liveId, String supplierId) {
        if (isAttachView()) {
            mView.showLoading();
        }
        // Builds the body {"list":[item],"type":4}: a one-element list holding the commodity,
        // spec, supplier (sent as anchorUserId), live id, quantity and the view's discount type.
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("commodityId", commodityId);
            jsonObj.put("tempSpecId", tempSpecId);
            jsonObj.put("anchorUserId", supplierId);
            jsonObj.put("liveId", liveId);
            jsonObj.put("number", amount);
            jsonObj.put("discountType", mView.getDiscountType());
            jsonArray.put(jsonObj);
            json.put("list", jsonArray);
            json.put("type", 4);
        } catch (JSONException e) {
            // A JSONException is only printed; the request below still goes out with whatever
            // fields were set before it.
            e.printStackTrace();
        }

        // The JSON string rides on the server object and submitJson sends it as the raw body.
        BaseYqbServer baseYqbServer = new YqbServer().path("commodity/operateTrolleyNew").setJson(json.toString());

        model.submitJson(new MObserver<String>(getContext()) {
            @Override
            public void httpErrorCode(int code, String msg) {
                super.httpErrorCode(code, msg);
                if (isAttachView()) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registered with addDisposable, like the other requests here except the detail
                // load.
                addDisposable(d);
            }

            @Override
            public void onNext(String serviceCenterResp) {
                super.onNext(serviceCenterResp);
                if (isAttachView()) {
                    mView.hideLoading();
                    // The returned string is not read; its arrival alone counts as success for
                    // adding to the cart.
                    mView.onAddToCartSuccess();
                }
            }
        }, baseYqbServer);
    }

    @Override
    public void loadRecommendGoods(int pageCurr) {
        // Asks mall/recommend for page pageCurr of ten items related to the current commodity.
        // mView must be attached when this is called, since the commodity id is read from it;
        // loadData calls it only from an attached onNext.
        BaseYqbServer server = new YqbServer().path("mall/recommend").put("commodityId", mView.getCommodityId())
                .put("pageCurr", pageCurr).put("pageSize", 10);
        model.loadRecommendedGoods(new MObserver<PageBean<MallGoodsItem>>(getContext()) {
            @Override
            public void onNext(PageBean<MallGoodsItem> bean) {
                super.onNext(bean);
                if (!isAttachView()) {
                    return;
                }

                mView.showRecommendGoods(bean);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }
        }, server);
    }

    @Override
    public void share() {
        // Type 5 is sent as a query parameter, and the string that comes back goes straight to
        // mView.share.
        BaseYqbServer yqbServer = new YqbServer().path("commodityShare/maSharePage")
                .put("type", 5);

        model.loadShareText(new MObserver<String>(getContext()){
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void onNext(String o) {
                super.onNext(o);
                if (isAttachView()) {
                    mView.share(o);
                }
            }
        }, yqbServer);
    }

    @Override
    public void refreshGoodsDetail() {
        BaseYqbServer yqbServer = new YqbServer().path("trolley/countByUser");
        model.loadCartCount(new MObserver<ShoppingCartNumModel>(getContext()){
            @Override
            public void onNext(ShoppingCartNumModel mallShopCarNumModelEntity) {
                super.onNext(mallShopCarNumModelEntity);

                if (!isAttachView()) {
                    return;
                }


                // A missing count model is shown as 0, so the badge is always set to some number
                // after a successful reply.
                if (mallShopCarNumModelEntity != null) {
                    mView.showCartCount(mallShopCarNumModelEntity.count);
                } else {
                    mView.showCartCount(0);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);

                addDisposable(d);
            }
        }, yqbServer);
    }

    /**
     * Reads the commodity, price, name, specification, live user, amount, live and spec ids from
     * param and asks commodity/onekeyAboutOrder for a single-item order, then opens the
     * confirm-order screen with it. A key missing from param yields null from Map.get.
     */
    @Override
    public void addToCart(Map<String, String> param) {
        if (isAttachView()) {
            mView.showLoading();
        }

       BaseYqbServer baseYqbServer = new YqbServer().path("commodity/onekeyAboutOrder")
                .put("commodityId", param.get("commodityId"))
                .put("livePrice", param.get("livePrice"))
                .put("commodityName", param.get("commodityName"))
                .put("specification", param.get("specification"))
                .put("liveUserId", param.get("liveUserId"))
                .put("amount",  param.get("amount"))
                .put("liveId", param.get("liveId"))
                .put("discountType", mView.getDiscountType())
                .put("tempSpecId", param.get("tempSpecId"));

        model.loadSingleOrder(new MObserver<SingleOrderE>(getContext()) {

            @Override
            public void onNext(SingleOrderE o) {
                super.onNext(o);

                if (isAttachView()) {

                    SubmitShopCartListData data = new SubmitShopCartListData();

                    // The order response is reshaped into one supplier entry holding one goods
                    // item, the form the confirm-order screen expects.
                    data.shipping = o.shipping;
                    // With only one supplier in the list, the overall sum and that supplier's sum
                    // are the same totalPrice; an order with totalPrice 120 gives allCommoditySum
                    // 120 and totalSum 120.
                    data.allCommoditySum = o.totalPrice;

                    List<OrderSettlementE> list = new ArrayList<>();
                    OrderSettlementE e = new OrderSettlementE();

                    e.businessName = o.businessman;
                    e.supplierId = o.supplierId;
                    // The supplier's total quantity equals the single item's amount, so both take
                    // o.amount.
                    e.totalAmount = o.amount;
                    e.totalSum = o.totalPrice;

                    List<MallShopCarGoodsModel> list1 = new ArrayList<>();
                    MallShopCarGoodsModel em = new MallShopCarGoodsModel();
                    em.livePrice = o.livePrice;
                    em.thumbnail = o.thumbnail;
                    em.specification = o.specification;
                    // The order's liveUserId fills the goods item's anchorUserId, the same field
                    // that buyNow fills from supplierId.
                    em.anchorUserId = o.liveUserId;
                    em.commodityName = o.commodityName;
                    em.amount = o.amount;
                    em.commodityId = o.commodityId;
                    em.tempSpecId = o.tempSpecId;
                    em.liveId = o.liveId;
                    em.discountType = o.discountType;
                    list1.add(em);
                    e.commoditys = list1;

                    list.add(e);

                    data.commodityList = list;

                    // The confirm screen is opened before the loader is hidden; onComplete, when
                    // it runs, hides it again.
                    mView.openConfirmOrder(data);
                    mView.hideLoading();

                }
            }

            @Override
            public void httpErrorCode(int code, String msg) {
                super.httpErrorCode(code, msg);
                if (isAttachView()) {
                    // The server's message is shown as a tip before the loader goes, so the user
                    // sees why no order screen opened.
                    mView.showTip(msg);
                    mView.hideLoading();
                }
            }

            // A reply without data reaches noData, not onNext; the loader is dropped there too.
            @Override
            public void noData() {
                if (isAttachView()) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (isAttachView()){
                    // Hidden here too, so a completion that follows no onNext still clears the
                    // loader.
                    mView.hideLoading();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

        }, baseYqbServer);
    }

}
