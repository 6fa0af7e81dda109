package com.valravex.yqb.common.fragment;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Keeps the view strongly and the context weakly; detachView drops both and disposes
 * subscriptions.
 */
public abstract class BasePresenter<V extends LoadingView> implements Presenter<V> {
    private c.a.x.a_2 compositeDisposable;
    protected WeakReference<Context> mContext = null;
    protected V mView;

    /**
     * The disposable group is created lazily on first use.
     */
    public void addDisposable(final c.a.x.b_2 disposable) {
        if (this.compositeDisposable == null) {
            this.compositeDisposable = new c.a.x.a_2();
        }
        this.compositeDisposable.b(disposable);
    }

    public void attachView(V view, Context context) {
        this.mView = view;
        this.mContext = new WeakReference<>(context);
    }

    /**
     * Call only after attachView; mContext is cleared, so a second call throws.
     */
    public void detachView() {
        this.mView = null;
        this.dispose();
        this.mContext.clear();
        this.mContext = null;
    }

    /**
     * The group is kept after disposal.
     */
    public void dispose() {
        c.a.x.a_2 disposableGroup = this.compositeDisposable;
        if (disposableGroup != null) {
            disposableGroup.dispose();
        }
    }

    public Context getContext() {
        return this.mContext != null ? (Context)this.mContext.get() : null;
    }

    public V getView() {
        return this.mView;
    }

    public boolean isAttachView() {
        return this.mView != null;
    }

    public void onLoadData() {
        this.loadData();
    }

    public void httpErrorCode(int code) {
    }

    public abstract void loadData();


}
