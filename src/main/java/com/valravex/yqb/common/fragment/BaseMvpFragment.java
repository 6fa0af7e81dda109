/*
 * Adds a presenter lifecycle to BaseFragment. The presenter is created and attached in
 * onViewCreated, loading starts at that point by default, and it is detached in onDestroy. When
 * isLazyLoad is true, onLoadData runs the presenter only once the view has been created and the
 * user-visible hint is true. setUserVisibleHint then triggers the load when a page becomes
 * visible.
 */
package com.valravex.yqb.common.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.valravex.yqb.common.util.ToastUtils;

/**
 *@describe Fragment基类
 */


public abstract class BaseMvpFragment<P extends Presenter<V>, V extends LoadingView> extends BaseFragment implements LoadingView {

    protected P mPresenter;
    /**
     * Becomes true in onViewCreated and false only in onDestroy. It is not reset in onDestroyView.
     */
    protected boolean isInit = false;
    protected boolean mIsVisibleToUser;//是否可见,区别于可见环境

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        isInit = false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isInit = true;
        initPresenter();
        if (mPresenter != null) {
            // The cast to V is unchecked here, so a subclass must actually implement V.
            mPresenter.attachView((V) this, getContext());
        }
        if (initToLoadData()) {
            onLoadData();//初始化完成后自动加载数据
        }
    }

    /**
     * 需要页面进行懒加载的话，需要重写
     */
    protected boolean isLazyLoad() {
        return false;
    }

    protected abstract void initPresenter();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        // This can run before the view exists; in lazy mode onLoadData then does nothing because
        // isInit is still false.
        if (isLazyLoad() && isVisibleToUser) {
            onLoadData();
        }
    }

    @Override
    public void onLoadData() {
        if (mPresenter == null) {
            return;
        }
        if (!isLazyLoad()) {
            mPresenter.onLoadData();
        } else {
            // 懒加载，只有在可见环境才加载
            if (getUserVisibleHint() && isInit) {
                mPresenter.onLoadData();
            }
        }
    }

    /**
     * 视图创建后是否自动加载数据
     */
    protected boolean initToLoadData() {
        return true;
    }

    /**
     * 显示提示
     */
    @Override
    public void showTip(CharSequence msg) {
        ToastUtils.showShort(msg);
    }

    public void showTip(int resId){
        // A resource that resolves to an empty string shows no toast.
        if (!TextUtils.isEmpty(getString(resId))) {
            showTip(getString(resId));
        }

    }
}
