/*
 * Drives the goods-selection screen: a paged goods list built from getHttpParameter and
 * getTypeClass, toggling whether a good is chosen, and loading first- and second-level
 * classifications. All these requests go to store/queryClassified except the toggle, which uses
 * store/operationChoose. Type 1 asks for goods and type 2 for classifications. Each observer calls
 * the MObserver base first, then returns early when no view is attached. Otherwise it hides
 * loading on a result, an error code or completion. Every subscription is passed to addDisposable.
 */
package com.valravex.yqb.app.shop.select;

import android.text.TextUtils;

import com.valravex.yqb.common.fragment.BaseListPresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.Classify;
import com.garrilix.data.Goods;
import com.garrilix.data.base.PageBean;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;

public class GoodsSelectPresenter extends BaseListPresenter<ShopSelectView, PageBean<Goods>>
        implements ShopSelectPresenter {

    /**
     * Kept with its concrete type so chooseGood and requestClassify can be called; the same
     * instance is also given to the base constructor.
     */
    private GoodsSelectModel model;

    public GoodsSelectPresenter(GoodsSelectModel model) {
        super(model);
        this.model = model;
        // Set after super(model), so 15 items per page is what getHttpParameter sends as pageSize.
        pageSize = 15;
    }

    @Override
    public BaseYqbServer getHttpParameter() {
        // A keyword takes priority over the selected category: with keyword "tea", search is "tea"
        // and commodityClassifyId is ""; with an empty keyword, search is null and the view's
        // classify id is sent.
        String search = mView.getKeyword();
        return new YqbServer().path("store/queryClassified")
                .put("type", 1)
                .put("pageSize", pageSize)
                .put("pageCurr", pageIndex)
                .put("search", TextUtils.isEmpty(search) ? null : search)
                .put("commodityClassifyId", TextUtils.isEmpty(search) ? mView.getClassifyId() : "");
    }

    @Override
    public Type getTypeClass() {
        // The anonymous TypeToken subclass keeps the full generic response type, which erasure
        // would otherwise lose.
        return new TypeToken<YqbResponse<PageBean<Goods>>>() {
        }.getType();
    }

    @Override
    public void updateGoodsCheck(String goodId, int checked) {
        // Loading is hidden again by onNext, onComplete or httpErrorCode.
        mView.showLoading();
        // The checked value is sent unchanged as the "type" field, next to the good's id.
        BaseYqbServer server = new YqbServer().path("store/operationChoose")
                .put("type", checked)
                .put("commodityId", goodId);
        model.chooseGood(new MObserver<String>(getContext()) {
            @Override
            public void httpErrorCode(int errorCode, String errorMsg) {
                super.httpErrorCode(errorCode, errorMsg);
                // The early return comes after super, so the base error handling still runs when
                // the view is gone.
                if (!isAttachView())
                    return;
                mView.hideLoading();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (!isAttachView())
                    return;
                mView.hideLoading();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Registers the request with the presenter so it can be disposed together with the
                // others.
                addDisposable(disposable);
            }

            @Override
            public void onNext(String result) {
                // The returned string is not used; the view is not told the new check state, only
                // that loading ended.
                super.onNext(result);
                if (!isAttachView())
                    return;
                mView.hideLoading();
            }
        }, server);
    }

    @Override
    public void loadFirstLevel() {
        // Type 2 with no commodityClassifyId asks for the top-level classifications.
        BaseYqbServer server = new YqbServer().path("store/queryClassified")
                .put("type", 2);
        model.requestClassify(new MObserver<PageBean<Classify>>(getContext()) {
            @Override
            public void onNext(PageBean<Classify> result) {
                super.onNext(result);
                if (!isAttachView())
                    return;
                // Hides loading even though this method never shows it itself.
                mView.hideLoading();
                mView.showFirstLevel(result, false);
            }

            @Override
            public void httpErrorCode(int errorCode, String errorMsg) {
                super.httpErrorCode(errorCode, errorMsg);
                if (!isAttachView())
                    return;
                mView.hideLoading();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (!isAttachView())
                    return;
                mView.hideLoading();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                addDisposable(disposable);
            }
        }, server);
    }

    @Override
    public void loadSecondLevel(String classifyId) {
        // The same request as loadFirstLevel, plus the parent classification's id, to get that
        // parent's children.
        BaseYqbServer server = new YqbServer().path("store/queryClassified")
                .put("type", 2)
                .put("commodityClassifyId", classifyId);
        model.requestClassify(new MObserver<PageBean<Classify>>(getContext()) {
            @Override
            public void onNext(PageBean<Classify> result) {
                super.onNext(result);
                if (!isAttachView())
                    return;
                mView.hideLoading();
                mView.showSecondLevel(result, false);
            }

            @Override
            public void httpErrorCode(int errorCode, String errorMsg) {
                super.httpErrorCode(errorCode, errorMsg);
                if (!isAttachView())
                    return;
                mView.hideLoading();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (!isAttachView())
                    return;
                mView.hideLoading();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                addDisposable(disposable);
            }
        }, server);
    }

}
