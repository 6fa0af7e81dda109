/*
 * Adds a presenter to the base dialog fragment and implements the loading-view callbacks. The
 * subclass creates mPresenter in initPresenter, and the presenter is attached to this view before
 * the base onActivityCreated runs initView and onLoadData. The presenter is detached in onDestroy.
 * Loading uses a single reusable wait dialog, and tips are shown as short toasts.
 */
package com.valravex.yqb.common.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.valravex.yqb.common.fragment.LoadingView;
import com.valravex.yqb.common.fragment.Presenter;
import com.valravex.yqb.common.util.LoadingDialogs;
import com.valravex.yqb.common.util.ToastUtils;

public abstract class BaseMvpDialogFragment<P extends Presenter<V>, V extends LoadingView> extends BaseDialogFragment implements LoadingView {


    private boolean isInit;

    protected Dialog mWaitDialog;
    protected P mPresenter;

    public BaseMvpDialogFragment() {
        isInit = false;
    }

    /**
     * 初始化
     */
    protected abstract void initPresenter();

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initPresenter is expected to assign mPresenter; if it stays null, attaching and data
        // loading are skipped.
        initPresenter();
        if (mPresenter != null) {
            // The unchecked cast needs the concrete subclass to implement V, otherwise the
            // presenter receives a view of the wrong type.
            mPresenter.attachView((V) this, getContext());
        }
        // super comes after attachView, because super calls onLoadData, which needs an attached
        // presenter.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        isInit = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses any wait dialog once the view is gone, so it does not outlive the fragment's
        // views.
        hideLoading();
    }


    @Override
    public void onLoadData() {
        if (mPresenter == null) {
            return;
        }
        // Loads only while the user-visible hint is true.
        if (getUserVisibleHint()) {
            mPresenter.onLoadData();
        }
    }

    /**
     * ProgressDialog操作 start************************************
     **/

    @Override
    public void hideLoading() {
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
            mWaitDialog = null;
        }
    }

    @Override
    public void showLoading() {
        showLoading("加载中");
    }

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

    public void showTip(int msg) {
        // getString throws for an unknown resource id; an empty string produces no toast.
        if (!TextUtils.isEmpty(getString(msg))) {
            showTip(getString(msg));
        }
    }

    @Override
    public void showLoading(CharSequence text) {
        // An existing dialog is reused, so the text only matters when the dialog is created; a new
        // text shows only after hideLoading has nulled mWaitDialog.
        if (mWaitDialog == null) {
            mWaitDialog = LoadingDialogs.create(getContext(), text);
        }
        mWaitDialog.show();
    }
}
