/*
 * Drives the search page's single data load. It shows the loading state, asks the remote model for
 * the mall/searchIndex data, and forwards the result to the attached view or ends loading on
 * error.
 */
package com.garrilix.mall.search;

import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.google.gson.reflect.TypeToken;
import com.garrilix.data.SearchKeyListData;

import java.lang.reflect.Type;

import io.reactivex.disposables.Disposable;

public class SearchPresenterImpl extends BasePresenter<SearchView> implements SearchPresenter {
    private SearchKeyRemoteModel searchModel;

    public SearchPresenterImpl(SearchKeyRemoteModel searchModel) {
        this.searchModel = searchModel;
    }

    @Override
    public void loadData() {
        // With no view attached, the method returns before any request is made.
        if(!isAttachView()) return;
        //加载前
        mView.showPageLoading();
        BaseYqbServer mServer = new YqbServer()
                .path("mall/searchIndex");
        Type type = new TypeToken<YqbResponse<SearchKeyListData>>() {
        }.getType();
        searchModel.toLoadData(new MObserver<SearchKeyListData>(getContext()) {


            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(SearchKeyListData data) {
                super.onNext(data);
                // The response arrives asynchronously, so attachment is checked again before the
                // view is touched; the error path does the same.
                if(!isAttachView()) return;
                mView.hidePageLoading();
                mView.showSearchIndex(data);
            }

            @Override
            public void httpErrorCode(int code, String msg) {
                // Errors only end the loading state; the view receives no index data.
                super.httpErrorCode(code, msg);
                if(!isAttachView()) return;
                mView.hidePageLoading();
            }
        }, mServer, type);
    }
}
