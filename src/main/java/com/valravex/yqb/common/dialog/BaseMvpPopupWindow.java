/*
 * Popup-window counterpart of the MVP dialog fragment. onCreateContentView creates the presenter,
 * attaches it to this view and then builds the content from getLayoutId through the base class.
 * onViewCreated then calls onLoadData. onDestroy detaches the presenter and dismisses the loading
 * dialog. Loading and tips work as in the dialog fragment: one wait dialog reused until it is
 * hidden, and short toasts.
 */
package com.valravex.yqb.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.valravex.yqb.common.fragment.LoadingView;
import com.valravex.yqb.common.fragment.Presenter;
import com.valravex.yqb.common.popup.BasePopupWindow;
import com.valravex.yqb.common.util.LoadingDialogs;
import com.valravex.yqb.common.util.ToastUtils;

public abstract class BaseMvpPopupWindow<P extends Presenter<V>, V extends LoadingView> extends BasePopupWindow implements LoadingView, View.OnClickListener {

    protected Dialog loadingDialog;
    protected P presenter;

    public BaseMvpPopupWindow(Context context) {
        super(context);
    }


    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        onLoadData();
    }

    /**
     * 初始化
     */
    protected abstract void initPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateContentView() {
        // The presenter is attached before the content view is built, so it is ready when
        // onViewCreated calls onLoadData.
        initPresenter();
        if (presenter != null) {
            // The unchecked cast needs the concrete popup to implement V.
            presenter.attachView((V) this, getContext());
        }
        return createPopupById(getLayoutId());
    }

    /**
     * 获取内容layout id
     */
    protected abstract int getLayoutId();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        // The wait dialog is dismissed as well, so it does not stay on screen after the popup is
        // destroyed.
        hideLoading();
    }

    @Override
    public void onLoadData() {
        if (presenter == null) {
            return;
        }
    }

    /**********************加载控件操作 start**********************/
    @Override
    public void showLoading(CharSequence msg) {
        if (loadingDialog == null) {
            // Created once and reused; a new message only shows after hideLoading has nulled
            // loadingDialog.
            loadingDialog = LoadingDialogs.create(getContext(), msg);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showLoading() {
        showLoading("加载中");
    }

    /**
     * A popup has no page state, so the page loading calls do nothing.
     */
    @Override
    public void showPageLoading() {

    }

    @Override
    public void hidePageLoading() {

    }

    @Override
    public void showTip(CharSequence msg) {
        ToastUtils.showShort(msg);
    }
    /***********************加载控件操作 end**********************/

    /*******************内部点击事件传递 start*****************/
    @Override
    public void onClick(View v) {

    }
/*******************内部点击事件传递 end*****************/

}
