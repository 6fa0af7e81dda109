package com.valravex.yqb.common.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.valravex.yqb.common.fragment.LoadingView;
import com.valravex.yqb.common.fragment.Presenter;
import com.valravex.yqb.common.util.LoadingDialogs;
import com.valravex.yqb.common.util.ToastUtils;

/**
 * MVP Activity 基类
 * <p>
 * initPresenter runs at the start of onCreate and a Presenter is attached to this view, so
 * mPresenter is ready in initView and right after super.onCreate. Data is loaded when a subclass
 * calls onLoadData.
 */
public abstract class BaseMvpActivity<P, V extends LoadingView> extends BaseAppActivity implements LoadingView {

    protected P mPresenter;
    protected Dialog mWaitDialog;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, which calls initView, so mPresenter is set by then.
        initPresenter();
        // P may be any type; only a Presenter is attached, detached and asked to load.
        if (mPresenter instanceof Presenter) {
            ((Presenter<V>) mPresenter).attachView((V) this, this);
        }
        super.onCreate(savedInstanceState);
    }

    protected abstract void initPresenter();

    @Override
    protected void onDestroy() {
        // Dismissed first, so no dialog is left showing once the activity is destroyed.
        hideLoading();
        if (mPresenter instanceof Presenter) {
            ((Presenter<?>) mPresenter).detachView();
        }
        super.onDestroy();
    }

    /**
     * 加载数据，交给 presenter
     */
    @Override
    public void onLoadData() {
        if (mPresenter instanceof Presenter) {
            ((Presenter<?>) mPresenter).onLoadData();
        }
    }

    @Override
    public void showLoading() {
        showLoading("加载中");
    }

    /**
     * The message is used only when the dialog is built; it is kept until hideLoading.
     */
    @Override
    public void showLoading(CharSequence text) {
        // No dialog is shown while the activity is finishing, since its window is going away.
        if (isFinishing()) {
            return;
        }
        if (mWaitDialog == null) {
            mWaitDialog = LoadingDialogs.create(this, text);
        }
        mWaitDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
            // Cleared so the next showLoading builds a new dialog with its own message.
            mWaitDialog = null;
        }
    }

    @Override
    public void showPageLoading() {
        if (mStatePageManager != null) {
            mStatePageManager.showLoading();
        }
    }

    @Override
    public void hidePageLoading() {
        if (mStatePageManager != null) {
            mStatePageManager.showContent();
        }
    }

    /**
     * 显示提示
     */
    @Override
    public void showTip(CharSequence text) {
        ToastUtils.showShort(text);
    }

    /**
     * Skips resources whose string is empty.
     */
    public void showTip(int resId) {
        if (!TextUtils.isEmpty(getString(resId))) {
            showTip(getString(resId));
        }
    }
}
