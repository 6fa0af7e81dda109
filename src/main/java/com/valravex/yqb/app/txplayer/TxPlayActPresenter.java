/*
 * Builds list and state-update requests for the live-room pager and routes results back to the
 * view. getListData picks the endpoint by type and sends the column id, the page number and a
 * fixed page size of 20. In onNext it stamps the next page index onto the result before handing it
 * to the view. Each subscription is registered through addDisposable. The error, completion and
 * data callbacks check isAttachView first, so a detached view is never touched.
 */
package com.valravex.yqb.app.txplayer;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import com.valravex.yqb.common.fragment.BasePresenter;
import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.MObserver;
import com.valravex.yqb.common.http.YqbResponse;
import com.valravex.yqb.common.http.YqbServer;
import com.garrilix.data.LivePageBean;
import com.garrilix.data.Room;

/**
 * 直播
 */

public class TxPlayActPresenter extends BasePresenter<TxPlayActContract.View> implements TxPlayActContract.Presenter {

    private TxPlayActModel mModel;
    private int pageSize = 20;

    public TxPlayActPresenter(TxPlayActModel mModel) {
        this.mModel = mModel;
    }

    @Override
    public void getListData(int type,int pageNumber) {
        String url;
        // Only type 1 uses the live-list path; every other type falls through to the back-list
        // path.
        if (type == 1){
            url = "live/queryLiveingList";
        }else {
            url = "live/queryLivebackList";
        }
         BaseYqbServer serverConfig = new YqbServer()
                .path(url)
                .put("liveColumnId",mView.getLiveColumnId())
                .put("pageCurr", pageNumber)
                .put("pageSize", pageSize);

        mModel.toLoadListData(new MObserver<LivePageBean<Room>>(getContext()){
            @Override
            public void httpErrorCode(int httpCode, String errorMsg) {
                super.httpErrorCode(httpCode, errorMsg);
                if (!isAttachView()) {
                    return;
                }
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

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                addDisposable(d);
            }

            @Override
            public void onNext(LivePageBean<Room> pageBean) {
                super.onNext(pageBean);
                if (!isAttachView()) {
                    return;
                }
                // The stored index is the page to ask for next. A non-empty page 2 yields 3, while
                // an empty page 2 yields 2 again, so the same page is asked for next time.
                if (pageBean!=null && pageBean.getListData()!=null && pageBean.getListData().size()>0){
                    pageBean.setPageIndex(pageNumber+1);
                }else{
                    pageBean.setPageIndex(pageNumber);
                }

                if (pageNumber == 1){
                    mView.onListData(pageBean,false);
                }else{
                    mView.onListData(pageBean,true);
                }
            }
        },serverConfig);

    }

    @Override
    public void updateState(int state,String liveId) {
        // Without a context no observer can be built, so the state update is dropped.
        if (mContext == null) {
            return;
        }

        BaseYqbServer serverConfig = new YqbServer()
                .path("/live/updateState")
                .put("state",state)
                .put("liveId",liveId);
        // The response is only parsed as a string envelope; the view is not told of the outcome.
        mModel.toLoadData(new MObserver<String>(getContext()), serverConfig, new TypeToken<YqbResponse<String>>() {
        }.getType());
    }

    @Override
    public void loadData() {

    }
}
