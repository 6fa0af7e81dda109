/*
 * Drives the wallet screen's network calls through WalletModel and hands each result to the
 * attached WalletView. loadData resets the page index and fetches the wallet summary with loading
 * shown. The activity then triggers the recommended goods, share info and apply data requests
 * itself. Each onNext checks isAttachView before touching the view, so a response that arrives
 * after detaching is dropped.
 */
package com.valravex.yqb.app.wallet;

import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.ApplyDataModel;
import com.garrilix.data.Goods;
import com.garrilix.data.MyWalletData;
import com.garrilix.data.base.PageBean;

import io.reactivex.disposables.Disposable;

public class MyWalletPresenter extends BasePresenter<WalletView> implements WalletPresenter {

    /**
     * Sent as "current" in the recommend request; this class only ever sets it to 1.
     */
    protected int pageIndex= 1;
    /**
     * Number of recommended goods asked for per request, sent as "size".
     */
    protected int pageSize = 10;
    private WalletModel model;


    public MyWalletPresenter(WalletModel model) {
        this.model = model;
    }

    private void loadWalletData() {
        // The view decides whether the full loading page actually appears.
        mView.showLoading();
        BaseYqbServer server = new YqbServer().path("personal/myWallet");
        model.toLoadData(new MObserver<MyWalletData>(getContext()) {
            @Override
            public void onNext(MyWalletData walletData) {
                super.onNext(walletData);
                if (isAttachView()) {
                    mView.showWalletData(walletData);
                    mView.hideLoading();
                }
            }

            @Override
            public void httpErrorCode(int code, String message) {
                // hideLoading runs on success, on error and on completion alike, so the loading
                // page doesn't stay up however the request ends.
                super.httpErrorCode(code, message);
                if (isAttachView()) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (isAttachView()) {
                    mView.hideLoading();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        }, server, new TypeToken<YqbResponse<MyWalletData>>() {
        }.getType());
    }

    @Override
    public void loadData() {
        // Reset the recommend page on each full reload before fetching the wallet.
        pageIndex = 1;
        loadWalletData();
    }

    @Override
    public void requestShareInfo() {
        BaseYqbServer server = new YqbServer().path("commodityShare/maSharePage")
                .put("type", 5);
        // The returned string is passed to showShareInfo as the mini-program path.
        model.fetchShareInfo(new MObserver<String>(getContext()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Handed to addDisposable so the presenter holds this subscription.
                addDisposable(d);
            }

            @Override
            public void onNext(String info) {
                super.onNext(info);
                if (isAttachView()) {
                    mView.showShareInfo(info);
                }
            }
        }, server);

    }

    @Override
    public void requestApplyData() {
        BaseYqbServer server = new YqbServer().path("live/anchorUpgrade");

        this.model.fetchApplyData(new MObserver<ApplyDataModel>(getContext()) {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Held by the presenter in the same way as the share request.
                addDisposable(d);
            }

            @Override
            public void onNext(ApplyDataModel applyData) {
                super.onNext(applyData);
                if (isAttachView()) {
                    mView.showApplyData(applyData);
                }
            }
        }, server);
    }

    @Override
    public void requestRecommendGoods() {
        BaseYqbServer server = new YqbServer().path("mall/recommend")
                .put("size", pageSize)
                .put("current", pageIndex);
        model.fetchRecommendGoods(new MObserver<PageBean<Goods>>(getContext()) {

            @Override
            public void onNext(PageBean<Goods> pageBean) {
                super.onNext(pageBean);
                if (isAttachView()) {
                    mView.hideLoading();
                    // Records the requested page on the result, then passes only its goods list to
                    // the view.
                    pageBean.setPageIndex(pageIndex);
                    mView.showRecommendGoods(pageBean.getListData());
                }
            }

            @Override
            public void httpErrorCode(int code, String message) {
                super.httpErrorCode(code, message);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        }, server);
    }
}
