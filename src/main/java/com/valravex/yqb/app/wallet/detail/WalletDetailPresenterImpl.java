/*
 * Loads one page of wallet detail records from the server and hands the view a total plus rows for
 * the list. Each load method reads the status filter and year-month from mView, builds a request
 * with the given page and a fixed page size of 20, and passes an observer to the model. The
 * observer converts the response's detail list into WalletDetailViewInfo rows tagged with a type
 * number, then calls showData with the response's sum. A missing payload or noData is shown as sum
 * "0" with no rows, and each subscription is handed to addDisposable.
 */
package com.valravex.yqb.app.wallet.detail;

import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.CommissionDetails;
import com.garrilix.data.CommissionDetailsData;
import com.garrilix.data.PaymentDetails;
import com.garrilix.data.PaymentDetailsData;
import com.garrilix.data.RecommendCommssionDetaile;
import com.garrilix.data.RecommendCommssionDetaileData;
import com.garrilix.data.WalletDetailViewInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class WalletDetailPresenterImpl extends BasePresenter<WalletDetailView> implements WalletDetailPresenter {

    /**
     * Typed as the implementation class, whose requestCommissionDetails, requestPaymentDetails and
     * requestBuyPayments methods the loaders call.
     */
    private RecommendCommissionModelImpl model;


    /**
     * The model is supplied by the caller and kept for all four loaders.
     */
    public WalletDetailPresenterImpl(RecommendCommissionModelImpl model) {
        this.model = model;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void loadBuyPayments(final int pageCurr) {
        // Buy payments go to commission/getBuyPayment but reuse the commission response type and
        // mapping, so their rows come out as type 3.
        BaseYqbServer server = new YqbServer()
                .path("commission/getBuyPayment")
                .put("status", mView.getStatus())
                .put("yearMonth", mView.getYearMonth())
                .put("pageCurr", pageCurr)
                .put("pageSize", 20);
        // The same observer shape repeats in each loader: onNext, noData and onSubscribe each call
        // super first, so MObserver's own handling runs before the view update.
        model.requestBuyPayments(new MObserver<CommissionDetailsData>(getContext()) {
            @Override
            public void onNext(CommissionDetailsData responseData) {
                super.onNext(responseData);
                // The view may have detached while the request was in flight; rows are pushed only
                // while it is attached.
                if (isAttachView()) {
                    if (responseData != null) {
                        mView.showData(responseData.commissionDetailsSum, toCommissionItems(responseData.commissionDetails));
                    } else {
                        mView.showData("0", null);
                    }
                }
            }

            @Override
            public void noData() {
                super.noData();
                // noData from MObserver gets the same empty state as a null payload: sum "0" and
                // no rows.
                mView.showData("0", null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Hands this request's Disposable to the presenter through addDisposable.
                addDisposable(d);
            }
        }, server

        );
    }

    @Override
    public void loadRecommendCommissions(final int pageCurr) {
        BaseYqbServer server = new YqbServer()
                .path("commission/getRecommendCommssionByMonth")
                .put("status", mView.getStatus())
                .put("yearMonth", mView.getYearMonth())
                .put("pageCurr", pageCurr)
                .put("pageSize", 20);
        // The recommendation list goes through the model's generic toLoadData, which needs the
        // response Type; the anonymous TypeToken subclass captures
        // YqbResponse<RecommendCommssionDetaileData> for Gson despite erasure.
        model.toLoadData(new MObserver<RecommendCommssionDetaileData>(getContext()) {
            @Override
            public void onNext(RecommendCommssionDetaileData responseData) {
                super.onNext(responseData);
                if (isAttachView()) {
                    if (responseData != null) {
                        // Here the total is amountSum rather than commissionDetailsSum, matching
                        // this response type's fields.
                        mView.showData(responseData.amountSum, toRecommendItems(responseData.recommendCommssionDetaile));
                    } else {
                        mView.showData("0", null);
                    }
                }
            }

            @Override
            public void noData() {
                super.noData();
                mView.showData("0", null);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }
        }, server, new TypeToken<YqbResponse<RecommendCommssionDetaileData>>() {
        }.getType());
    }

    /**
     * Maps recommendation records to type 1 rows; the record's yearMonth becomes the row's time
     * and headimgurl its image.
     */
    private List<WalletDetailViewInfo> toRecommendItems(List<RecommendCommssionDetaile> data) {
        // A null or empty input yields null rather than an empty list, so showData receives null
        // rows for a page with no records.
        if (data != null && data.size() > 0) {
            List<WalletDetailViewInfo> result = new ArrayList<>();
            for (RecommendCommssionDetaile recommendCommssionDetaile : data) {
                WalletDetailViewInfo item = new WalletDetailViewInfo();
                item.amount = recommendCommssionDetaile.amount;
                item.time = recommendCommssionDetaile.yearMonth;
                item.imgurl = recommendCommssionDetaile.headimgurl;
                item.content = recommendCommssionDetaile.content;
                item.status = recommendCommssionDetaile.status;
                item.type = 1;
                result.add(item);
            }
            return result;
        }
        return null;
    }

    @Override
    public void loadPaymentDetails(final int pageCurr) {
        BaseYqbServer server = new YqbServer()
                .path("commission/getPaymentDetailsByYearMonth")
                .put("status", mView.getStatus())
                .put("yearMonth", mView.getYearMonth())
                .put("pageCurr", pageCurr)
                .put("pageSize", 20);
        // Payment details use their own response type, with the total in amountSum and rows mapped
        // as type 2.
        model.requestPaymentDetails(new MObserver<PaymentDetailsData>(getContext()) {
            @Override
            public void onNext(PaymentDetailsData responseData) {
                super.onNext(responseData);
                if (isAttachView()) {
                    if (responseData != null) {
                        mView.showData(responseData.amountSum, toPaymentItems(responseData.paymentDetails));
                    } else {
                        mView.showData("0", null);
                    }
                }
            }

            @Override
            public void noData() {
                super.noData();
                mView.showData("0", null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }
        }, server);
    }

    @Override
    public void loadCommissionDetails(final int pageCurr) {
        BaseYqbServer server = new YqbServer()
                .path("commission/getCommissionDetailsByYearMonth")
                .put("status", mView.getStatus())
                .put("yearMonth", mView.getYearMonth())
                .put("pageCurr", pageCurr)
                .put("pageSize", 20);
        // Commission details share the type 3 mapping with buy payments.
        model.requestCommissionDetails(new MObserver<CommissionDetailsData>(getContext()) {
            @Override
            public void onNext(CommissionDetailsData responseData) {
                super.onNext(responseData);
                if (isAttachView()) {
                    if (responseData != null) {
                        mView.showData(responseData.commissionDetailsSum, toCommissionItems(responseData.commissionDetails));
                    } else {
                        mView.showData("0", null);
                    }
                }
            }

            @Override
            public void noData() {
                super.noData();
                mView.showData("0", null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }
        }, server);
    }

    /**
     * Turns commission records into type 3 rows and also copies label, sourcesName as nickname,
     * and orderNumber; null or empty input returns null.
     */
    private List<WalletDetailViewInfo> toCommissionItems(List<CommissionDetails> commissionDetails) {
        if (commissionDetails != null && commissionDetails.size() > 0) {
            List<WalletDetailViewInfo> result = new ArrayList<>();
            for (CommissionDetails details : commissionDetails) {
                WalletDetailViewInfo item = new WalletDetailViewInfo();
                item.time = details.yearMonth;
                item.imgurl = details.thumbnail;
                // for these labels the content field holds the quantity
                if (details.label == 4
                        || details.label == 6
                        || details.label == 7
                        || details.label == 8) {
                    item.num = details.content;
                    item.content = details.commodityName;
                }
                item.amount = details.amount;
                item.label = details.label;
                item.nickname = details.sourcesName;
                item.status = details.status;
                item.type = 3;
                item.orderNo = details.orderNumber;
                result.add(item);
            }
            return result;
        }

        return null;
    }

    /**
     * Turns payment records into type 2 rows, copying order number, image, product name, quantity,
     * amount and status; null or empty input returns null.
     */
    private List<WalletDetailViewInfo> toPaymentItems(List<PaymentDetails> paymentDetails) {
        if (paymentDetails != null && paymentDetails.size() > 0) {
            List<WalletDetailViewInfo> result = new ArrayList<>();
            for (PaymentDetails paymentDetail : paymentDetails) {
                WalletDetailViewInfo item = new WalletDetailViewInfo();
                item.orderNo = paymentDetail.orderNumber;
                item.time = paymentDetail.yearMonth;
                item.imgurl = paymentDetail.thumbnail;
                item.content = paymentDetail.commodityName;
                item.num = paymentDetail.num;
                item.amount = paymentDetail.amount;
                item.status = paymentDetail.status;
                item.type = 2;
                result.add(item);
            }
            return result;
        }
        return null;
    }
}
