/*
 * Loads a paged list in pages and pushes each result to a PagedView. loadData() resets paging and
 * fetches the first page, and onLoadMoreData() fetches the next one unless paging has ended. Both
 * go through loadData(Observer), which gets request parameters and a result type from the subclass
 * and hands them to the DataLoader. updatePageInfo advances pageIndex after a full page and stops
 * paging after a short one. Subscriptions are registered with the base presenter so detaching
 * disposes them, and onNext/onError return early once the view is gone.
 */
package com.valravex.yqb.common.fragment;

import io.reactivex.Observer;

import com.valravex.yqb.common.http.BaseYqbServer;
import com.valravex.yqb.common.http.HttpIllegalStateException;
import com.garrilix.data.BasePageInfo;

import java.lang.reflect.Type;

import io.reactivex.disposables.Disposable;
public abstract class BaseListPresenter<V extends PagedView<Info>, Info extends BasePageInfo> extends BasePresenter<V> implements PagedPresenter<V, Info> {
    /**
     * Cleared by a short or empty page and set back to true only by loadData(); while false,
     * onLoadMoreData shows the no-more footer instead of requesting.
     */
    protected boolean canLoadMore = true;
    /**
     * Set before a load-more request and cleared by its callbacks, so repeated load-more triggers
     * are ignored while one request is in flight.
     */
    private boolean isLoading = false;
    protected DataLoader<Info> mModel;
    /**
     * 1-based number of the page being requested; it moves forward only after a full page arrives.
     */
    protected int pageIndex = 1;
    protected int pageSize = 20;
    protected int totalPage = 1;

    public BaseListPresenter(DataLoader<Info> model) {
        this.mModel = model;
    }

    private void loadMoreData() {
        if (!this.isLoading) {
            this.isLoading = true;
            this.loadData(new Observer<Info>() {
                @Override
                public void onNext(Info info) {
                    if (!isAttachView()) {
                        return;
                    }

                    isLoading = false;
                    // Stamps the page number before updatePageInfo may advance it: with pageIndex
                    // 2 and a full page, info gets 2 and pageIndex becomes 3.
                    info.setPageIndex(pageIndex);
                    updatePageInfo(info);
                    ((PagedView)mView).updateView(info, true);
                    ((PagedView)mView).hideFooter();
                }

                public void onComplete() {
                    isLoading = false;
                    ((PagedView)mView).hideFooter();
                }

                public void onError(Throwable e) {
                    if (!isAttachView()) {
                        return;
                    }

                    isLoading = false;
                    ((PagedView)mView).showFooterError();
                }

                public void onSubscribe(Disposable disposable) {
                    BaseListPresenter.this.addDisposable(disposable);
                }
            });
        }
    }

    /**
     * When getHttpParameter returns null nothing is requested and the observer receives no
     * callback at all.
     */
    public void loadData(Observer<Info> dataObserver) {
        BaseYqbServer baseYqbServer = getHttpParameter();
        if (baseYqbServer != null) {
            this.mModel.toLoadData(dataObserver, baseYqbServer, this.getTypeClass());
        }

    }

    /**
     * Describes the request for the current page; returning null skips loading.
     */
    public abstract BaseYqbServer getHttpParameter();

    /**
     * Passed unchanged to the DataLoader as the expected result type.
     */
    public abstract Type getTypeClass();

    public void onLoadMoreData() {
        if (!this.canLoadMore) {
            ((PagedView)this.mView).showFooterNoMore();
        } else {
            this.loadMoreData();
        }
    }

    protected void showEmpty() {
        ((PagedView)this.mView).showEmpty();
    }

    // A full page means more pages may follow; a short page ends paging
    protected void updatePageInfo(Info info) {
        // With pageSize 20, 20 items move pageIndex from 1 to 2; 7 items, a null info or a null
        // list end paging instead.
        if (info != null && info.getListData() != null && info.getListData().size() >= this.pageSize) {
            ++this.pageIndex;
        } else {
            this.canLoadMore = false;
        }

    }

    public void loadData() {
        // Resets paging first so a refresh always restarts at page 1 with load-more enabled again.
        this.pageIndex = 1;
        this.totalPage = 1;
        this.canLoadMore = true;
        this.loadData(new Observer<Info>() {
            @Override
            public void onNext(Info info) {
                if (!isAttachView()) {
                    return;
                }

                ((PagedView)mView).hideLoading();
                ((PagedView)mView).hidePageLoading();
                // An empty first page is still sent to the view as a replace, then paging stops
                // and the empty state is shown.
                if (info.isEmpty()) {
                    if (info != null) {
                        ((PagedView)mView).updateView(info, false);
                    }

                    canLoadMore = false;
                    showEmpty();
                } else {
                    info.setPageIndex(pageIndex);
                    updatePageInfo(info);
                    ((PagedView)mView).updateView(info, false);
                    ((PagedView)mView).hideFooter();
                }

            }

            public void onComplete() {
                ((PagedView)mView).hideLoading();
            }

            public void onError(Throwable e) {
                if (!isAttachView()) {
                    return;
                }

                // Only this exception type passes a message and code to the view; any other error
                // just hides the loading indicator.
                if (e instanceof HttpIllegalStateException) {
                    HttpIllegalStateException httpException = (HttpIllegalStateException)e;
                    String errorMsg = httpException.getErrorMsg();
                    int code = httpException.getCode();
                    ((PagedView)mView).showError(errorMsg, code);
                }

                ((PagedView)mView).hideLoading();
            }

            public void onSubscribe(Disposable disposable) {
                BaseListPresenter.this.addDisposable(disposable);
            }
        });
    }
}
