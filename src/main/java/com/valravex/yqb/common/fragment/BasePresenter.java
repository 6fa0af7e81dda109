/*
 * Holds the attached view and a weak reference to its Context, and gathers Rx subscriptions in a
 * lazily created CompositeDisposable. detachView clears the view, disposes every subscription and
 * drops the context; isAttachView lets async callbacks check for a view first. onLoadData forwards
 * to the subclass's loadData.
 */
package com.valravex.yqb.common.fragment;

import android.content.Context;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
public abstract class BasePresenter<V extends LoadingView> implements Presenter<V> {
    /**
     * Created on the first addDisposable call, so it stays null if nothing was ever subscribed.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Weak so the presenter does not keep the Context alive.
     */
    protected WeakReference<Context> mContext = null;
    protected V mView;

    public void addDisposable(final Disposable disposable) {
        if (this.compositeDisposable == null) {
            this.compositeDisposable = new CompositeDisposable();
        }
        this.compositeDisposable.add(disposable);
    }

    public void attachView(V view, Context context) {
        this.mView = view;
        this.mContext = new WeakReference<>(context);
    }

    /**
     * Must follow attachView, since mContext is dereferenced here and would otherwise be null.
     */
    public void detachView() {
        this.mView = null;
        this.dispose();
        this.mContext.clear();
        this.mContext = null;
    }

    public void dispose() {
        CompositeDisposable disposableGroup = this.compositeDisposable;
        if (disposableGroup != null) {
            disposableGroup.dispose();
        }
    }

    public Context getContext() {
        // Null after detach or once the Context has been collected.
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
