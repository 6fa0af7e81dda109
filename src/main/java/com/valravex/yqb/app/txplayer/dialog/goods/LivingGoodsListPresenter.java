/*
 * Presents the live-room goods list and lets the user select a good. Paging comes from
 * BaseListPresenter, which uses getTypeClass to parse each page. chooseGood shows loading, posts
 * type and commodityId to store/operationChoose through LivingListModel, and on success reports
 * the tapped position back to the view. Every callback checks that the view is still attached
 * before it touches it.
 */
package com.valravex.yqb.app.txplayer.dialog.goods;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import com.valravex.yqb.common.fragment.BaseListPresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.garrilix.data.LivingGoodsE;
import com.garrilix.data.RoomGood;
import com.garrilix.data.base.PageBean;

import java.lang.reflect.Type;

public class LivingGoodsListPresenter extends BaseListPresenter<LivingGoodsConstract.View, PageBean<RoomGood>> implements LivingGoodsConstract.Presenter {
    /**
     * Kept with its concrete type so that chooseGood can be called on it.
     */
    LivingListModel model;

    public LivingGoodsListPresenter(LivingListModel model) {
        super(model);
        this.model = model;
    }

    @Override
    public void requestGoodsList(String searchValue) {

    }

    @Override
    public void chooseGood(String commdatyId, int type, int postion) {
        // Loading is shown before the request starts. The error, next and complete callbacks each
        // hide it again.
        mView.showLoading();
       // The type and commodityId arguments become the request's form params.
       BaseYqbServer yqbServer = new YqbServer().path("store/operationChoose")
                .put("type", type)
                .put("commodityId",commdatyId);
        model.chooseGood(new MObserver<String>(getContext()) {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void httpErrorCode(int code, String msg) {
                super.httpErrorCode(code, msg);
                // The response can arrive after the view has detached, and mView must not be used
                // then.
                if (!isAttachView()) {
                    return;
                }
                // The server's error message is shown as a tip before loading is hidden.
                mView.showTip(msg);
                mView.hideLoading();
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                if (!isAttachView()) {
                    return;
                }
               // The position passes through unchanged, so the view can update exactly the row
               // that was tapped.
               mView.salesSuccessful(postion);
                mView.hideLoading();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (!isAttachView()) {
                    return;
                }
               mView.hideLoading();
            }

        },yqbServer);

    }

    @Override
    public BaseYqbServer getHttpParameter() {
        return null;
    }

    @Override
    public Type getTypeClass() {
        // Describes the full response envelope, YqbResponse<PageBean<LivingGoodsE>>, so the base
        // presenter can parse list pages.
        return new TypeToken<YqbResponse<PageBean<LivingGoodsE>>>() {
        }.getType();
    }




}
